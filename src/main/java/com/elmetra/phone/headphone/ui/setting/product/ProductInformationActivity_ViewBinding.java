/*
 * Fills ProductInformationActivity's mExGridView from its layout and sets it back to null on
 * unbind.
 */
package com.elmetra.phone.headphone.ui.setting.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;

public class ProductInformationActivity_ViewBinding implements Unbinder {
  private ProductInformationActivity target;

  /**
   * Looks views up in the window's decor view, so the activity's content view must already be set.
   */
  public ProductInformationActivity_ViewBinding(ProductInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductInformationActivity_ViewBinding(ProductInformationActivity target, View source) {
    this.target = target;

    // Throws if source has no view with id recyclerview or if that view is not an ExGridView.
    target.mExGridView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mExGridView'", ExGridView.class);
  }

  @Override
  public void unbind() {
    ProductInformationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExGridView = null;
  }
}
