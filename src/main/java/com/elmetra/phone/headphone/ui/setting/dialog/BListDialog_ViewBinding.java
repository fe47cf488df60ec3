/*
 * Binds BListDialog's list, done button and title views by ID, searching the window's decor view
 * unless another source view is given, and fails if any view is missing or of another type. unbind
 * clears the three fields and throws if called a second time.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExGridView;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class BListDialog_ViewBinding implements Unbinder {
  private BListDialog target;

  public BListDialog_ViewBinding(BListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BListDialog_ViewBinding(BListDialog target, View source) {
    this.target = target;

    target.mExGridView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mExGridView'", ExGridView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mButton'", CustomTextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    BListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExGridView = null;
    target.mButton = null;
    target.mTitle = null;
  }
}
