/*
 * Binds the title, subtitle and icon views of a DialogButtomBuilder by resource id from a given
 * root view, and clears those fields again on unbind; the root must already contain all three ids.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class DialogButtomBuilder_ViewBinding implements Unbinder {
  private DialogButtomBuilder target;

  /**
   * Each lookup requires its view to exist and to have the named type, otherwise binding fails at
   * once.
   */
  public DialogButtomBuilder_ViewBinding(DialogButtomBuilder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", CustomTextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", CustomTextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogButtomBuilder target = this.target;
    // Unbinding twice is rejected; target is cleared first so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mIvIcon = null;
  }
}
