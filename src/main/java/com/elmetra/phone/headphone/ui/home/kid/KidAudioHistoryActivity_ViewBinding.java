/*
 * Binds KidAudioHistoryActivity's mGridView to the view with id recyclerview and nulls it on
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must already be set. The lookup throws if that view is missing or is not an ExGridView.
 */
package com.elmetra.phone.headphone.ui.home.kid;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;

public class KidAudioHistoryActivity_ViewBinding implements Unbinder {
  private KidAudioHistoryActivity target;

  @UiThread
  public KidAudioHistoryActivity_ViewBinding(KidAudioHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KidAudioHistoryActivity_ViewBinding(KidAudioHistoryActivity target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mGridView'", ExGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidAudioHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
  }
}
