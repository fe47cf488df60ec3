/*
 * Binds KidModActivity's mRvKmList field to the rv_km_list view, searching the window's decor view
 * by default. unbind clears that field and its own target reference.
 */
package com.landaren.headphone.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class KidModActivity_ViewBinding implements Unbinder {
  private KidModActivity target;

  public KidModActivity_ViewBinding(KidModActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KidModActivity_ViewBinding(KidModActivity target, View source) {
    this.target = target;

    target.mRvKmList = Utils.findRequiredViewAsType(source, R.id.rv_km_list, "field 'mRvKmList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KidModActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvKmList = null;
  }
}
