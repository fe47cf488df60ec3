/*
 * Looks up the launch page's text view by id, stores it in LaunchPageActivity's field, and clears
 * that field on unbind. The target is nulled before clearing, so a second unbind throws
 * IllegalStateException.
 */
package com.landaren.headphone.activity.initialpage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class LaunchPageActivity_ViewBinding implements Unbinder {
  private LaunchPageActivity target;

  @UiThread
  public LaunchPageActivity_ViewBinding(LaunchPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchPageActivity_ViewBinding(LaunchPageActivity target, View source) {
    this.target = target;

    // A missing tv_philips id, or a view that is not a TextView, makes the lookup throw instead of
    // leaving the field null.
    target.mTvPhilips = Utils.findRequiredViewAsType(source, R.id.tv_philips, "field 'mTvPhilips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhilips = null;
  }
}
