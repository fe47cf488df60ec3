/*
 * Binds TestActivity's recycler view and echo text field, and sends taps on six buttons to its
 * onViewClicked. The constructor looks up each view and keeps the button views in their own fields
 * so unbind can later remove their listeners. unbind clears the activity's two fields and every
 * listener, and throws if the binding was already cleared.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view7f0a00ab;

  private View view7f0a00aa;

  private View view7f0a0283;

  private View view7f0a030e;

  private View view7f0a016e;

  private View view7f0a009b;

  public TestActivity_ViewBinding(TestActivity target) {
    // Searching from the decor view means the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvEcho = Utils.findRequiredViewAsType(source, R.id.tv_echo, "field 'mTvEcho'", TextView.class);
    // Buttons with no matching activity field are fetched only to attach a listener; the message
    // names the method, so a missing id reports which handler lost its view.
    view = Utils.findRequiredView(source, R.id.connectionStateChangesListener, "method 'onViewClicked'");
    view7f0a00ab = view;
    // Each listener passes on the clicked view, so onViewClicked tells the buttons apart by id;
    // the debouncing base drops a tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connectionBle, "method 'onViewClicked'");
    view7f0a00aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifyOn, "method 'onViewClicked'");
    view7f0a0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setPhilipsAPICommand, "method 'onViewClicked'");
    view7f0a030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getGetPhilipsAPICommand, "method 'onViewClicked'");
    view7f0a016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkLeAudioSupport, "method 'onViewClicked'");
    view7f0a009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A null target means unbind already ran; the field is cleared on the next line so this check
    // catches any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvEcho = null;

    // Listeners are removed through the stored views because the activity holds no references to
    // these buttons.
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a00aa.setOnClickListener(null);
    view7f0a00aa = null;
    view7f0a0283.setOnClickListener(null);
    view7f0a0283 = null;
    view7f0a030e.setOnClickListener(null);
    view7f0a030e = null;
    view7f0a016e.setOnClickListener(null);
    view7f0a016e = null;
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;
  }
}
