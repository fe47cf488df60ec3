/*
 * Binds the six views of an UpgradeDialog by resource id and routes clicks on both the update and
 * cancel buttons to the dialog's single onClick, which tells them apart by view id. The two button
 * views are kept so unbind can detach their listeners as well as null the dialog's fields.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  private View updateButtonView;
  private View cancelButtonView;

  /**
   * Uses the dialog window's decor view as the root, so the content view must be set before
   * binding.
   */
  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", CustomTextView.class);
    target.mTvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_desc, "field 'mTvUpdateDesc'", CustomTextView.class);
    View view;
    // Each required lookup fails at once if the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", CustomTextView.class);
    updateButtonView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, which keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", CustomTextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mProgressBar'", ProgressBar.class);
    target.mTvDownloadPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvDownloadPercent'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    // A second unbind is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mTvUpdateDesc = null;
    target.mBtnUpdate = null;
    target.mBtnCancel = null;
    target.mProgressBar = null;
    target.mTvDownloadPercent = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
