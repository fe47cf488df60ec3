/*
 * Connects SelectFotaActivity's annotated view fields to views in its layout and sends clicks on
 * the update and more buttons to its onClick. unbind reverses all of this and can run only once.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class SelectFotaActivity_ViewBinding implements Unbinder {
  private SelectFotaActivity target;

  private View btnUpdateView;

  private View ivMoreView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this is called.
   */
  public SelectFotaActivity_ViewBinding(SelectFotaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectFotaActivity_ViewBinding(final SelectFotaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.mTvSoftwareAction = Utils.findRequiredViewAsType(source, R.id.tv_software_action, "field 'mTvSoftwareAction'", CustomTextView.class);
    target.mTvPersent = Utils.findRequiredViewAsType(source, R.id.tv_persent, "field 'mTvPersent'", CustomTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutBeginUpdate = Utils.findRequiredViewAsType(source, R.id.fl_begin_update, "field 'mLayoutBeginUpdate'", FrameLayout.class);
    target.mLayoutUpdateCompleted = Utils.findRequiredViewAsType(source, R.id.fl_update_completed, "field 'mLayoutUpdateCompleted'", FrameLayout.class);
    target.mTvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLatestVersion'", CustomTextView.class);
    // The raw view is kept in btnUpdateView so unbind can remove its listener after the field has
    // been cleared.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", CustomTextView.class);
    btnUpdateView = view;
    // Debouncing drops rapid repeat taps so onClick is not run twice for one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_file_name, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageButton.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectFotaActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSoftwareAction = null;
    target.mTvPersent = null;
    target.mProgressBar = null;
    target.mLayoutBeginUpdate = null;
    target.mLayoutUpdateCompleted = null;
    target.mTvLatestVersion = null;
    target.mBtnUpdate = null;
    target.mEditText = null;
    target.mIvMore = null;

    // Removing the listeners stops the views from holding the anonymous listeners that capture the
    // activity.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
