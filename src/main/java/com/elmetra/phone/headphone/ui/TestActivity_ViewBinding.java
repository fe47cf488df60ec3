/*
 * Connects three LinearLayout rows of TestActivity's layout to the activity's fields and sends a
 * click on any of them to the activity's single onClick(View). The constructor looks up, casts,
 * stores and wires each view in turn; unbind reverses that and may run only once.
 */
package com.elmetra.phone.headphone.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Kept so unbind can detach the listener from the same view; the other two view fields serve the
   * same role.
   */
  private View view7f0a017c;

  private View view7f0a0178;

  private View view7f0a0174;

  /**
   * The window's decor view is the search root, so the ids are found anywhere in the activity's
   * content.
   */
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method from the quoted
    // text.
    view = Utils.findRequiredView(source, R.id.layout_start, "field 'mLayoutStart' and method 'onClick'");
    target.mLayoutStart = Utils.castView(view, R.id.layout_start, "field 'mLayoutStart'", LinearLayout.class);
    view7f0a017c = view;
    // The debouncing listener drops clicks that arrive before it resets, so one tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_middle, "field 'mLayoutMiddle' and method 'onClick'");
    target.mLayoutMiddle = Utils.castView(view, R.id.layout_middle, "field 'mLayoutMiddle'", LinearLayout.class);
    view7f0a0178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end, "field 'mLayoutEnd' and method 'onClick'");
    target.mLayoutEnd = Utils.castView(view, R.id.layout_end, "field 'mLayoutEnd'", LinearLayout.class);
    view7f0a0174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // The field is cleared before anything else, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutStart = null;
    target.mLayoutMiddle = null;
    target.mLayoutEnd = null;

    view7f0a017c.setOnClickListener(null);
    view7f0a017c = null;
    view7f0a0178.setOnClickListener(null);
    view7f0a0178 = null;
    view7f0a0174.setOnClickListener(null);
    view7f0a0174 = null;
  }
}
