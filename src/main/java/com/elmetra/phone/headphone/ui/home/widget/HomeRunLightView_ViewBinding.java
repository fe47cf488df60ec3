/*
 * Binds HomeRunLightView's status text view, a required view that fails at bind time if it is
 * missing; unbind clears the field and throws when called a second time.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeRunLightView_ViewBinding implements Unbinder {
  private HomeRunLightView target;

  public HomeRunLightView_ViewBinding(HomeRunLightView target) {
    this(target, target);
  }

  public HomeRunLightView_ViewBinding(HomeRunLightView target, View source) {
    this.target = target;

    target.mTvRunning = Utils.findRequiredViewAsType(source, R.id.tv_running_status, "field 'mTvRunning'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    HomeRunLightView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRunning = null;

  }
}
