/*
 * Finds the required setting_list view inside the source view and assigns it to the fragment's
 * mExGridView, failing at bind time if the view is missing or of another type. unbind clears that
 * reference and throws on a second call.
 */
package com.elmetra.phone.headphone.ui.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.mExGridView = Utils.findRequiredViewAsType(source, R.id.setting_list, "field 'mExGridView'", ExGridView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExGridView = null;
  }
}
