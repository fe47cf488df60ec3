/*
 * Connects UpdateInfoActivity's annotated fields to the views found by id under a root view, which
 * is the window's decor view when only the activity is given. The done button's clicks go through
 * a debouncing listener to onClick. unbind() clears every field it set and the click listener, and
 * throws IllegalStateException if called a second time.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;
import com.landaren.headphone.view.MyProgressBar;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  private UpdateInfoActivity target;

  private View view7f0a0144;

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // The one-argument form searches the whole window, so setContentView must have run first or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.versionInfo, "field 'versionInfo'", TextView.class);
    target.updatingLinearLayout = Utils.findRequiredViewAsType(source, R.id.updatingLinearLayout, "field 'updatingLinearLayout'", LinearLayout.class);
    target.pleaseWaitTv = Utils.findRequiredViewAsType(source, R.id.pleaseWaitTv, "field 'pleaseWaitTv'", TextView.class);
    target.speedOfProgress = Utils.findRequiredViewAsType(source, R.id.speedOfProgress, "field 'speedOfProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MyProgressBar.class);
    target.waitHint = Utils.findRequiredViewAsType(source, R.id.pleaseWaitHintTv, "field 'waitHint'", TextView.class);
    target.updateCompletedLinearLayout = Utils.findRequiredViewAsType(source, R.id.updateCompletedLinearLayout, "field 'updateCompletedLinearLayout'", LinearLayout.class);
    // The done button is not stored in a field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    view7f0a0144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // A null target marks a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionInfo = null;
    target.updatingLinearLayout = null;
    target.pleaseWaitTv = null;
    target.speedOfProgress = null;
    target.progressBar = null;
    target.waitHint = null;
    target.updateCompletedLinearLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
  }
}
