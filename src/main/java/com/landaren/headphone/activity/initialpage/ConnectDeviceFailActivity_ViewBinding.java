/*
 * Attaches ConnectDeviceFailActivity to its layout. The device picture and the not-connected label
 * are found by id and stored in the activity's fields. The Continue button gets a debouncing
 * listener that forwards to onClick. unbind reverses this by clearing both fields and the button's
 * listener, and it throws when called again because the target reference is cleared first.
 */
package com.landaren.headphone.activity.initialpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class ConnectDeviceFailActivity_ViewBinding implements Unbinder {
  private ConnectDeviceFailActivity target;

  private View btnContinueView;

  @UiThread
  public ConnectDeviceFailActivity_ViewBinding(ConnectDeviceFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectDeviceFailActivity_ViewBinding(final ConnectDeviceFailActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivDevPic = Utils.findRequiredViewAsType(source, R.id.iv_dev_pic, "field 'ivDevPic'", ImageView.class);
    target.noConnectToDevice = Utils.findRequiredViewAsType(source, R.id.noConnectToDevice, "field 'noConnectToDevice'", TextView.class);
    // The description names the onClick method, so a layout without btn_continue fails with an
    // exception that points at that method.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fields reachable for clearing after this.target has already been
    // set to null.
    ConnectDeviceFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevPic = null;
    target.noConnectToDevice = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
