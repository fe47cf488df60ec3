/*
 * Binds the views of a settings screen into fields of a SettingsFragment and forwards their events
 * to that fragment's onClick, onCheckedChanged and onTouch methods. The constructor looks up each
 * view by resource id in the given root, casts it to the type the fragment field expects, stores
 * it on the fragment and attaches a listener that calls back into the fragment. Every view that
 * gets a listener is also kept in a private field here, so that unbind can later detach those
 * listeners and drop the references. Construct one binding per inflated root and call unbind
 * exactly once, after which the fragment's bound fields are null again.
 */
package com.landaren.headphone.ui.settings;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which doubles as the marker that
   * the bindings were already cleared.
   */
  private SettingsFragment target;

  /**
   * Each of these View fields keeps a view that had a listener attached in the constructor, so
   * unbind can remove that listener without looking the view up again.
   */
  private View arSettingView;

  private View ldacOnOffView;

  private View multiPointManageView;

  private View multiPointSwitchView;

  private View voiceAssistantView;

  private View wearSensorView;

  /**
   * Holds the low-latency switch, the one view here that carries both a click listener and a touch
   * listener.
   */
  private View lowLatencyView;

  private View touchLockView;

  private View sideToneView;

  private View spatialAudioView;

  private View busyLightView;

  private View heartRateMeasureView;

  private View volumeLimitView;

  private View volumeLimitInfoView;

  private View playtimeLimitView;

  private View autoPowerOffView;

  private View ncSwitchView;

  private View gestureControlView;

  private View hearingTestView;

  private View leAudioConnectionView;

  private View productGuideView;

  private View aboutView;

  private View wearSensorInfoView;

  private View audioLatencyInfoView;

  private View multiPointSwitchInfoView;

  private View sideToneInfoView;

  private View autoOffInfoView;

  private View ncSwitchInfoView;

  private View hearingTestInfoView;

  /**
   * This view and the next have no matching fragment field; the reference exists only so unbind
   * can clear its click listener.
   */
  private View quickStartGuideView;

  private View userManualView;

  /**
   * Runs all lookups eagerly, so a layout that lacks any of these ids fails here rather than on
   * first use; the description strings passed to the lookups name the field or method being bound
   * and are what the library reports if a view is missing or has the wrong type.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    // Kept so unbind can reach the same fragment later; the anonymous listeners below instead
    // capture the final constructor parameter directly.
    this.target = target;

    target.tvTbTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTbTitle'", TextView.class);
    // Reused scratch variable: each lookup whose view also needs a listener goes through it, then
    // it is copied into the matching private field.
    View view;
    // Two-step lookup then cast is used whenever the same view must both fill a fragment field and
    // receive a listener; views that only fill a field use the single findRequiredViewAsType call
    // instead.
    view = Utils.findRequiredView(source, R.id.cv_ar_setting, "field 'cvArSetting' and method 'onClick'");
    target.cvArSetting = Utils.castView(view, R.id.cv_ar_setting, "field 'cvArSetting'", CardView.class);
    arSettingView = view;
    // The library's debouncing listener ignores a click that arrives while an earlier debounced
    // click is still pending, and that gate is shared across these listeners, so two cards tapped
    // in the same instant produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click binding in this constructor calls this same fragment method with the tapped
        // view, so the fragment has to tell the cards and icons apart from that view argument.
        target.onClick(v);
      }
    });
    target.tvArSettingValue = Utils.findRequiredViewAsType(source, R.id.tv_ar_setting_value, "field 'tvArSettingValue'", TextView.class);
    // Only the switch inside this card reports changes; the card itself is bound without a
    // listener.
    target.cvLdacOnOff = Utils.findRequiredViewAsType(source, R.id.cv_ldac_on_off, "field 'cvLdacOnOff'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_ldac_on_off, "field 'swLdacOnOff' and method 'onCheckedChanged'");
    target.swLdacOnOff = Utils.castView(view, R.id.sw_ldac_on_off, "field 'swLdacOnOff'", Switch.class);
    ldacOnOffView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All checked-change bindings share one handler and pass the button that changed, which is
        // how the handler can tell the switches apart.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_multi_point_manage, "field 'cvMultiPointManage' and method 'onClick'");
    target.cvMultiPointManage = Utils.castView(view, R.id.cv_multi_point_manage, "field 'cvMultiPointManage'", CardView.class);
    multiPointManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the card above: the card is looked up without a listener, and the switch
    // that follows is the element whose changes are reported.
    target.cvMultiPointSwitch = Utils.findRequiredViewAsType(source, R.id.cv_multi_point_switch, "field 'cvMultiPointSwitch'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_multi_point_switch, "field 'swMultiPointSwitch' and method 'onCheckedChanged'");
    target.swMultiPointSwitch = Utils.castView(view, R.id.sw_multi_point_switch, "field 'swMultiPointSwitch'", Switch.class);
    multiPointSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_voice_assistant, "field 'cvVoiceAssistant' and method 'onClick'");
    target.cvVoiceAssistant = Utils.castView(view, R.id.cv_voice_assistant, "field 'cvVoiceAssistant'", CardView.class);
    voiceAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cvWearSensor = Utils.findRequiredViewAsType(source, R.id.cv_wear_sensor, "field 'cvWearSensor'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_wear_sensor, "field 'swWearSensor' and method 'onCheckedChanged'");
    target.swWearSensor = Utils.castView(view, R.id.sw_wear_sensor, "field 'swWearSensor'", Switch.class);
    wearSensorView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.cvLowLatency = Utils.findRequiredViewAsType(source, R.id.cv_low_latency, "field 'cvLowLatency'", CardView.class);
    // Unlike the other switches, this one is bound for click and touch rather than checked
    // changes, so programmatic setChecked calls on it never reach the fragment.
    view = Utils.findRequiredView(source, R.id.sw_low_latency, "field 'swLowLatency', method 'onClick', and method 'onTouch'");
    target.swLowLatency = Utils.castView(view, R.id.sw_low_latency, "field 'swLowLatency'", Switch.class);
    lowLatencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The touch listener runs before the switch's own touch handling; when the fragment's onTouch
    // returns true the event is consumed, so the switch neither toggles itself nor produces the
    // click forwarded above.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from the fragment is returned unchanged, so consuming or passing the touch
        // on is decided entirely in SettingsFragment.onTouch.
        return target.onTouch(v, event);
      }
    });
    target.cvTouchLock = Utils.findRequiredViewAsType(source, R.id.cv_touch_lock, "field 'cvTouchLock'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_touch_lock, "field 'swTouchLock' and method 'onCheckedChanged'");
    target.swTouchLock = Utils.castView(view, R.id.sw_touch_lock, "field 'swTouchLock'", Switch.class);
    touchLockView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The card and the switch here are bound under different field names; only the switch gets a
    // listener.
    target.cvSelfVoice = Utils.findRequiredViewAsType(source, R.id.cv_self_voice, "field 'cvSelfVoice'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_side_tone, "field 'swSideTone' and method 'onCheckedChanged'");
    target.swSideTone = Utils.castView(view, R.id.sw_side_tone, "field 'swSideTone'", Switch.class);
    sideToneView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.cvSpatialAudio = Utils.findRequiredViewAsType(source, R.id.cv_spatial_audio, "field 'cvSpatialAudio'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_spatial_audio, "field 'swSpatialAudio' and method 'onCheckedChanged'");
    target.swSpatialAudio = Utils.castView(view, R.id.sw_spatial_audio, "field 'swSpatialAudio'", Switch.class);
    spatialAudioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.cvBusyLight = Utils.findRequiredViewAsType(source, R.id.cv_busy_light, "field 'cvBusyLight'", CardView.class);
    // This switch reports through onClick instead of onCheckedChanged, so only user taps reach the
    // fragment and setting its state from code stays silent.
    view = Utils.findRequiredView(source, R.id.sw_busy_light, "field 'swBusyLight' and method 'onClick'");
    target.swBusyLight = Utils.castView(view, R.id.sw_busy_light, "field 'swBusyLight'", Switch.class);
    busyLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCvHeartRateMeasure = Utils.findRequiredViewAsType(source, R.id.cv_heart_rate_measure, "field 'mCvHeartRateMeasure'", CardView.class);
    // The view found under this id is cast to Switch, so the layout must declare a Switch for it;
    // the cast fails with the description string if it does not.
    view = Utils.findRequiredView(source, R.id.cv_heart_rate_measure_switch, "field 'switchHeartRateMeasure' and method 'onCheckedChanged'");
    target.switchHeartRateMeasure = Utils.castView(view, R.id.cv_heart_rate_measure_switch, "field 'switchHeartRateMeasure'", Switch.class);
    heartRateMeasureView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Volume-limit card and its info icon below both route to onClick, and the value text is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.cv_vol_limit, "field 'cvVolumeLimit' and method 'onClick'");
    target.cvVolumeLimit = Utils.castView(view, R.id.cv_vol_limit, "field 'cvVolumeLimit'", CardView.class);
    volumeLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Info icons such as this one are ImageViews with click listeners; like the cards they reach
    // the fragment only through the shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_vol_limit_info, "field 'ivVolumeLimitInfo' and method 'onClick'");
    target.ivVolumeLimitInfo = Utils.castView(view, R.id.iv_vol_limit_info, "field 'ivVolumeLimitInfo'", ImageView.class);
    volumeLimitInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Value text fields like this one receive no listener, so unbind only needs to null the
    // fragment field for them.
    target.tvVolumeLimitValue = Utils.findRequiredViewAsType(source, R.id.tv_vol_limit_value, "field 'tvVolumeLimitValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_time_limit, "field 'cvPlaytimeLimit' and method 'onClick'");
    target.cvPlaytimeLimit = Utils.castView(view, R.id.cv_time_limit, "field 'cvPlaytimeLimit'", CardView.class);
    playtimeLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlaytimeLimitValue = Utils.findRequiredViewAsType(source, R.id.tv_time_limit_value, "field 'tvPlaytimeLimitValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_sleep_timer, "field 'cvAutoPowerOff' and method 'onClick'");
    target.cvAutoPowerOff = Utils.castView(view, R.id.cv_sleep_timer, "field 'cvAutoPowerOff'", CardView.class);
    autoPowerOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAutoPowerOffValue = Utils.findRequiredViewAsType(source, R.id.tv_sleep_timer_value, "field 'tvAutoPowerOffValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_nc_switch, "field 'cvNcSwitch' and method 'onClick'");
    target.cvNcSwitch = Utils.castView(view, R.id.cv_nc_switch, "field 'cvNcSwitch'", CardView.class);
    ncSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_gesture_control, "field 'cvGestureControl' and method 'onClick'");
    target.cvGestureControl = Utils.castView(view, R.id.cv_gesture_control, "field 'cvGestureControl'", CardView.class);
    gestureControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, so unbind clears only the fragment field for it.
    target.cvGestureControlDisable = Utils.findRequiredViewAsType(source, R.id.cv_gesture_control_disable, "field 'cvGestureControlDisable'", CardView.class);
    view = Utils.findRequiredView(source, R.id.cv_hearing_test, "field 'cvHearingTest' and method 'onClick'");
    target.cvHearingTest = Utils.castView(view, R.id.cv_hearing_test, "field 'cvHearingTest'", CardView.class);
    hearingTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_le_audio_connection, "field 'cvLeAudioConnection' and method 'onClick'");
    target.cvLeAudioConnection = Utils.castView(view, R.id.cv_le_audio_connection, "field 'cvLeAudioConnection'", CardView.class);
    leAudioConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_product_guide, "field 'cvProductGuide' and method 'onClick'");
    target.cvProductGuide = Utils.castView(view, R.id.cv_product_guide, "field 'cvProductGuide'", CardView.class);
    productGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain ImageView with no listener; only the fragment field refers to it.
    target.ivLatestFwDot = Utils.findRequiredViewAsType(source, R.id.iv_latestfw_dot, "field 'ivLatestFwDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_about, "field 'cvAbout' and method 'onClick'");
    target.cvAbout = Utils.castView(view, R.id.cv_about, "field 'cvAbout'", CardView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wear_sensor_info, "field 'ivWearSensorInfo' and method 'onClick'");
    target.ivWearSensorInfo = Utils.castView(view, R.id.iv_wear_sensor_info, "field 'ivWearSensorInfo'", ImageView.class);
    wearSensorInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_latency_info, "field 'ivAudioLatencyInfo' and method 'onClick'");
    target.ivAudioLatencyInfo = Utils.castView(view, R.id.iv_audio_latency_info, "field 'ivAudioLatencyInfo'", ImageView.class);
    audioLatencyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi_point_switch_info, "field 'ivMultiPointSwitchInfo' and method 'onClick'");
    target.ivMultiPointSwitchInfo = Utils.castView(view, R.id.iv_multi_point_switch_info, "field 'ivMultiPointSwitchInfo'", ImageView.class);
    multiPointSwitchInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_side_tone_info, "field 'ivSideToneInfo' and method 'onClick'");
    target.ivSideToneInfo = Utils.castView(view, R.id.iv_side_tone_info, "field 'ivSideToneInfo'", ImageView.class);
    sideToneInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auto_off_info, "field 'ivAutoOffInfo' and method 'onClick'");
    target.ivAutoOffInfo = Utils.castView(view, R.id.iv_auto_off_info, "field 'ivAutoOffInfo'", ImageView.class);
    autoOffInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nc_switch_info, "field 'ivNcSwitchInfo' and method 'onClick'");
    target.ivNcSwitchInfo = Utils.castView(view, R.id.iv_nc_switch_info, "field 'ivNcSwitchInfo'", ImageView.class);
    ncSwitchInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hearing_test_info, "field 'ivHearingTestInfo' and method 'onClick'");
    target.ivHearingTestInfo = Utils.castView(view, R.id.iv_hearing_test_info, "field 'ivHearingTestInfo'", ImageView.class);
    hearingTestInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up for its listener only; the description names just the method because no fragment
    // field receives this view.
    view = Utils.findRequiredView(source, R.id.cv_quick_start_guide, "method 'onClick'");
    quickStartGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same listener-only binding as the quick start guide card above.
    view = Utils.findRequiredView(source, R.id.cv_user_manual, "method 'onClick'");
    userManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reverses the constructor: clears the fragment's view fields, then detaches the listeners from
   * every view that was given one.
   */
  @Override
  public void unbind() {
    // Copied into a local first because the field is cleared before the fragment's fields are
    // reset.
    SettingsFragment target = this.target;
    // A second call, or a call after the target was cleared, throws here instead of failing later
    // on null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work so that this binding no longer refers to the fragment once
    // unbind has started.
    this.target = null;

    // Resetting each fragment field stops the fragment from holding on to views of a layout it no
    // longer shows; any fragment code that reads these fields afterwards gets null.
    target.tvTbTitle = null;
    target.cvArSetting = null;
    target.tvArSettingValue = null;
    target.cvLdacOnOff = null;
    target.swLdacOnOff = null;
    target.cvMultiPointManage = null;
    target.cvMultiPointSwitch = null;
    target.swMultiPointSwitch = null;
    target.cvVoiceAssistant = null;
    target.cvWearSensor = null;
    target.swWearSensor = null;
    target.cvLowLatency = null;
    target.swLowLatency = null;
    target.cvTouchLock = null;
    target.swTouchLock = null;
    target.cvSelfVoice = null;
    target.swSideTone = null;
    target.cvSpatialAudio = null;
    target.swSpatialAudio = null;
    target.cvBusyLight = null;
    target.swBusyLight = null;
    target.mCvHeartRateMeasure = null;
    target.switchHeartRateMeasure = null;
    target.cvVolumeLimit = null;
    target.ivVolumeLimitInfo = null;
    target.tvVolumeLimitValue = null;
    target.cvPlaytimeLimit = null;
    target.tvPlaytimeLimitValue = null;
    target.cvAutoPowerOff = null;
    target.tvAutoPowerOffValue = null;
    target.cvNcSwitch = null;
    target.cvGestureControl = null;
    target.cvGestureControlDisable = null;
    target.cvHearingTest = null;
    target.cvLeAudioConnection = null;
    target.cvProductGuide = null;
    target.ivLatestFwDot = null;
    target.cvAbout = null;
    target.ivWearSensorInfo = null;
    target.ivAudioLatencyInfo = null;
    target.ivMultiPointSwitchInfo = null;
    target.ivSideToneInfo = null;
    target.ivAutoOffInfo = null;
    target.ivNcSwitchInfo = null;
    target.ivHearingTestInfo = null;

    // The anonymous listeners capture the fragment, so leaving them attached would keep the
    // fragment reachable from these views; each listener is removed before the reference to its
    // view is dropped.
    arSettingView.setOnClickListener(null);
    arSettingView = null;
    ((CompoundButton) ldacOnOffView).setOnCheckedChangeListener(null);
    // Checked-change listeners are removed through the CompoundButton cast, matching how they were
    // attached in the constructor.
    ldacOnOffView = null;
    multiPointManageView.setOnClickListener(null);
    multiPointManageView = null;
    ((CompoundButton) multiPointSwitchView).setOnCheckedChangeListener(null);
    multiPointSwitchView = null;
    voiceAssistantView.setOnClickListener(null);
    voiceAssistantView = null;
    ((CompoundButton) wearSensorView).setOnCheckedChangeListener(null);
    wearSensorView = null;
    lowLatencyView.setOnClickListener(null);
    // The low-latency switch had two listeners attached, so both the click and the touch listener
    // are cleared here.
    lowLatencyView.setOnTouchListener(null);
    lowLatencyView = null;
    ((CompoundButton) touchLockView).setOnCheckedChangeListener(null);
    touchLockView = null;
    ((CompoundButton) sideToneView).setOnCheckedChangeListener(null);
    sideToneView = null;
    ((CompoundButton) spatialAudioView).setOnCheckedChangeListener(null);
    spatialAudioView = null;
    busyLightView.setOnClickListener(null);
    busyLightView = null;
    ((CompoundButton) heartRateMeasureView).setOnCheckedChangeListener(null);
    heartRateMeasureView = null;
    volumeLimitView.setOnClickListener(null);
    volumeLimitView = null;
    volumeLimitInfoView.setOnClickListener(null);
    volumeLimitInfoView = null;
    playtimeLimitView.setOnClickListener(null);
    playtimeLimitView = null;
    autoPowerOffView.setOnClickListener(null);
    autoPowerOffView = null;
    ncSwitchView.setOnClickListener(null);
    ncSwitchView = null;
    gestureControlView.setOnClickListener(null);
    gestureControlView = null;
    hearingTestView.setOnClickListener(null);
    hearingTestView = null;
    leAudioConnectionView.setOnClickListener(null);
    leAudioConnectionView = null;
    productGuideView.setOnClickListener(null);
    productGuideView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    wearSensorInfoView.setOnClickListener(null);
    wearSensorInfoView = null;
    audioLatencyInfoView.setOnClickListener(null);
    audioLatencyInfoView = null;
    multiPointSwitchInfoView.setOnClickListener(null);
    multiPointSwitchInfoView = null;
    sideToneInfoView.setOnClickListener(null);
    sideToneInfoView = null;
    autoOffInfoView.setOnClickListener(null);
    autoOffInfoView = null;
    ncSwitchInfoView.setOnClickListener(null);
    ncSwitchInfoView = null;
    hearingTestInfoView.setOnClickListener(null);
    hearingTestInfoView = null;
    // These last two views were never stored on the fragment, so clearing their listeners and the
    // private references here is the only cleanup they need.
    quickStartGuideView.setOnClickListener(null);
    quickStartGuideView = null;
    userManualView.setOnClickListener(null);
    userManualView = null;
  }
}
