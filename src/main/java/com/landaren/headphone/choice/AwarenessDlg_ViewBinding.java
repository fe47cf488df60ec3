/*
 * Binds the views of an AwarenessDlg layout to the dialog's fields and sends clicks on its
 * clickable views to the dialog's onClick. The constructor looks up each required id in source and
 * casts it. Clickable views are also saved in private fields so unbind can later detach their
 * listeners. unbind nulls the dialog's fields, removes the listeners and may be called only once.
 */
package com.landaren.headphone.choice;

import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class AwarenessDlg_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks a binding that was already released.
   */
  private AwarenessDlg target;

  private View view7f0a0123;

  private View view7f0a02ac;

  private View view7f0a0128;

  private View view7f0a02ad;

  private View view7f0a00d1;

  @UiThread
  public AwarenessDlg_ViewBinding(AwarenessDlg target, View source) {
    this.target = target;

    View view;
    // The title text, the seek bar card and the seek bar are field-only bindings with no listener.
    target.mTvAwnTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvAwnTitle'", TextView.class);
    // The transparent card and its radio button both call onClick, as do the voice mode card and
    // its radio button. A tap on either part of a row therefore reaches the dialog, and onClick
    // gets the tapped view to tell which.
    view = Utils.findRequiredView(source, R.id.cv_transparent, "field 'mCvAwnSlide' and method 'onClick'");
    target.mCvAwnSlide = Utils.castView(view, R.id.cv_transparent, "field 'mCvAwnSlide'", CardView.class);
    view7f0a0123 = view;
    // The debounced listener ignores a repeat click that arrives before the main thread has
    // handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_transparent, "field 'mRbAwnSlide' and method 'onClick'");
    target.mRbAwnSlide = Utils.castView(view, R.id.radio_transparent, "field 'mRbAwnSlide'", RadioButton.class);
    view7f0a02ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCvAwnSeekbar = Utils.findRequiredViewAsType(source, R.id.cv_transparency_seekbar, "field 'mCvAwnSeekbar'", CardView.class);
    target.mSbAwnSeekbar = Utils.findRequiredViewAsType(source, R.id.transparency_seek_bar, "field 'mSbAwnSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.cv_voice_mode, "field 'mCvSpeech' and method 'onClick'");
    target.mCvSpeech = Utils.castView(view, R.id.cv_voice_mode, "field 'mCvSpeech'", CardView.class);
    view7f0a0128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_voice_mode, "field 'mRbSpeech' and method 'onClick'");
    target.mRbSpeech = Utils.castView(view, R.id.radio_voice_mode, "field 'mRbSpeech'", RadioButton.class);
    view7f0a02ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    AwarenessDlg target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAwnTitle = null;
    target.mCvAwnSlide = null;
    target.mRbAwnSlide = null;
    target.mCvAwnSeekbar = null;
    target.mSbAwnSeekbar = null;
    target.mCvSpeech = null;
    target.mRbSpeech = null;
    target.cvCancel = null;

    // Removing each listener releases the anonymous listener that captured the dialog; the stored
    // view is dropped after it.
    view7f0a0123.setOnClickListener(null);
    view7f0a0123 = null;
    view7f0a02ac.setOnClickListener(null);
    view7f0a02ac = null;
    view7f0a0128.setOnClickListener(null);
    view7f0a0128 = null;
    view7f0a02ad.setOnClickListener(null);
    view7f0a02ad = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
  }
}
