/*
 * Wires a NoiseControlDlg to its inflated layout and later undoes that wiring. The constructor
 * looks up each required view under the source view and stores it in the dialog's package-visible
 * fields. It also attaches click forwarders that all route to the dialog's single onClick, which
 * must tell the views apart itself. Every view given a listener is also kept in a private field
 * here, so unbind can detach those listeners after clearing the dialog's fields. unbind works once
 * per binding; a second call throws.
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

/**
 * Serves as the dialog's Unbinder; the target field also acts as the "still bound" flag that
 * unbind checks.
 */
public class NoiseControlDlg_ViewBinding implements Unbinder {
  private NoiseControlDlg target;

  /**
   * Holds the cv_anc_slide card so its click listener can be removed in unbind; each View field
   * below does the same for one other clickable view.
   */
  private View viewSource;

  private View view2131361802;

  private View view2131361803;

  private View view2131361806;

  private View view2131361807;

  private View view2131361808;

  private View view2131361809;

  private View view2131361797;

  /**
   * Lookups run in order, and a missing or wrongly typed required view makes the lookup throw. The
   * quoted description names the field or method in that error, and fields after the failing one
   * stay unset.
   */
  public NoiseControlDlg_ViewBinding(final NoiseControlDlg target, View source) {
    this.target = target;

    View view;
    target.mTvDlgTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDlgTitle'", TextView.class);
    target.mLvAncChoice = Utils.findRequiredViewAsType(source, R.id.lv_choice, "field 'mLvAncChoice'", ListView.class);
    view = Utils.findRequiredView(source, R.id.cv_anc_slide, "field 'mCvAncSlide' and method 'onClick'");
    target.mCvAncSlide = Utils.castView(view, R.id.cv_anc_slide, "field 'mCvAncSlide'", CardView.class);
    viewSource = view;
    // Each click passes through ButterKnife's debouncing listener and is then handed to
    // target.onClick with the clicked view, so onClick must switch on the view id to know which
    // control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_anc_slide, "field 'mRbAncSlide' and method 'onClick'");
    target.mRbAncSlide = Utils.castView(view, R.id.rb_anc_slide, "field 'mRbAncSlide'", RadioButton.class);
    view2131361802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar card and seek bar get no listener, so they have no matching private View field
    // and nothing to detach in unbind.
    target.mCvAncSeekbar = Utils.findRequiredViewAsType(source, R.id.cv_anc_slide_seekbar, "field 'mCvAncSeekbar'", CardView.class);
    target.mSbAncSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_anc_slide_seekbar, "field 'mSbAncSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.cv_anc_adaptive, "field 'mCvAncAdaptive' and method 'onClick'");
    target.mCvAncAdaptive = Utils.castView(view, R.id.cv_anc_adaptive, "field 'mCvAncAdaptive'", CardView.class);
    view2131361803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_anc_adaptive, "field 'mRbAncAdaptive' and method 'onClick'");
    target.mRbAncAdaptive = Utils.castView(view, R.id.rb_anc_adaptive, "field 'mRbAncAdaptive'", RadioButton.class);
    view2131361806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_wind_noise_reduction, "field 'mCvWindNoiseReduction' and method 'onClick'");
    target.mCvWindNoiseReduction = Utils.castView(view, R.id.cv_wind_noise_reduction, "field 'mCvWindNoiseReduction'", CardView.class);
    view2131361807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wind_noise_reduction, "field 'mRbWindNoiseReduction' and method 'onClick'");
    target.mRbWindNoiseReduction = Utils.castView(view, R.id.rb_wind_noise_reduction, "field 'mRbWindNoiseReduction'", RadioButton.class);
    view2131361808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWindNoiseReduction = Utils.findRequiredViewAsType(source, R.id.tv_wind_noise_reduction, "field 'mTvWindNoiseReduction'", TextView.class);
    // The view with id cv_cancel is stored in the field named mCvDone, and its clicks reach
    // onClick like the others.
    view = Utils.findRequiredView(source, R.id.cv_cancel, "field 'mCvDone' and method 'onClick'");
    target.mCvDone = Utils.castView(view, R.id.cv_cancel, "field 'mCvDone'", CardView.class);
    view2131361809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The info icon is bound only for clicks; no dialog field receives it, so unbind removes just
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_adaptive_anc_info, "method 'onClick'");
    view2131361797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoiseControlDlg target = this.target;
    // Copying target to a local and nulling the field first makes any later unbind throw instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDlgTitle = null;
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
    target.mCvDone = null;

    // Removing the listeners means these views no longer hold the anonymous forwarders, each of
    // which captures the dialog.
    viewSource.setOnClickListener(null);
    viewSource = null;
    view2131361802.setOnClickListener(null);
    view2131361802 = null;
    view2131361803.setOnClickListener(null);
    view2131361803 = null;
    view2131361806.setOnClickListener(null);
    view2131361806 = null;
    view2131361807.setOnClickListener(null);
    view2131361807 = null;
    view2131361808.setOnClickListener(null);
    view2131361808 = null;
    view2131361809.setOnClickListener(null);
    view2131361809 = null;
    view2131361797.setOnClickListener(null);
    view2131361797 = null;
  }
}
