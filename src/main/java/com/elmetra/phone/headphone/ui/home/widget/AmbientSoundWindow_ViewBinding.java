/*
 * Binds AmbientSoundWindow's mRecyclerView to the view with id recyclerview inside the popup's
 * content view and nulls it on unbind. The lookup throws if that view is missing or is not a
 * RecyclerView, and a second unbind throws as well.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class AmbientSoundWindow_ViewBinding implements Unbinder {
  private AmbientSoundWindow target;

  @UiThread
  public AmbientSoundWindow_ViewBinding(AmbientSoundWindow target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmbientSoundWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
