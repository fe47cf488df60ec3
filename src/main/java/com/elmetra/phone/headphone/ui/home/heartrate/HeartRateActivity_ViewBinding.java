/*
 * Wires HeartRateActivity's view fields to the views in its layout and sends taps on the measure
 * button to the activity's onClick; unbind undoes all of it. Every lookup uses ButterKnife's
 * findRequired calls, which throw when an id is absent or its view has the wrong type, so the
 * layout must already be set. unbind may run only once.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class HeartRateActivity_ViewBinding implements Unbinder {
  private HeartRateActivity target;

  /**
   * The measure button is held apart from the target so unbind can still detach its click listener
   * after the target's fields are nulled.
   */
  private View btnMeasureView;

  @UiThread
  public HeartRateActivity_ViewBinding(HeartRateActivity target) {
    // With no explicit root, lookups search the window's decor view, which holds the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateActivity_ViewBinding(final HeartRateActivity target, View source) {
    this.target = target;

    View view;
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChart'", LineChart.class);
    target.mTvCurrentValue = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'mTvCurrentValue'", CustomTextView.class);
    target.mTvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_max, "field 'mTvMaxValue'", CustomTextView.class);
    target.mTvMinValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_min, "field 'mTvMinValue'", CustomTextView.class);
    target.mTvAvgValue = Utils.findRequiredViewAsType(source, R.id.tv_heart_avg, "field 'mTvAvgValue'", CustomTextView.class);
    // The button is fetched as a plain View first because that one view both fills mBtnMeasure and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_measure, "field 'mBtnMeasure' and method 'onClick'");
    target.mBtnMeasure = Utils.castView(view, R.id.btn_measure, "field 'mBtnMeasure'", CustomTextView.class);
    btnMeasureView = view;
    // DebouncingOnClickListener drops taps that follow too closely on an earlier one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMaxValue = Utils.findRequiredViewAsType(source, R.id.iv_heart_max, "field 'mIvMaxValue'", ImageView.class);
    target.mIvMinValue = Utils.findRequiredViewAsType(source, R.id.iv_heart_min, "field 'mIvMinValue'", ImageView.class);
    target.mIvAvgValue = Utils.findRequiredViewAsType(source, R.id.iv_heart_avg, "field 'mIvAvgValue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
    target.mTvCurrentValue = null;
    target.mTvMaxValue = null;
    target.mTvMinValue = null;
    target.mTvAvgValue = null;
    target.mBtnMeasure = null;
    target.mIvMaxValue = null;
    target.mIvMinValue = null;
    target.mIvAvgValue = null;

    btnMeasureView.setOnClickListener(null);
    btnMeasureView = null;
  }
}
