/*
 * Wires the Next button of ConnectBluetoothActivity to its onClick method through ButterKnife's
 * debouncing listener, which ignores clicks that arrive in quick succession. The button reference
 * is kept only so unbind can remove the listener. The target is nulled first, so a second unbind
 * throws.
 */
package com.landaren.headphone.activity.initialpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class ConnectBluetoothActivity_ViewBinding implements Unbinder {
  private ConnectBluetoothActivity target;

  private View btnNextView;

  @UiThread
  public ConnectBluetoothActivity_ViewBinding(ConnectBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectBluetoothActivity_ViewBinding(final ConnectBluetoothActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    btnNextView = view;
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

    // Removing the listener releases the anonymous listener's reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
