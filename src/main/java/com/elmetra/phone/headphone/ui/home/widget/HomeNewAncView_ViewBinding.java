/*
 * Connects HomeNewAncView's fields to views found by id in a source view and routes clicks on the
 * three card layouts to its onClick. The constructor requires every view to exist and to have the
 * expected type. It keeps the three clickable views so unbind can remove their listeners along
 * with all field references. unbind may run only once.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeNewAncView_ViewBinding implements Unbinder {
  private HomeNewAncView target;

  private View layoutStartView;
  private View layoutMiddleView;
  private View layoutEndView;

  public HomeNewAncView_ViewBinding(HomeNewAncView target) {
    // The view itself serves as the source for the lookups.
    this(target, target);
  }

  public HomeNewAncView_ViewBinding(final HomeNewAncView target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.layout_start, "field 'mLayoutStart' and method 'onClick'");
    target.mLayoutStart = Utils.castView(view, R.id.layout_start, "field 'mLayoutStart'", LinearLayout.class);
    layoutStartView = view;
    // Clicks pass through a debouncing listener that drops rapid repeat clicks before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_middle, "field 'mLayoutMiddle' and method 'onClick'");
    target.mLayoutMiddle = Utils.castView(view, R.id.layout_middle, "field 'mLayoutMiddle'", LinearLayout.class);
    layoutMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_end, "field 'mLayoutEnd' and method 'onClick'");
    target.mLayoutEnd = Utils.castView(view, R.id.layout_end, "field 'mLayoutEnd'", LinearLayout.class);
    layoutEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookup and cast in one step; a wrong view type fails with the field name in the message.
    target.mTvNoiseStatus = Utils.findRequiredViewAsType(source, R.id.tv_noise_control_status, "field 'mTvNoiseStatus'", TextView.class);
    target.mTvAwareStatus = Utils.findRequiredViewAsType(source, R.id.tv_awareness_status, "field 'mTvAwareStatus'", TextView.class);
    target.mTvAdaptiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_adaptive_status, "field 'mTvAdaptiveStatus'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", ConstraintLayout.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_control, "field 'mSwitch'", Switch.class);
    target.mIvAdaptiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_adaptive_status, "field 'mIvAdaptiveStatus'", ImageView.class);
    target.mIvAdaptiveLoading = Utils.findRequiredViewAsType(source, R.id.iv_adaptive_loading, "field 'mIvAdaptiveLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNewAncView target = this.target;
    // A second unbind throws, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutStart = null;
    target.mLayoutMiddle = null;
    target.mLayoutEnd = null;
    target.mTvNoiseStatus = null;
    target.mTvAwareStatus = null;
    target.mTvAdaptiveStatus = null;
    target.mLayoutContent = null;
    target.mSwitch = null;
    target.mIvAdaptiveStatus = null;
    target.mIvAdaptiveLoading = null;

    // Removing the listeners stops the views from keeping a reference to the target after
    // unbinding.
    layoutStartView.setOnClickListener(null);
    layoutStartView = null;
    layoutMiddleView.setOnClickListener(null);
    layoutMiddleView = null;
    layoutEndView.setOnClickListener(null);
    layoutEndView = null;
  }
}
