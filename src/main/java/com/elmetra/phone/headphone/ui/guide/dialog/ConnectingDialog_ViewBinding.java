/*
 * ButterKnife binding that finds the pb_loading view and assigns it to the dialog's progress bar
 * field, then clears that field on unbind.
 */
package com.elmetra.phone.headphone.ui.guide.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class ConnectingDialog_ViewBinding implements Unbinder {
  private ConnectingDialog target;

  @UiThread
  public ConnectingDialog_ViewBinding(ConnectingDialog target) {
    // With no source view given, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectingDialog_ViewBinding(ConnectingDialog target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectingDialog target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
