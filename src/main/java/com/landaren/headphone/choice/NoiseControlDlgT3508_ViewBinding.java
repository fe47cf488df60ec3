/*
 * Connects the dialog's view fields to views in its inflated layout and routes clicks to its
 * onClick. Each required lookup throws, naming the field, if the id is missing or the view has
 * another type. Clickable views get a DebouncingOnClickListener that forwards to target.onClick
 * and are kept in fields so unbind can detach them. unbind nulls the dialog's view fields and
 * listeners and may run only once.
 */
package com.landaren.headphone.choice;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class NoiseControlDlgT3508_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which serves as the marker that bindings are already cleared.
   */
  private NoiseControlDlgT3508 target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View cvAncSlideView;
  private View rbAncSlideView;

  private View cvAncAdaptiveView;
  private View rbAncAdaptiveView;

  private View cvWindNoiseReductionView;
  private View rbWindNoiseReductionView;

  private View cvCancelView;
  private View ivAdaptiveAncInfoView;

  /**
   * source must be the root inflated from a layout containing every id used here. Lookups run in
   * order, and the first missing or mistyped view throws.
   */
  public NoiseControlDlgT3508_ViewBinding(final NoiseControlDlgT3508 target, View source) {
    this.target = target;

    View view;
    target.mLvAncChoice = Utils.findRequiredViewAsType(source, R.id.lv_choice, "field 'mLvAncChoice'", ListView.class);

    // Found and cast in separate steps because this view serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cv_anc_slide, "field 'mCvAncSlide' and method 'onClick'");
    target.mCvAncSlide = Utils.castView(view, R.id.cv_anc_slide, "field 'mCvAncSlide'", CardView.class);
    cvAncSlideView = view;
    // The debouncing listener drops a click that arrives before the previous one is reset on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_anc_slide, "field 'mRbAncSlide' and method 'onClick'");
    target.mRbAncSlide = Utils.castView(view, R.id.rb_anc_slide, "field 'mRbAncSlide'", RadioButton.class);
    rbAncSlideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    target.mCvAncSeekbar = Utils.findRequiredViewAsType(source, R.id.cv_anc_slide_seekbar, "field 'mCvAncSeekbar'", CardView.class);
    target.mSbAncSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_anc_slide_seekbar, "field 'mSbAncSeekbar'", SeekBar.class);

    view = Utils.findRequiredView(source, R.id.cv_anc_adaptive, "field 'mCvAncAdaptive' and method 'onClick'");
    target.mCvAncAdaptive = Utils.castView(view, R.id.cv_anc_adaptive, "field 'mCvAncAdaptive'", CardView.class);
    cvAncAdaptiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_anc_adaptive, "field 'mRbAncAdaptive' and method 'onClick'");
    target.mRbAncAdaptive = Utils.castView(view, R.id.rb_anc_adaptive, "field 'mRbAncAdaptive'", RadioButton.class);
    rbAncAdaptiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    view = Utils.findRequiredView(source, R.id.cv_wind_noise_reduction, "field 'mCvWindNoiseReduction' and method 'onClick'");
    target.mCvWindNoiseReduction = Utils.castView(view, R.id.cv_wind_noise_reduction, "field 'mCvWindNoiseReduction'", CardView.class);
    cvWindNoiseReductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    view = Utils.findRequiredView(source, R.id.rb_wind_noise_reduction, "field 'mRbWindNoiseReduction' and method 'onClick'");
    target.mRbWindNoiseReduction = Utils.castView(view, R.id.rb_wind_noise_reduction, "field 'mRbWindNoiseReduction'", RadioButton.class);
    rbWindNoiseReductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    target.mTvWindNoiseReduction = Utils.findRequiredViewAsType(source, R.id.tv_wind_noise_reduction, "field 'mTvWindNoiseReduction'", TextView.class);

    target.mTvAdaptiveAncInfo = Utils.findRequiredViewAsType(source, R.id.tv_adaptive_anc_info, "field 'mTvAdaptiveAncInfo'", TextView.class);

    view = Utils.findRequiredView(source, R.id.cv_cancel, "field 'mCvDone' and method 'onClick'");
    target.mCvDone = Utils.castView(view, R.id.cv_cancel, "field 'mCvDone'", CardView.class);
    cvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });

    // The info icon has no field on the dialog; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_adaptive_anc_info, "method 'onClick'");
    ivAdaptiveAncInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View z) {
        target.onClick(z);
      }
    });
  }

  @Override
  public void unbind() {
    NoiseControlDlgT3508 target = this.target;
    // Clearing target first makes any later call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAncChoice = null;
    target.mCvAncSlide = null;
    target.mRbAncSlide = null;
    target.mCvAncSeekbar = null;
    target.mSbAncSeekbar = null;
    target.mCvAncAdaptive = null;
    target.mRbAncAdaptive = null;
    target.mCvWindNoiseReduction = null;

    target.mRbWindNoiseReduction = null;
    target.mTvWindNoiseReduction = null;

    target.mTvAdaptiveAncInfo = null;
    target.mCvDone = null;

    // Removing listeners stops these views from holding the anonymous listeners that reference the
    // dialog.
    cvAncSlideView.setOnClickListener(null);
    cvAncSlideView = null;
    rbAncSlideView.setOnClickListener(null);
    rbAncSlideView = null;
    cvAncAdaptiveView.setOnClickListener(null);
    cvAncAdaptiveView = null;
    rbAncAdaptiveView.setOnClickListener(null);
    rbAncAdaptiveView = null;
    cvWindNoiseReductionView.setOnClickListener(null);
    cvWindNoiseReductionView = null;
    rbWindNoiseReductionView.setOnClickListener(null);
    rbWindNoiseReductionView = null;

    cvCancelView.setOnClickListener(null);
    cvCancelView = null;
    ivAdaptiveAncInfoView.setOnClickListener(null);
    ivAdaptiveAncInfoView = null;
  }
}
