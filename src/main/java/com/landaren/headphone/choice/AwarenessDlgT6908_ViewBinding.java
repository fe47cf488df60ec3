/*
 * Binds views in an inflated layout to fields of an AwarenessDlgT6908 and sends their clicks to
 * its onClick, then undoes both on request. The constructor looks up each required view in source
 * and casts it to the field's type. Clickable views are also stored in private fields and get a
 * debounced listener. unbind clears the dialog's fields, detaches every stored listener and drops
 * the stored views, and it may run only once per binding.
 */
package com.landaren.headphone.choice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class AwarenessDlgT6908_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind can be detected.
   */
  private AwarenessDlgT6908 target;

  /**
   * Each private View field keeps one clickable view so unbind can remove its listener. Views
   * bound without a listener are not kept here.
   */
  private View view7f0a03e6;

  private View view7f0a03ab;

  private View view7f0a042d;

  private View view7f0a03ae;

  private View view7f0a03e4;

  private View view7f0a01f7;

  private View view7f0a01f8;

  private View view7f0a00d1;

  @UiThread
  public AwarenessDlgT6908_ViewBinding(AwarenessDlgT6908 target, View source) {
    this.target = target;

    View view;
    // The view is fetched once as a plain View and then cast. The same object can then fill the
    // typed field and also be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_natural, "field 'tvNatural' and method 'onClick'");
    target.tvNatural = Utils.castView(view, R.id.tv_natural, "field 'tvNatural'", TextView.class);
    view7f0a03e6 = view;
    // The debounced listener ignores a repeat click that arrives before the main thread has
    // handled the first one. All clickable views share target.onClick, which receives the tapped
    // view p0 to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onClick'");
    target.tvBalance = Utils.castView(view, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view7f0a03ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vocals, "field 'tvVocals' and method 'onClick'");
    target.tvVocals = Utils.castView(view, R.id.tv_vocals, "field 'tvVocals'", TextView.class);
    view7f0a042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brightness, "field 'tvBrightness' and method 'onClick'");
    target.tvBrightness = Utils.castView(view, R.id.tv_brightness, "field 'tvBrightness'", TextView.class);
    view7f0a03ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_hearing, "field 'tvMyHearing' and method 'onClick'");
    target.tvMyHearing = Utils.castView(view, R.id.tv_my_hearing, "field 'tvMyHearing'", TextView.class);
    view7f0a03e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psap_preset_open_more, "field 'ivPsapPresetOpenMore' and method 'onClick'");
    target.ivPsapPresetOpenMore = Utils.castView(view, R.id.iv_psap_preset_open_more, "field 'ivPsapPresetOpenMore'", ImageView.class);
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reminder text and the two seek bars below are field-only bindings, with no listener and
    // no stored view.
    target.tvReminderDoHearingTest = Utils.findRequiredViewAsType(source, R.id.tv_reminder_do_hearing_test, "field 'tvReminderDoHearingTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_psap_volume_control_l_r, "field 'ivPsapVolumeControlLR' and method 'onClick'");
    target.ivPsapVolumeControlLR = Utils.castView(view, R.id.iv_psap_volume_control_l_r, "field 'ivPsapVolumeControlLR'", ImageView.class);
    view7f0a01f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sbPsapVolumeL = Utils.findRequiredViewAsType(source, R.id.sb_psap_volume_l, "field 'sbPsapVolumeL'", AppCompatSeekBar.class);
    target.sbPsapVolumeR = Utils.findRequiredViewAsType(source, R.id.sb_psap_volume_r, "field 'sbPsapVolumeR'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.cv_cancel, "field 'cvCancel' and method 'onClick'");
    target.cvCancel = Utils.castView(view, R.id.cv_cancel, "field 'cvCancel'", CardView.class);
    view7f0a00d1 = view;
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
    AwarenessDlgT6908 target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target was copied to a local first, so its fields can still be cleared after the
    // binding's own reference is gone.
    this.target = null;

    target.tvNatural = null;
    target.tvBalance = null;
    target.tvVocals = null;
    target.tvBrightness = null;
    target.tvMyHearing = null;
    target.ivPsapPresetOpenMore = null;
    target.tvReminderDoHearingTest = null;
    target.ivPsapVolumeControlLR = null;
    target.sbPsapVolumeL = null;
    target.sbPsapVolumeR = null;
    target.cvCancel = null;

    // Removing each listener releases the anonymous listener that captured the dialog; the stored
    // view reference is dropped right after.
    view7f0a03e6.setOnClickListener(null);
    view7f0a03e6 = null;
    view7f0a03ab.setOnClickListener(null);
    view7f0a03ab = null;
    view7f0a042d.setOnClickListener(null);
    view7f0a042d = null;
    view7f0a03ae.setOnClickListener(null);
    view7f0a03ae = null;
    view7f0a03e4.setOnClickListener(null);
    view7f0a03e4 = null;
    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
    view7f0a01f8.setOnClickListener(null);
    view7f0a01f8 = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
  }
}
