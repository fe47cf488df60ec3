/*
 * Butter Knife binding for NotConnectedActivity. The constructor looks up the picture and name
 * views into the activity's fields and routes btn_connect clicks to onClick through a debouncing
 * listener. unbind clears those fields and the click listener; because it nulls target first, a
 * second call throws IllegalStateException.
 */
package com.elmetra.phone.headphone.ui.notconnect;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class NotConnectedActivity_ViewBinding implements Unbinder {
  private NotConnectedActivity target;

  private View btnConnectView;

  public NotConnectedActivity_ViewBinding(NotConnectedActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NotConnectedActivity_ViewBinding(final NotConnectedActivity target, View source) {
    this.target = target;

    target.mIvDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_device_pic, "field 'mIvDevicePic'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", CustomTextView.class);
    // Only a plain view is needed for this button; it is kept in a field so unbind can detach its
    // listener.
    btnConnectView = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
    btnConnectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotConnectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDevicePic = null;
    target.mTvDeviceName = null;

    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
  }
}
