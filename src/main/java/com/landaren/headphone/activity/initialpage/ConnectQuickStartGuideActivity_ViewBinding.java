/*
 * Binds the Continue button of the quick-start guide to its onClick method through a debouncing
 * listener. It keeps the button only so unbind can detach that listener. No fields are bound, so
 * unbind clears just the target and the button reference, and it throws if the bindings were
 * already cleared.
 */
package com.landaren.headphone.activity.initialpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class ConnectQuickStartGuideActivity_ViewBinding implements Unbinder {
  private ConnectQuickStartGuideActivity target;

  private View btnContinueView;

  @UiThread
  public ConnectQuickStartGuideActivity_ViewBinding(ConnectQuickStartGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectQuickStartGuideActivity_ViewBinding(final ConnectQuickStartGuideActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming 'onClick', when btn_continue is missing from
    // the layout.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the anonymous listener's hold on the activity.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
