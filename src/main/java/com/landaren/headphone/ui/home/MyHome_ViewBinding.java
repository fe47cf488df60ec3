/*
 * Connects a MyHome object to the views of an already inflated layout and sends their taps back to
 * it. The constructor looks up each view by resource id in the source tree and casts it to the
 * expected widget type. It stores the result in a field of the target. Views that react to taps
 * also get a debounced click listener that forwards to target.onClick, and the choice switch also
 * forwards raw touches to target.onTouch. Those views are also kept in private fields here, so
 * unbind can detach the listeners and null every target field. Unbind must run once after
 * construction, because a second call throws.
 */
package com.landaren.headphone.ui.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;
import com.landaren.headphone.view.MyMarqueenTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds one MyHome while bound. Both the target fields it fills and the listeners it installs are
 * undone by unbind, so a single instance serves exactly one bind/unbind cycle.
 */
public class MyHome_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value is what marks the
   * bindings as already released and makes a repeated unbind throw.
   */
  private MyHome target;

  /**
   * The only view that carries both a click and a touch listener, so unbind has to clear two
   * listeners on it rather than one.
   */
  private View swChoiceView;

  /**
   * This field and the view fields below it hold every view that received a listener. Unbind uses
   * them to detach those listeners even after the matching target fields have been nulled.
   */
  private View rlNoiseControlView;

  private View rlAwarenessView;

  private View rlAdaptiveView;

  private View ivAw7306UnfoldView;

  private View rlAncL4View;

  private View rlAwnL4View;

  private View rlAncT3508View;

  private View ivAncT3508Dots3View;

  private View rlAwnT3508View;

  private View ivAwnT3508Dots3View;

  private View cvSoundEffectView;

  private View swEarplugSoundModeView;

  private View swBoneMicView;

  private View cvRunningLightView;

  private View ivMusicPreviousView;

  private View ivMusicPlayView;

  private View ivMusicNextView;

  private View cvKidModeView;

  /**
   * No target field points at this view; this reference is the only handle unbind has for removing
   * its click listener.
   */
  private View ivAw7306FoldView;

  /**
   * Like the fold icon, this view is bound for its click only and exists on the target side only
   * as a source of onClick events.
   */
  private View ivBoneMicInfoView;

  /**
   * Requires that source already contains every id used below with a compatible widget type.
   * Utils.findRequiredView and castView throw IllegalStateException when an id is absent or the
   * view has another class. A throw partway leaves target with the fields assigned so far set and
   * the rest untouched, and no binding object is returned to unbind them.
   */
  public MyHome_ViewBinding(MyHome target, View source) {
    this.target = target;

    // Reused for each view that needs both a target field and a listener. Every such view is
    // fetched untyped, cast for the field, and the same untyped reference is used for the listener
    // and the private field.
    View view;
    // Plain field bindings like this one just find, cast and assign; they get no listener and need
    // nothing in unbind beyond being set back to null.
    target.mLlDevHeader = Utils.findRequiredViewAsType(source, R.id.ll_dev_header, "field 'mLlDevHeader'", LinearLayout.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mIvCodecType = Utils.findRequiredViewAsType(source, R.id.iv_codec_type, "field 'mIvCodecType'", ImageView.class);
    target.mIvDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_device_pic, "field 'mIvDevicePic'", ImageView.class);
    target.mLlAllBat = Utils.findRequiredViewAsType(source, R.id.ll_all_bat, "field 'mLlAllBat'", LinearLayout.class);
    target.mLlLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvLeftBat = Utils.findRequiredViewAsType(source, R.id.iv_left_bat, "field 'mIvLeftBat'", ImageView.class);
    target.mTvLeftEnergy = Utils.findRequiredViewAsType(source, R.id.tv_left_energy, "field 'mTvLeftEnergy'", TextView.class);
    target.mLlMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'mLlMiddle'", LinearLayout.class);
    target.mIvMiddle = Utils.findRequiredViewAsType(source, R.id.iv_middle, "field 'mIvMiddle'", ImageView.class);
    target.mIvMiddleBat = Utils.findRequiredViewAsType(source, R.id.iv_middle_bat, "field 'mIvMiddleBat'", ImageView.class);
    target.mTvMiddleEnergy = Utils.findRequiredViewAsType(source, R.id.tv_middle_energy, "field 'mTvMiddleEnergy'", TextView.class);
    target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mIvRightBat = Utils.findRequiredViewAsType(source, R.id.iv_right_bat, "field 'mIvRightBat'", ImageView.class);
    target.mTvRightEnergy = Utils.findRequiredViewAsType(source, R.id.tv_right_energy, "field 'mTvRightEnergy'", TextView.class);
    target.mAmbientCtrl = Utils.findRequiredViewAsType(source, R.id.cv_ambient_control, "field 'mAmbientCtrl'", CardView.class);
    target.mIvChoice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'mIvChoice'", ImageView.class);
    target.mTvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'mTvChoice'", TextView.class);
    // The description string names the field and both handler methods. If the id is missing, the
    // exception message tells which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.sw_choice, "field 'mSwChoice', method 'onClick', and method 'onTouch'");
    target.mSwChoice = Utils.castView(view, R.id.sw_choice, "field 'mSwChoice'", Switch.class);
    swChoiceView = view;
    // DebouncingOnClickListener shares one static enabled flag across all its instances. After a
    // click reaches doClick, further clicks on any debounced view are ignored until a posted
    // runnable re-enables it on the next main-thread pass, so a fast double tap calls onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The value returned by target.onTouch is passed straight back to the framework. Returning
    // true consumes the event, so the switch's own touch handling does not run for that gesture
    // and no click is produced. Returning false lets the normal toggle and the click listener
    // above fire.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    target.mLlStyleWithAdaptive = Utils.findRequiredViewAsType(source, R.id.ll_style_with_adaptive, "field 'mLlStyleWithAdaptive'", LinearLayout.class);
    // From here each tappable row follows the same three steps: cast into its target field,
    // remember the view for unbind, then install a click listener. All of them feed the single
    // target.onClick, which has to tell rows apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_noise_control, "field 'mRlNoise' and method 'onClick'");
    target.mRlNoise = Utils.castView(view, R.id.rl_noise_control, "field 'mRlNoise'", RelativeLayout.class);
    rlNoiseControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvNoise = Utils.findRequiredViewAsType(source, R.id.iv_noise_control, "field 'mIvNoise'", ImageView.class);
    target.mTvNoiseSelected = Utils.findRequiredViewAsType(source, R.id.tv_noise_selected, "field 'mTvNoiseSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_awareness, "field 'mRlAwareness' and method 'onClick'");
    target.mRlAwareness = Utils.castView(view, R.id.rl_awareness, "field 'mRlAwareness'", RelativeLayout.class);
    rlAwarenessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAwareness = Utils.findRequiredViewAsType(source, R.id.iv_awareness, "field 'mIvAwareness'", ImageView.class);
    target.mTvAwarenessSelected = Utils.findRequiredViewAsType(source, R.id.tv_awareness_selected, "field 'mTvAwarenessSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_adaptive, "field 'mRlAdaptive' and method 'onClick'");
    target.mRlAdaptive = Utils.castView(view, R.id.rl_adaptive, "field 'mRlAdaptive'", RelativeLayout.class);
    rlAdaptiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAdaptive = Utils.findRequiredViewAsType(source, R.id.iv_adaptive, "field 'mIvAdaptive'", ImageView.class);
    // Cast to GifImageView from the android-gif-drawable library, so the layout must declare that
    // class or a subclass at this id.
    target.mGivAdaptive = Utils.findRequiredViewAsType(source, R.id.giv_adaptive, "field 'mGivAdaptive'", GifImageView.class);
    target.mTvAdaptiveCurrent = Utils.findRequiredViewAsType(source, R.id.tv_adaptive_current, "field 'mTvAdaptiveCurrent'", TextView.class);
    // Container bindings such as this one and the ones that follow let the target show or hide a
    // whole group of controls at once. The binding itself only records the reference.
    target.mClStyleA7306 = Utils.findRequiredViewAsType(source, R.id.cl_style_a7306, "field 'mClStyleA7306'", ConstraintLayout.class);
    // The unfold icon is bound as a field as well as a click source, while its fold counterpart
    // further down is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_aw7306_unfold, "field 'mIvUnfold' and method 'onClick'");
    target.mIvUnfold = Utils.castView(view, R.id.iv_aw7306_unfold, "field 'mIvUnfold'", ImageView.class);
    ivAw7306UnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClUnfolded = Utils.findRequiredViewAsType(source, R.id.cl_aw7306_unfolded, "field 'mClUnfolded'", ConstraintLayout.class);
    // Only the seek bar reference is stored; no change listener is attached here, so any progress
    // handling has to be set up by the target.
    target.mSbAw7306 = Utils.findRequiredViewAsType(source, R.id.sb_aw7306, "field 'mSbAw7306'", AppCompatSeekBar.class);
    target.mLlStyleA7507 = Utils.findRequiredViewAsType(source, R.id.ll_style_a7507, "field 'mLlStyleA7507'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_anc_l4, "field 'mRlAncL4' and method 'onClick'");
    target.mRlAncL4 = Utils.castView(view, R.id.rl_anc_l4, "field 'mRlAncL4'", RelativeLayout.class);
    rlAncL4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAncL4 = Utils.findRequiredViewAsType(source, R.id.iv_anc_l4, "field 'mIvAncL4'", ImageView.class);
    target.mTvCurAncL4 = Utils.findRequiredViewAsType(source, R.id.tv_anc_current_l4, "field 'mTvCurAncL4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_awn_l4, "field 'mRlAwnL4' and method 'onClick'");
    target.mRlAwnL4 = Utils.castView(view, R.id.rl_awn_l4, "field 'mRlAwnL4'", RelativeLayout.class);
    rlAwnL4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAwnL4 = Utils.findRequiredViewAsType(source, R.id.iv_awn_l4, "field 'mIvAwnL4'", ImageView.class);
    target.mTvCurAwnL4 = Utils.findRequiredViewAsType(source, R.id.tv_awn_current_l4, "field 'mTvCurAwnL4'", TextView.class);
    target.mTvWindyL4 = Utils.findRequiredViewAsType(source, R.id.tv_windy_l4, "field 'mTvWindyL4'", TextView.class);
    target.mLlStyleT3508 = Utils.findRequiredViewAsType(source, R.id.ll_style_t3508, "field 'mLlStyleT3508'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_anc_t3508, "field 'mRlAncT3508' and method 'onClick'");
    target.mRlAncT3508 = Utils.castView(view, R.id.rl_anc_t3508, "field 'mRlAncT3508'", RelativeLayout.class);
    rlAncT3508View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAncWindT3508 = Utils.findRequiredViewAsType(source, R.id.iv_anc_wind_t3508, "field 'mIvAncWindT3508'", ImageView.class);
    target.mIvAncT3508 = Utils.findRequiredViewAsType(source, R.id.iv_anc_t3508, "field 'mIvAncT3508'", ImageView.class);
    target.mTvAncAutoT3508 = Utils.findRequiredViewAsType(source, R.id.tv_anc_auto_t3508, "field 'mTvAncAutoT3508'", TextView.class);
    // Both the whole anc row above and this small icon inside it forward clicks to the same
    // onClick. The view id passed in is what separates a tap on the icon from a tap on the row.
    view = Utils.findRequiredView(source, R.id.iv_anc_t3508_dots3, "field 'mIvAncT3508Dots3' and method 'onClick'");
    target.mIvAncT3508Dots3 = Utils.castView(view, R.id.iv_anc_t3508_dots3, "field 'mIvAncT3508Dots3'", ImageView.class);
    ivAncT3508Dots3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_awn_t3508, "field 'mRlAwnT3508' and method 'onClick'");
    target.mRlAwnT3508 = Utils.castView(view, R.id.rl_awn_t3508, "field 'mRlAwnT3508'", RelativeLayout.class);
    rlAwnT3508View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvAwnWindT3508 = Utils.findRequiredViewAsType(source, R.id.iv_awn_wind_t3508, "field 'mIvAwnWindT3508'", ImageView.class);
    target.mIvAwnT3508 = Utils.findRequiredViewAsType(source, R.id.iv_awn_t3508, "field 'mIvAwnT3508'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_awn_t3508_dots3, "field 'mIvAwnT3508Dots3' and method 'onClick'");
    target.mIvAwnT3508Dots3 = Utils.castView(view, R.id.iv_awn_t3508_dots3, "field 'mIvAwnT3508Dots3'", ImageView.class);
    ivAwnT3508Dots3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card itself is the click target, not a button within it. Tapping anywhere on the sound
    // effect card reaches onClick with this card's view.
    view = Utils.findRequiredView(source, R.id.cv_sound_effect, "field 'mCvSoundEffect' and method 'onClick'");
    target.mCvSoundEffect = Utils.castView(view, R.id.cv_sound_effect, "field 'mCvSoundEffect'", CardView.class);
    cvSoundEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSoundEffectValue = Utils.findRequiredViewAsType(source, R.id.tv_sound_effect_value, "field 'mTvSoundEffectValue'", TextView.class);
    target.mCvEarplugSoundMode = Utils.findRequiredViewAsType(source, R.id.cv_earplug_sound_mode, "field 'mCvEarplugSoundMode'", CardView.class);
    // The switch gets only a click listener. Unlike the choice switch it has no touch listener, so
    // its normal toggle behaviour runs before onClick is called.
    view = Utils.findRequiredView(source, R.id.sw_earplug_sound_mode, "field 'mSwEarplugSoundMode' and method 'onClick'");
    target.mSwEarplugSoundMode = Utils.castView(view, R.id.sw_earplug_sound_mode, "field 'mSwEarplugSoundMode'", Switch.class);
    swEarplugSoundModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCvBoneMic = Utils.findRequiredViewAsType(source, R.id.cv_bone_mic, "field 'mCvBoneMic'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_bone_mic, "field 'mSwBoneMic' and method 'onClick'");
    target.mSwBoneMic = Utils.castView(view, R.id.sw_bone_mic, "field 'mSwBoneMic'", Switch.class);
    swBoneMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_running_light, "field 'mCvRunningLight' and method 'onClick'");
    target.mCvRunningLight = Utils.castView(view, R.id.cv_running_light, "field 'mCvRunningLight'", CardView.class);
    cvRunningLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRunningLightValue = Utils.findRequiredViewAsType(source, R.id.tv_running_light_value, "field 'mTvRunningLightValue'", TextView.class);
    target.mCvNowPlaying = Utils.findRequiredViewAsType(source, R.id.cv_now_playing, "field 'mCvNowPlaying'", CardView.class);
    // Cast to the project's MyMarqueenTextView type, so the layout must use that class or a
    // subclass for the title and the artist name. Otherwise castView throws.
    target.mTvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'mTvMusicTitle'", MyMarqueenTextView.class);
    target.mTvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'mTvArtistName'", MyMarqueenTextView.class);
    // The three playback controls are separate click sources with separate unbind fields, all sent
    // to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_music_previous, "field 'mIvPrev' and method 'onClick'");
    target.mIvPrev = Utils.castView(view, R.id.iv_music_previous, "field 'mIvPrev'", ImageView.class);
    ivMusicPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_music_play, "field 'mIvPlay'", ImageView.class);
    ivMusicPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_next, "field 'mIvNext' and method 'onClick'");
    target.mIvNext = Utils.castView(view, R.id.iv_music_next, "field 'mIvNext'", ImageView.class);
    ivMusicNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the other seek bar, the volume bar is stored without a listener, so this binding does
    // not forward its progress changes anywhere.
    target.mSbMusicVolume = Utils.findRequiredViewAsType(source, R.id.sb_music_volume, "field 'mSbMusicVolume'", AppCompatSeekBar.class);
    target.mCvHeartRate = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate, "field 'mCvHeartRate'", CardView.class);
    target.mCvHeartRateIcon = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_icon, "field 'mCvHeartRateIcon'", ImageView.class);
    target.mHeartRateCurrentValueTextView = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_current_value, "field 'mHeartRateCurrentValueTextView'", TextView.class);
    target.mHeartRateBpmTextView = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_bpm, "field 'mHeartRateBpmTextView'", TextView.class);
    target.mCvHeartRateBpmMaxIcon = Utils.findRequiredViewAsType(source, R.id.cv_bpm_max_icon, "field 'mCvHeartRateBpmMaxIcon'", ImageView.class);
    target.mHeartRateMaxValueTextView = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_max_value, "field 'mHeartRateMaxValueTextView'", TextView.class);
    target.mCvHeartRateBpmAverageIcon = Utils.findRequiredViewAsType(source, R.id.cv_bpm_average_icon, "field 'mCvHeartRateBpmAverageIcon'", ImageView.class);
    target.mHeartRateAverageValueTextView = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_average_value, "field 'mHeartRateAverageValueTextView'", TextView.class);
    target.mHeartRatePromptTextView = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_prompt, "field 'mHeartRatePromptTextView'", TextView.class);
    // The description string uses the target's field name cvKidMod as declared. It must match that
    // field exactly only for the error text; the assignment on the next line is what actually
    // binds it.
    view = Utils.findRequiredView(source, R.id.cv_kid_mode, "field 'cvKidMod' and method 'onClick'");
    target.cvKidMod = Utils.castView(view, R.id.cv_kid_mode, "field 'cvKidMod'", CardView.class);
    cvKidModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvKidModAvgVolume = Utils.findRequiredViewAsType(source, R.id.tv_km_avg_vol, "field 'tvKidModAvgVolume'", TextView.class);
    target.tvKidModAvgTime = Utils.findRequiredViewAsType(source, R.id.tv_km_avg_time, "field 'tvKidModAvgTime'", TextView.class);
    // Only the method is named in the description, and there is no cast, because the view is never
    // stored on the target. Any View at this id is accepted.
    view = Utils.findRequiredView(source, R.id.iv_aw7306_fold, "method 'onClick'");
    ivAw7306FoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound the same way as the fold icon: a required lookup with no type check, kept only so its
    // click listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.iv_bone_mic_info, "method 'onClick'");
    ivBoneMicInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes. First it nulls every target field so the fragment or
   * view owner stops holding the views. Then it strips the listeners and drops the local view
   * references.
   */
  @Override
  public void unbind() {
    MyHome target = this.target;
    // A second unbind, or an unbind after a previous one, fails loudly here instead of silently
    // calling setOnClickListener on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step threw, the binding would already
    // count as released.
    this.target = null;

    // Nulling these fields means code in MyHome that runs after unbind sees null views. Any access
    // to them at that point must check for null first.
    target.mLlDevHeader = null;
    target.mTvDeviceName = null;
    target.mIvCodecType = null;
    target.mIvDevicePic = null;
    target.mLlAllBat = null;
    target.mLlLeft = null;
    target.mIvLeft = null;
    target.mIvLeftBat = null;
    target.mTvLeftEnergy = null;
    target.mLlMiddle = null;
    target.mIvMiddle = null;
    target.mIvMiddleBat = null;
    target.mTvMiddleEnergy = null;
    target.mLlRight = null;
    target.mIvRight = null;
    target.mIvRightBat = null;
    target.mTvRightEnergy = null;
    target.mAmbientCtrl = null;
    target.mIvChoice = null;
    target.mTvChoice = null;
    target.mSwChoice = null;
    target.mLlStyleWithAdaptive = null;
    target.mRlNoise = null;
    target.mIvNoise = null;
    target.mTvNoiseSelected = null;
    target.mRlAwareness = null;
    target.mIvAwareness = null;
    target.mTvAwarenessSelected = null;
    target.mRlAdaptive = null;
    target.mIvAdaptive = null;
    target.mGivAdaptive = null;
    target.mTvAdaptiveCurrent = null;
    target.mClStyleA7306 = null;
    target.mIvUnfold = null;
    target.mClUnfolded = null;
    target.mSbAw7306 = null;
    target.mLlStyleA7507 = null;
    target.mRlAncL4 = null;
    target.mIvAncL4 = null;
    target.mTvCurAncL4 = null;
    target.mRlAwnL4 = null;
    target.mIvAwnL4 = null;
    target.mTvCurAwnL4 = null;
    target.mTvWindyL4 = null;
    target.mLlStyleT3508 = null;
    target.mRlAncT3508 = null;
    target.mIvAncWindT3508 = null;
    target.mIvAncT3508 = null;
    target.mTvAncAutoT3508 = null;
    target.mIvAncT3508Dots3 = null;
    target.mRlAwnT3508 = null;
    target.mIvAwnWindT3508 = null;
    target.mIvAwnT3508 = null;
    target.mIvAwnT3508Dots3 = null;
    target.mCvSoundEffect = null;
    target.mTvSoundEffectValue = null;
    target.mCvEarplugSoundMode = null;
    target.mSwEarplugSoundMode = null;
    target.mCvBoneMic = null;
    target.mSwBoneMic = null;
    target.mCvRunningLight = null;
    target.mTvRunningLightValue = null;
    target.mCvNowPlaying = null;
    target.mTvMusicTitle = null;
    target.mTvArtistName = null;
    target.mIvPrev = null;
    target.mIvPlay = null;
    target.mIvNext = null;
    target.mSbMusicVolume = null;
    target.mCvHeartRate = null;
    target.mCvHeartRateIcon = null;
    target.mHeartRateCurrentValueTextView = null;
    target.mHeartRateBpmTextView = null;
    target.mCvHeartRateBpmMaxIcon = null;
    target.mHeartRateMaxValueTextView = null;
    target.mCvHeartRateBpmAverageIcon = null;
    target.mHeartRateAverageValueTextView = null;
    target.mHeartRatePromptTextView = null;
    target.cvKidMod = null;
    target.tvKidModAvgVolume = null;
    target.tvKidModAvgTime = null;

    // Each anonymous listener captured target. A view left with its listener would keep the old
    // MyHome reachable and could still call onClick on it after unbind, so every listener is
    // removed before the reference is dropped.
    swChoiceView.setOnClickListener(null);
    // The choice switch is the only view with a touch listener, so it is the only one needing
    // setOnTouchListener(null) as well.
    swChoiceView.setOnTouchListener(null);
    swChoiceView = null;
    rlNoiseControlView.setOnClickListener(null);
    rlNoiseControlView = null;
    rlAwarenessView.setOnClickListener(null);
    rlAwarenessView = null;
    rlAdaptiveView.setOnClickListener(null);
    rlAdaptiveView = null;
    ivAw7306UnfoldView.setOnClickListener(null);
    ivAw7306UnfoldView = null;
    rlAncL4View.setOnClickListener(null);
    rlAncL4View = null;
    rlAwnL4View.setOnClickListener(null);
    rlAwnL4View = null;
    rlAncT3508View.setOnClickListener(null);
    rlAncT3508View = null;
    ivAncT3508Dots3View.setOnClickListener(null);
    ivAncT3508Dots3View = null;
    rlAwnT3508View.setOnClickListener(null);
    rlAwnT3508View = null;
    ivAwnT3508Dots3View.setOnClickListener(null);
    ivAwnT3508Dots3View = null;
    cvSoundEffectView.setOnClickListener(null);
    cvSoundEffectView = null;
    swEarplugSoundModeView.setOnClickListener(null);
    swEarplugSoundModeView = null;
    swBoneMicView.setOnClickListener(null);
    swBoneMicView = null;
    cvRunningLightView.setOnClickListener(null);
    cvRunningLightView = null;
    ivMusicPreviousView.setOnClickListener(null);
    ivMusicPreviousView = null;
    ivMusicPlayView.setOnClickListener(null);
    ivMusicPlayView = null;
    ivMusicNextView.setOnClickListener(null);
    ivMusicNextView = null;
    cvKidModeView.setOnClickListener(null);
    cvKidModeView = null;
    // These two views have no target field. Clearing their listener here is the only cleanup they
    // receive.
    ivAw7306FoldView.setOnClickListener(null);
    ivAw7306FoldView = null;
    ivBoneMicInfoView.setOnClickListener(null);
    ivBoneMicInfoView = null;
  }
}
