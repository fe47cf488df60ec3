/*
 * Binds the five KidAudioBuiler row fields to views inside a given row view and nulls them again
 * on unbind. Each lookup throws if its id is missing or the view has a different type.
 */
package com.elmetra.phone.headphone.ui.home.kid;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elmetra.phone.headphone.R;

public class KidAudioBuiler_ViewBinding implements Unbinder {
  private KidAudioBuiler target;

  /**
   * There is only a two-argument constructor because the target is not an activity; the caller
   * supplies the row view to search.
   */
  @UiThread
  public KidAudioBuiler_ViewBinding(KidAudioBuiler target, View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'mTvMax'", TextView.class);
    target.mTvAvg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'mTvAvg'", TextView.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.iv_duration, "field 'mAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KidAudioBuiler target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvDuration = null;
    target.mTvMax = null;
    target.mTvAvg = null;
    target.mAnimationView = null;
  }
}
