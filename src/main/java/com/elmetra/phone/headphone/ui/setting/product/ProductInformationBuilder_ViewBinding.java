/*
 * Binds the title and subtitle text views of a ProductInformationBuilder from an item view, and
 * sets them back to null on unbind.
 */
package com.elmetra.phone.headphone.ui.setting.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class ProductInformationBuilder_ViewBinding implements Unbinder {
  private ProductInformationBuilder target;

  /**
   * source must contain tv_title and tv_sub_title, both of type CustomTextView, or the lookup
   * throws.
   */
  public ProductInformationBuilder_ViewBinding(ProductInformationBuilder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ProductInformationBuilder target = this.target;
    // Unbinding twice throws; after the first call both fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mSubTitle = null;
  }
}
