/*
 * Binds GuideActivity's pager, continue button and indicator from the layout, and routes continue
 * clicks to OnClick through a DebouncingOnClickListener; unbind reverses this. The one-argument
 * constructor looks views up under the window's decor view, so the content view must be set first.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.IndexViewPager;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept only so unbind can detach the click listener after the target's field is cleared.
   */
  private View btnContinueView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", IndexViewPager.class);
    View view;
    // Fetched as a plain View because the same view both fills mBtnContinue and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'OnClick'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", CustomTextView.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared at the start, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBtnContinue = null;
    target.mIndicator = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
