/*
 * Runs the headphone settings screen. Cards and switches are shown or hidden according to the
 * connected device's capability objects and booleans stored through BaseApplication, and switch
 * changes are saved locally and sent to the headphone through HeadPhoneSdkController. updateAllUi
 * runs from onCreateView and is public, so others can reach it through getInst(). It picks which
 * cards are visible, then either asks the device for current values or applies stored ones through
 * the init*UI methods. Each init*UI method reaches its update*UI method, which tints the switch
 * and sends the value only once its per-switch init flag is set, so the first pass after creation
 * only tints.
 */
package com.landaren.headphone.ui.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.AboutActivity;
import com.landaren.headphone.activity.GestureControlActivity;
import com.landaren.headphone.activity.HearingTestActivity;
import com.landaren.headphone.activity.InformationActivity;
import com.landaren.headphone.activity.MultiPointManageActivity;
import com.landaren.headphone.activity.QuickStartGuideActivity;
import com.landaren.headphone.activity.UserManualActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.model.Assistant;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.DeviceU;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.util.concurrent.atomic.AtomicInteger;

public class SettingsFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Compile-time switch for the info icons in onCreateView. With its value true, all eight icons
     * are made visible.
     */
    private static final boolean isNeedInfo = true;
    private static final String TAG = "HP.SettingsFragment";
    @BindView(R.id.iv_latestfw_dot)
    ImageView ivLatestFwDot;
    @BindView(R.id.toolbar_title)
    TextView tvTbTitle;
    @BindView(R.id.cv_busy_light)
    CardView cvBusyLight;
    @BindView(R.id.cv_sleep_timer)
    CardView cvAutoPowerOff;
    @BindView(R.id.tv_sleep_timer_value)
    TextView tvAutoPowerOffValue;
    @BindView(R.id.cv_ar_setting)
    CardView cvArSetting;
    @BindView(R.id.tv_ar_setting_value)
    TextView tvArSettingValue;
    @BindView(R.id.cv_ldac_on_off)
    CardView cvLdacOnOff;
    @BindView(R.id.cv_spatial_audio)
    CardView cvSpatialAudio;
    @BindView(R.id.cv_le_audio_connection)
    CardView cvLeAudioConnection;
    @BindView(R.id.cv_wear_sensor)
    CardView cvWearSensor;
    @BindView(R.id.cv_voice_assistant)
    CardView cvVoiceAssistant;
    @BindView(R.id.cv_product_guide)
    CardView cvProductGuide;
    @BindView(R.id.cv_hearing_test)
    CardView cvHearingTest;
    @BindView(R.id.tv_vol_limit_value)
    TextView tvVolumeLimitValue;
    @BindView(R.id.cv_vol_limit)
    CardView cvVolumeLimit;
    @BindView(R.id.tv_time_limit_value)
    TextView tvPlaytimeLimitValue;
    @BindView(R.id.cv_time_limit)
    CardView cvPlaytimeLimit;
    @BindView(R.id.cv_heart_rate_measure)
    CardView mCvHeartRateMeasure;
    @BindView(R.id.cv_heart_rate_measure_switch)
    Switch switchHeartRateMeasure;
    @BindView(R.id.cv_about)
    CardView cvAbout;
    @BindView(R.id.iv_wear_sensor_info)
    ImageView ivWearSensorInfo;
    @BindView(R.id.iv_audio_latency_info)
    ImageView ivAudioLatencyInfo;
    @BindView(R.id.cv_low_latency)
    CardView cvLowLatency;
    @BindView(R.id.sw_low_latency)
    Switch swLowLatency;
    @BindView(R.id.sw_wear_sensor)
    Switch swWearSensor;
    @BindView(R.id.sw_busy_light)
    Switch swBusyLight;
    @BindView(R.id.sw_ldac_on_off)
    Switch swLdacOnOff;
    @BindView(R.id.sw_spatial_audio)
    Switch swSpatialAudio;
    @BindView(R.id.iv_vol_limit_info)
    ImageView ivVolumeLimitInfo;
    @BindView(R.id.cv_touch_lock)
    CardView cvTouchLock;
    @BindView(R.id.sw_touch_lock)
    Switch swTouchLock;
    @BindView(R.id.cv_multi_point_switch)
    CardView cvMultiPointSwitch;
    @BindView(R.id.sw_multi_point_switch)
    Switch swMultiPointSwitch;
    @BindView(R.id.iv_multi_point_switch_info)
    ImageView ivMultiPointSwitchInfo;
    @BindView(R.id.cv_multi_point_manage)
    CardView cvMultiPointManage;
    @BindView(R.id.cv_nc_switch)
    CardView cvNcSwitch;
    @BindView(R.id.iv_nc_switch_info)
    ImageView ivNcSwitchInfo;
    @BindView(R.id.cv_self_voice)
    CardView cvSelfVoice;
    @BindView(R.id.sw_side_tone)
    Switch swSideTone;
    @BindView(R.id.iv_side_tone_info)
    ImageView ivSideToneInfo;
    @BindView(R.id.iv_auto_off_info)
    ImageView ivAutoOffInfo;
    @BindView(R.id.iv_hearing_test_info)
    ImageView ivHearingTestInfo;
    @BindView(R.id.cv_gesture_control)
    CardView cvGestureControl;
    @BindView(R.id.cv_gesture_control_disable)
    CardView cvGestureControlDisable;
    /**
     * Request codes matched in onActivityResult. Each OK result carries its payload in the extra
     * named "value".
     */
    public static final int SETTING_FOR_CALL_REQUEST_CODE = 1;
    public static final int CLOSED_TIME_AFTER_REQUEST_CODE = 2;
    public static final int DEVICE_REQUEST_CODE = 3;
    public static final int HELP_REQUEST_CODE = 4;
    private Unbinder ub;
    /**
     * Must be set before setAssistant is called, since that method dismisses it.
     */
    public HelpFragment helpFragment;
    /**
     * Created by _getStoreData and written through by setAssistant, so _getStoreData must have run
     * before setAssistant.
     */
    public SharedPreferences.Editor mEditor;
    private SharedPreferences mPrefs;

    public String settingForCallValue;
    /**
     * These static values are shared by every instance of the fragment. _getStoreData,
     * onActivityResult and the setters overwrite closedTimeAfterValue, device and assistant, so
     * the initial values here hold only until one of those runs.
     */
    public static String closedTimeAfterValue = "1 Hour";
    public static String leftTouchSetting = "XXX";
    public static String rightTouchSetting = "Play/Next";
    public static DeviceU device = new DeviceU("Device A", true);
    public static Assistant assistant = new Assistant("Google Assistant", "Use the action button to talk to your Google Assistant", R.drawable.google_assistant_logo, true);

    /**
     * Points at the instance whose view was created last. onCreateView sets it and onDestroyView
     * clears it.
     */
    private static SettingsFragment sInst = null;
    /**
     * When mRunnable runs, it replaces mCounter with a fresh counter starting at zero. handler is
     * bound to the Looper of the thread that constructs the fragment.
     */
    private AtomicInteger mCounter = new AtomicInteger();
    private Handler handler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mCounter = new AtomicInteger();
        }
    };

    /**
     * Returns the recorded instance, or null once that instance's view is destroyed and no newer
     * view has been created. Callers must check for null before reaching any view through it.
     */
    public static SettingsFragment getInst() {
        return sInst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TLog.d(TAG, "onCreateView:" + this);
        // Recorded first, so getInst() already returns this instance while updateAllUi runs below.
        sInst = this;
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding fills the view fields and attaches the @OnClick, @OnTouch and @OnCheckedChanged
        // handlers. No view field may be used before this line.
        ub = ButterKnife.bind(this, v);

        tvTbTitle.setText(getString(R.string.setting));
        if(isNeedInfo) {
            ivWearSensorInfo.setVisibility(View.VISIBLE);
            ivAudioLatencyInfo.setVisibility(View.VISIBLE);
            ivMultiPointSwitchInfo.setVisibility(View.VISIBLE);
            ivSideToneInfo.setVisibility(View.VISIBLE);
            ivVolumeLimitInfo.setVisibility(View.VISIBLE);
            ivAutoOffInfo.setVisibility(View.VISIBLE);
            ivNcSwitchInfo.setVisibility(View.VISIBLE);
            ivHearingTestInfo.setVisibility(View.VISIBLE);
        } else {
            ivWearSensorInfo.setVisibility(View.GONE);
            ivAudioLatencyInfo.setVisibility(View.GONE);
            ivMultiPointSwitchInfo.setVisibility(View.GONE);
        }

        // Fills every card from the capability objects and stored flags before the view is
        // returned. This is the first pass through each update*UI method for this instance, so it
        // tints but sends nothing.
        updateAllUi();
        if(MainActivity.getInst() != null) {
            MainActivity.getInst().hideLatestFwIcon();
        }

        return v;
    }

    /**
     * Rebuilds the whole screen. For each feature it shows or hides the card. When the card is
     * shown and MainActivity does not report itself inited, the method asks the headphone for the
     * current value; otherwise it applies the stored value to the switch. It ends by showing or
     * hiding the loading dialog and the firmware dot. It needs a bound view and an attached
     * activity, because it casts getActivity() to BaseActivity.
     */
    public void updateAllUi() {
        TLog.d(TAG, "updateAllUi");
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        BaseApplication app = BaseApplication.getContext();
        app.setLeaveHome(true);
        // Refreshes the static assistant, device and auto-off values before the cards are filled.
        _getStoreData();
        if(MainActivity.getInst() != null) {
            MainActivity.getInst().setInit(true);
        }
        // Any of the three capability objects may be null. A null one sends its block to the else
        // branch, which hides the cards listed there.
        Device device = Device.getInstance();
        DeviceSupport deviceSupport = device.getDeviceSupport();
        Misc1Support misc1Support = device.getMisc1Support();
        Misc2Support misc2Support = device.getMisc2Support();

        // The stored value is divided by 1000 using integer division. The default 20000 shows
        // "20", and a stored 25500 would show "25".
        int readingRate = Utils.readInt("READING_RATE", 20000);
        tvArSettingValue.setText("" + (readingRate / 1000));

        if(deviceSupport != null) {
            // The multipoint cards appear only after all device parameters are flagged as
            // received. The MultiPointManage flag then picks the manage card over the plain
            // switch, so the two never show together.
            if (deviceSupport.isMultiPointSupport() && app.readBoolean("Got_All_DeviceParas", false)) {
                if (app.readBoolean("MultiPointManage", false)) {
                    cvMultiPointManage.setVisibility(View.VISIBLE);
                    cvMultiPointSwitch.setVisibility(View.GONE);
                } else {
                    cvMultiPointManage.setVisibility(View.GONE);
                    cvMultiPointSwitch.setVisibility(View.VISIBLE);
                    initMultiPointSwithUI();
                }
            } else {
                cvMultiPointManage.setVisibility(View.GONE);
                cvMultiPointSwitch.setVisibility(View.GONE);
            }
            TLog.d(TAG, "" + misc1Support + " VA_SUPPORT:" + deviceSupport.isAiVoiceAssistantSupport()
                    + " DEFAULT_VA:" + app.readBoolean("DEFAULT_VA", false));
            // The card needs both the capability and the DEFAULT_VA flag. Two specific device
            // names keep it hidden even then.
            if (deviceSupport.isAiVoiceAssistantSupport() && app.readBoolean("DEFAULT_VA", false)) {
                if("Philips TAH9505".equals(app.getDeviceName())
                || "Philips Fidelio L3".equals(app.getDeviceName())) {
                    cvVoiceAssistant.setVisibility(View.GONE);
                } else {
                    cvVoiceAssistant.setVisibility(View.VISIBLE);
                    if (!MainActivity.getInst().isInited()) {
                        // Requests the current value from the headphone. No callback is passed, so
                        // nothing in this method updates the card with the answer.
                        HeadPhoneSdkController.getPushAndTalkStatus(app, null);
                    }
                }
            } else {
                cvVoiceAssistant.setVisibility(View.GONE);
            }

            // Kids-mode support controls both limit cards together. Their texts are refreshed from
            // KM_VOL_LIMIT and KM_PLAY_LIMIT.
            if (deviceSupport.isKidsModeSupport()) {
                cvVolumeLimit.setVisibility(View.VISIBLE);
                cvPlaytimeLimit.setVisibility(View.VISIBLE);
                updateVolLimitUi();
                updateTimeLimitUi();
            } else {
                cvVolumeLimit.setVisibility(View.GONE);
                cvPlaytimeLimit.setVisibility(View.GONE);
            }
            if (deviceSupport.isEarDetectionSupport()) {
                cvWearSensor.setVisibility(View.VISIBLE);
                // This pattern repeats for low latency, touch lock, side tone, LDAC and auto power
                // off. Before MainActivity is inited, the value is requested from the device;
                // afterwards, the stored value is applied to the switch.
                if (!MainActivity.getInst().isInited()) {
                    HeadPhoneSdkController.getTakeOffStatus(app, null);
                } else {
                    initWearSensorUI();
                }
            } else {
                cvWearSensor.setVisibility(View.GONE);
            }
            if (deviceSupport.isHeartRateSupport()) {
                mCvHeartRateMeasure.setVisibility(View.VISIBLE);
                // Calling setChecked fires onCheckedChanged when the state changes, which then
                // calls enableHeartRateMeasure or disableHeartRateMeasure. The tint is also set
                // here, so it matches even when the state does not change. Throughout this class,
                // SRC_OVER marks a switch as on and SRC_IN marks it as off.
                if (app.getEnableHeartRateMeasure()) {
                    switchHeartRateMeasure.setChecked(true);
                    switchHeartRateMeasure.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                } else {
                    switchHeartRateMeasure.setChecked(false);
                    switchHeartRateMeasure.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                }
            } else {
                mCvHeartRateMeasure.setVisibility(View.GONE);
            }
            if(deviceSupport.isRtkPsapSupport()) {
                cvHearingTest.setVisibility(View.VISIBLE);
            } else {
                cvHearingTest.setVisibility(View.GONE);
            }
        } else {
            cvMultiPointSwitch.setVisibility(View.GONE);
            cvVoiceAssistant.setVisibility(View.GONE);
            cvWearSensor.setVisibility(View.GONE);
            cvVolumeLimit.setVisibility(View.GONE);
            cvPlaytimeLimit.setVisibility(View.GONE);
            mCvHeartRateMeasure.setVisibility(View.GONE);
        }
        if(misc1Support != null) {
            if (misc1Support.isLowLatencySupport()) {
                cvLowLatency.setVisibility(View.VISIBLE);
                if (!MainActivity.getInst().isInited()) {
                    HeadPhoneSdkController.getLowLatencyStatus(app, null);
                } else {
                    initLowLatencyUI();
                }
            } else {
                cvLowLatency.setVisibility(View.GONE);
            }

            if (misc1Support.isTouchLockSupport()) {
                cvTouchLock.setVisibility(View.VISIBLE);
                if (!MainActivity.getInst().isInited()) {
                    HeadPhoneSdkController.getTouchLockStatus(app, null);
                } else {
                    initTouchLockUI();
                }
            } else {
                cvTouchLock.setVisibility(View.GONE);
            }

            if(misc1Support.isSideToneSupport()) {
                cvSelfVoice.setVisibility(View.VISIBLE);
                if (!MainActivity.getInst().isInited()) {
                    HeadPhoneSdkController.getSideToneStatus(app, null);
                } else {
                    initSideToneUI();
                }
            } else {
                cvSelfVoice.setVisibility(View.GONE);
            }
        } else {
            cvLowLatency.setVisibility(View.GONE);
            cvTouchLock.setVisibility(View.GONE);
            cvSelfVoice.setVisibility(View.GONE);
        }

        if(misc2Support != null) {
            if(misc2Support.isLdacControlSupport()) {
                cvLdacOnOff.setVisibility(View.VISIBLE);
                if (!MainActivity.getInst().isInited()) {
                    HeadPhoneSdkController.getLdacOnOffStatus(app, null);
                } else {
                    // The flag is cleared first. The pass through onCheckedChanged and
                    // updateLdacOnOffUI that initLdacOnOffUI causes then takes the branch that
                    // only saves and tints, with no dialog and no write to the device.
                    // updateLdacOnOffUI sets the flag again at its end.
                    isLdacOnOffInit = false;
                    initLdacOnOffUI();
                }
            } else {
                cvLdacOnOff.setVisibility(View.GONE);
            }
            if(misc2Support.isTalkMicLedControlSupport()) {
                cvBusyLight.setVisibility(View.VISIBLE);
                // Applied only from the stored BusyLightStatus. No status request is made for this
                // card.
                updateBusyLightUi();
            } else {
                cvBusyLight.setVisibility(View.GONE);
            }
            if (misc2Support.isSpatialAudioSupport()) {
                cvSpatialAudio.setVisibility(View.VISIBLE);
                initSpatialAudioUi();
            } else {
                cvSpatialAudio.setVisibility(View.GONE);
            }
            // The card needs LE audio support on both sides: on the phone, as reported by Utils,
            // and on the headphone, through the CIS capability.
            if (Utils.isPhoneLeAudioSupport()
                    && misc2Support.isCisSupport()) {
                cvLeAudioConnection.setVisibility(View.VISIBLE);
            } else {
                cvLeAudioConnection.setVisibility(View.GONE);
            }
        } else {
            cvLdacOnOff.setVisibility(View.GONE);
            cvBusyLight.setVisibility(View.GONE);
            cvSpatialAudio.setVisibility(View.GONE);
            cvLeAudioConnection.setVisibility(View.GONE);
        }

        // Auto power off, the noise-control toggle and key configuration are gated by flags stored
        // in BaseApplication rather than by the capability objects.
        if(app.readBoolean("AutoPowerOffSupport", false)) {
            cvAutoPowerOff.setVisibility(View.VISIBLE);
            if(!MainActivity.getInst().isInited()) {
                HeadPhoneSdkController.getAutoPowerOffValue(app, null);
            } else {
                updateApoUi();
            }
        } else {
            cvAutoPowerOff.setVisibility(View.GONE);
        }

        if(app.readBoolean("UxAncToggleSupport", false)) {
            cvNcSwitch.setVisibility(View.VISIBLE);
        } else {
            cvNcSwitch.setVisibility(View.GONE);
        }

        // With configurable keys, TouchLockStatus picks either the gesture card, which opens
        // GestureControlActivity, or its disabled variant. onCheckedChanged repeats this choice
        // when the touch-lock switch changes.
        if(app.readBoolean("KeyConfigureableSupport", false)) {
            if (BaseApplication.getContext().readBoolean("TouchLockStatus", false)) {
                cvGestureControl.setVisibility(View.VISIBLE);
                cvGestureControlDisable.setVisibility(View.GONE);
            } else {
                cvGestureControl.setVisibility(View.GONE);
                cvGestureControlDisable.setVisibility(View.VISIBLE);
            }
        } else {
            cvGestureControl.setVisibility(View.GONE);
            cvGestureControlDisable.setVisibility(View.GONE);
        }

        if(MainActivity.getInst() != null) {
            MainActivity.getInst().setInit(true);
        }
        // Until all device parameters are flagged as received, a loading dialog is shown and a
        // timer stores the flag after 15 * 1000 = 15000 ms. The timer only stores the flag. Hiding
        // the dialog is left to a later call of this method, which then finds the flag true and
        // takes the first branch.
        boolean gotparas = app.readBoolean("Got_All_DeviceParas", false);
        if(gotparas) {
            ((BaseActivity) getActivity()).hideLoadingDialog("");
        } else {
            ((BaseActivity) getActivity()).showLoadingDialog("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    app.saveBoolean("Got_All_DeviceParas", true);
                }
            }, 15 * 1000);
        }

        // Runs last, after the cards are settled.
        updateLatestFwDot();
    }

    /**
     * Shows the dot only when a latest firmware record exists and carries a download URL. If
     * either is missing, the dot is hidden.
     */
    public void updateLatestFwDot() {
        TLog.d(TAG, "updateLatestFwDot");
        if(Device.getInstance().getLatestFirmWare() != null
            && Device.getInstance().getLatestFirmWare().getDownloadurl() != null) {
            ivLatestFwDot.setVisibility(View.VISIBLE);
        } else{
            ivLatestFwDot.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the stored BusyLightStatus on the switch and is skipped while the view is unbound.
     * The switch is bound as a click target, not a checked-change target, so setChecked here sends
     * nothing to the headphone.
     */
    public void updateBusyLightUi() {
        boolean isChecked = BaseApplication.getContext().readBoolean("BusyLightStatus", false);
        TLog.d(TAG, "BusyLightStatus:" + isChecked);
        if(swBusyLight != null) {
            swBusyLight.setChecked(isChecked);
            updateBusyLightUi(isChecked);
        }
    }

    /**
     * Changes only the tint. setTrackTintMode needs API 23 (M), hence the version check. Callers
     * pass the state because, after a tap, the switch has already toggled.
     */
    public void updateBusyLightUi(boolean isChecked) {
        if (isChecked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swBusyLight.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swBusyLight.setTrackTintMode(PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Shows the stored AutoPowerOffValue (default 0) as text through Utils.getApoString. The text
     * view is null-checked because this method may run while the view is unbound.
     */
    public void updateApoUi() {
        int sleepTimeByte = BaseApplication.getContext().readInt("AutoPowerOffValue", 0);
        TLog.d(TAG, "ApoStatus:" + sleepTimeByte + ", " + Utils.getApoString(sleepTimeByte) + "" + tvAutoPowerOffValue);
        if (tvAutoPowerOffValue != null) {
            tvAutoPowerOffValue.setText(Utils.getApoString(sleepTimeByte));
        }
    }

    /**
     * Same shape as updateApoUi, for the stored volume limit.
     */
    public void updateVolLimitUi() {
        int data = BaseApplication.getContext().readInt("KM_VOL_LIMIT", 0);
        TLog.d(TAG, "VolLimitValue:" + data + ", " + Utils.getVolLimitString(data));
        if (tvVolumeLimitValue != null) {
            tvVolumeLimitValue.setText(Utils.getVolLimitString(data));
        }
    }

    /**
     * Same shape as updateApoUi, for the stored playtime limit.
     */
    public void updateTimeLimitUi() {
        int data = BaseApplication.getContext().readInt("KM_PLAY_LIMIT", 0);
        TLog.d(TAG, "TimeLimitValue:" + data + ", " + Utils.getTimeLimitString(data));
        if (tvPlaytimeLimitValue != null) {
            tvPlaytimeLimitValue.setText(Utils.getTimeLimitString(data));
        }
    }

    /**
     * Bound only to the low-latency switch. Down, up and cancel return false, so the switch still
     * receives them and a tap toggles it, which reaches onClick. Every other action, such as a
     * move, returns true and is consumed, so the switch never receives a drag.
     */
    @Override
    @OnTouch({R.id.sw_low_latency})
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TLog.d(TAG, "ACTION_DOWN:" + v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                TLog.d(TAG, "ACTION_UP:" + v);
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Runs for user taps and for every setChecked call that changes a state, including calls from
     * the init*UI methods. Each branch except heart rate saves the new value under its key and
     * calls the matching update*UI method, which uses its init flag to decide whether to send the
     * value. The heart-rate branch calls BaseApplication directly.
     */
    @Override
    @OnCheckedChanged({R.id.cv_heart_rate_measure_switch,
            R.id.sw_ldac_on_off,
            R.id.sw_touch_lock,
            R.id.sw_multi_point_switch,
            R.id.sw_wear_sensor,
            R.id.sw_side_tone,
            R.id.sw_spatial_audio
    })
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.cv_heart_rate_measure_switch:
                if (isChecked) {
                    switchHeartRateMeasure.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                    BaseApplication.getContext().enableHeartRateMeasure();
                } else {
                    switchHeartRateMeasure.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    BaseApplication.getContext().disableHeartRateMeasure();
                }
                break;
            case R.id.sw_ldac_on_off:
                // With the flag set, the change came from the user: turning LDAC on asks for
                // confirmation in a dialog, while turning it off is saved and sent at once. With
                // the flag clear, the change came from initLdacOnOffUI or from Cancel, and it is
                // only saved and tinted.
                if(isLdacOnOffInit) {
                    // The tint follows the switch at once, before the dialog is answered. Cancel
                    // resets it through the revert path below.
                    if (isChecked) {
                        swLdacOnOff.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                    } else {
                        swLdacOnOff.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    }
                    if (isChecked) {
                        View vw = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ldac, null);
                        vw.setBackgroundColor(Color.TRANSPARENT);
                        TextView btLdacOk = ((TextView) vw.findViewById(R.id.bt_ldac_ok));
                        TextView btLdacCancel = ((TextView) vw.findViewById(R.id.bt_ldac_cancel));
                        TextView tvLdacInfo = (TextView) vw.findViewById(R.id.tv_info);
                        tvLdacInfo.setText(getString(R.string.ldac_tips_1)
                                + "\n" + getString(R.string.ldac_tips_2)
                                + "\n" + getString(R.string.ldac_tips_3));
                        TextView tvLdacTitle = (TextView) vw.findViewById(R.id.tv_title);
                        tvLdacTitle.setText("LDAC");

                        // Created before the buttons are wired, so both listeners can dismiss this
                        // dialog.
                        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();

                        btLdacCancel.setOnClickListener(vv -> {
                            TLog.d(TAG, "clicked Cancel button.");
                            dialog.dismiss();
                            // Cancel checks the stored value. If it is false, the flag is cleared
                            // and the switch is set back to off. That re-enters onCheckedChanged
                            // on the no-dialog branch, saves false and tints without sending. If
                            // the stored value is already true, the switch is left on.
                            boolean isChk = BaseApplication.getContext().readBoolean("LdacOnOffStatus", false);
                            TLog.d(TAG, "diglog dismissing. isChk:" + isChk);
                            if(!isChk) {
                                isLdacOnOffInit = false;
                                swLdacOnOff.setChecked(isChk);
                            }
                        });
                        btLdacOk.setOnClickListener(vv -> {
                            TLog.d(TAG, "clicked OK button.");
                            // Because the flag is set, updateLdacOnOffUI sends byte 1 to the
                            // headphone after the value is saved.
                            BaseApplication.getContext().saveBoolean("LdacOnOffStatus", isChecked);
                            updateLdacOnOffUI(isChecked);
                            dialog.dismiss();
                        });
                        // Back or a tap outside the dialog counts as Cancel.
                        dialog.setOnCancelListener(d -> btLdacCancel.performClick());
                        dialog.setView(vw);
                        dialog.show();
                    } else {
                        BaseApplication.getContext().saveBoolean("LdacOnOffStatus", false);
                        updateLdacOnOffUI(false);
                    }
                } else {
                    BaseApplication.getContext().saveBoolean("LdacOnOffStatus", isChecked);
                    updateLdacOnOffUI(isChecked);
                }
                break;
            case R.id.sw_multi_point_switch:
                // Saved first, so MultiPointStatus already holds the new state when
                // updateMultiPointSwitchUI sends it.
                BaseApplication.getContext().saveBoolean("MultiPointStatus", isChecked);
                updateMultiPointSwitchUI(isChecked);
                break;
            case R.id.sw_touch_lock:
                // TouchLockStatus also controls the gesture cards, so they switch here in the same
                // way as in updateAllUi. The byte that updateTouchLockUI sends is inverted; see
                // that method.
                BaseApplication.getContext().saveBoolean("TouchLockStatus", isChecked);
                updateTouchLockUI(isChecked);
                if(BaseApplication.getContext().readBoolean("KeyConfigureableSupport", false)) {
                    if(isChecked) {
                        cvGestureControl.setVisibility(View.VISIBLE);
                        cvGestureControlDisable.setVisibility(View.GONE);
                    } else {
                        cvGestureControl.setVisibility(View.GONE);
                        cvGestureControlDisable.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.sw_wear_sensor:
                // Saved under PAUSES_MUSIC_WHEN_TAKEOFF_VALUE, the same key that initWearSensorUI
                // reads.
                BaseApplication.getContext().saveBoolean("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", isChecked);
                updateWearSensorUI(isChecked);
                break;
            case R.id.sw_side_tone:
                BaseApplication.getContext().saveBoolean("SideToneStatus", isChecked);
                updateSideToneUI(isChecked);
                break;
            case R.id.sw_spatial_audio:
                BaseApplication.getContext().saveBoolean("SpatialAudioStatus", isChecked);
                updateSpatialAudioUI(isChecked);
                break;
        }
    }

    /**
     * Gates both the LDAC dialog and the write in updateLdacOnOffUI. It is false until the first
     * updateLdacOnOffUI call, and updateAllUi and Cancel clear it again so the next checked change
     * is applied without a dialog or write.
     */
    private boolean isLdacOnOffInit = false;

    /**
     * Performs the same steps as the OK button listener in onCheckedChanged. It takes the (dialog,
     * which) parameters of a dialog click with the new state passed in front.
     */
    private void onLdacDialogOk(boolean isChecked, DialogInterface dialog, int id) {
        TLog.d(TAG, "you select OK.");
        BaseApplication.getContext().saveBoolean("LdacOnOffStatus", isChecked);
        updateLdacOnOffUI(isChecked);
        dialog.dismiss();
    }

    /**
     * Has the DialogInterface.OnClickListener shape, so it can be passed as a method reference for
     * a button that only closes its dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Handles taps on cards, info icons and the two switches bound as click targets. Both switches
     * have already toggled when this runs, so isChecked() gives the new state. Cards start an
     * activity or show a fragment through the parent fragment manager. Info icons pass a title and
     * a text resource to Utils.showTips.
     */
    @Override
    @OnClick({R.id.cv_sleep_timer,
            R.id.cv_vol_limit,
            R.id.cv_time_limit,
            R.id.cv_product_guide,
            R.id.cv_about,
            R.id.cv_quick_start_guide,
            R.id.cv_user_manual,
            R.id.cv_ar_setting,
            R.id.iv_wear_sensor_info,
            R.id.iv_audio_latency_info,
            R.id.iv_multi_point_switch_info,
            R.id.iv_side_tone_info,
            R.id.iv_vol_limit_info,
            R.id.iv_auto_off_info,
            R.id.iv_nc_switch_info,
            R.id.iv_hearing_test_info,
            R.id.sw_low_latency,
            R.id.sw_busy_light,
            R.id.cv_nc_switch,
            R.id.cv_voice_assistant,
            R.id.cv_hearing_test,
            R.id.cv_multi_point_manage,
            R.id.cv_gesture_control,
            R.id.cv_le_audio_connection
    })
    public void onClick(View v) {
        // Reloads the static stored values before every handled tap.
        _getStoreData();
        switch (v.getId()) {
            case R.id.sw_busy_light:
                updateBusyLightUi(swBusyLight.isChecked());
                // Sends byte 1 for on and 0 for off, taken from the already-toggled switch.
                HeadPhoneSdkController.setBusyLightStatus(new byte[] {(byte) (swBusyLight.isChecked() ? 1 : 0)}, null);
                TLog.d(TAG, "busylight is on:" + swBusyLight.isChecked());
                break;
            case R.id.iv_wear_sensor_info:
                Utils.showTips(getContext(),
                        R.string.auto_play_pause,
                        R.string.wear_sensor_tips, null);
                break;
            case R.id.iv_vol_limit_info:
                Utils.showTips(getContext(),
                        R.string.volume_limit,
                        R.string.volume_limit_tips, null);
                break;

            case R.id.iv_multi_point_switch_info:
                Utils.showTips(getContext(),
                        R.string.multi_connection,
                        R.string.multi_conn_tips, null);
                break;
            case R.id.iv_side_tone_info:
                Utils.showTips(getContext(),
                        R.string.call_self_voice,
                        R.string.side_tone_tips, null);
                break;
            case R.id.iv_nc_switch_info:
                Utils.showTips(getContext(), R.string.nosie_control_settings,
                        R.string.amb_key_toggle_help_remind_info, null);
                break;
            case R.id.iv_auto_off_info:
                Utils.showTips(getContext(),
                        R.string.auto_off,
                        R.string.auto_off_tips, null);
                break;
            case R.id.iv_audio_latency_info:
                Utils.showTips(getContext(),
                        R.string.low_latency,
                        R.string.audio_latency_tips, null);
                break;
            case R.id.iv_hearing_test_info:
                Utils.showTips(getContext(),
                        R.string.hearing_test,
                        R.string.hearing_test_help_remind_info, null);
                break;
            case R.id.sw_low_latency:
                boolean isChecked = swLowLatency.isChecked();
                // The new state is sent first, then saved under LowLatencyStatus, which
                // initLowLatencyUI reads on later passes. The tint call needs API 23.
                HeadPhoneSdkController.setLowLatencyStatus(new byte[] {(byte)(isChecked ? 1 : 0)}, null);
                BaseApplication.getContext().saveBoolean("LowLatencyStatus", isChecked);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    updateLowLatencyUI(isChecked);
                }
                TLog.d(TAG, "" + swLowLatency.isChecked());
                break;
            case R.id.cv_gesture_control:
                // The GestureControlActivity, HearingTestActivity, InformationActivity and
                // MultiPointManageActivity cards start their activity from getActivity(), so they
                // need an attached fragment.
                Intent intent = new Intent(getActivity(), GestureControlActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.cv_hearing_test:
                intent = new Intent(getActivity(), HearingTestActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.cv_about:
                AboutActivity.enterAboutActivity(getActivity());
                break;

            case R.id.cv_product_guide:
                intent = new Intent(getActivity(), InformationActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.cv_voice_assistant:
                VoiceAssistantFragment assistantFragment = new VoiceAssistantFragment(getContext(), null);
                // Each dialog-style card builds a new fragment per tap, with the context and null,
                // and shows it on the parent fragment manager using that fragment's own tag.
                assistantFragment.show(getParentFragmentManager(), assistantFragment.getTag());
                break;
            case R.id.cv_sleep_timer:
                ClosedTimeAfterFragment closedTimeAfterFragment = new ClosedTimeAfterFragment(getContext(), null);
                closedTimeAfterFragment.show(getParentFragmentManager(), closedTimeAfterFragment.getTag());
                break;
            case R.id.cv_vol_limit:
                VolumeLimitFragment volumeLimitFragment = new VolumeLimitFragment(getContext(), null);
                volumeLimitFragment.show(getParentFragmentManager(), volumeLimitFragment.getTag());
                break;
            case R.id.cv_time_limit:
                PlaytimeLimitFragment playtimeLimitFragment = new PlaytimeLimitFragment(getContext(), null);
                playtimeLimitFragment.show(getParentFragmentManager(), playtimeLimitFragment.getTag());
                break;
            case R.id.cv_ar_setting:
                ArSettingFragment arSettingFragment = new ArSettingFragment(getContext(), null);
                arSettingFragment.show(getParentFragmentManager(), arSettingFragment.getTag());
                break;
            case R.id.cv_multi_point_manage:
                Intent mulitiPointManage = new Intent(getActivity(), MultiPointManageActivity.class);
                getActivity().startActivity(mulitiPointManage);
                break;
            case R.id.cv_user_manual:
                UserManualActivity.enterUserManualActivity(getActivity());
                break;
            case R.id.cv_quick_start_guide:
                QuickStartGuideActivity.enterQuickStartGuideActivity(getActivity(), false);
                break;
            case R.id.cv_nc_switch:
                NoiseControlSwitchFragment fragment = new NoiseControlSwitchFragment(getContext(), null);
                fragment.show(getParentFragmentManager(), fragment.getTag());
                break;
            case R.id.cv_le_audio_connection:
                LeAudioConnectionFragment fragment1 = new LeAudioConnectionFragment(getContext(), null);
                fragment1.show(getParentFragmentManager(), fragment1.getTag());
                break;
        }
    }


    /**
     * Releases the ButterKnife binding, which nulls the bound view fields. sInst is cleared only
     * if it still points at this instance, so destroying an older instance cannot wipe a newer
     * instance's entry.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.d(TAG, "onDestroyView:" + this);
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
        if (sInst == this) {
            sInst = null;
        }
    }

    /**
     * Calls setTakeOffStatus with an empty payload, then only tints through
     * updateWearSensorUiOnly. It differs from updateWearSensorUI, which sends a 1 or 0 byte and
     * respects isWearSensorInit.
     */
    private void updateWearSensorUi(boolean isChecked) {
        TLog.d(TAG, "updateWearSensorUi, isChecked:" + isChecked);
        HeadPhoneSdkController.setTakeOffStatus(new byte [] {}, null);
        updateWearSensorUiOnly(isChecked);
    }

    /**
     * Changes only the tint. Nothing is saved or sent.
     */
    public void updateWearSensorUiOnly(boolean isChecked) {
        TLog.d(TAG, "updateWearSensorUiOnly, isChecked:" + isChecked);
        if (isChecked) {
            swWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
    }

    // Loads the stored assistant, device and auto-off values from preferences
    void _getStoreData() {
        // A key that is absent or holds an empty string leaves its static field as it is. A stored
        // JSON string is parsed with Gson into Assistant or DeviceU. The editor created here is
        // the one setAssistant writes through.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mEditor = mPrefs.edit();
        Gson gson = new Gson();
        String assistantString = mPrefs.getString("assistant", "");
        String deviceString = mPrefs.getString("device", "");
        String closedTimeAfterString = mPrefs.getString("closed_time_after", "");
        if (!assistantString.equals(""))
            assistant = gson.fromJson(assistantString, Assistant.class);
        if (!deviceString.equals(""))
            device = gson.fromJson(deviceString, DeviceU.class);
        if (!closedTimeAfterString.equals(""))
            closedTimeAfterValue = closedTimeAfterString;
    }

    /**
     * Copies the "value" extra of an OK result into the field for its request code. Only
     * CLOSED_TIME_AFTER_REQUEST_CODE also updates a view, writing the text into the auto power off
     * value field. Any other result code leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Hello Return", " from main");
        if (requestCode == DEVICE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle resultData = data.getExtras();
                device = (DeviceU) resultData.getSerializable("value");
            }
        } else if (requestCode == SETTING_FOR_CALL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle resultData = data.getExtras();
                settingForCallValue = resultData.getString("value");
            }
        } else if (requestCode == CLOSED_TIME_AFTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle resultData = data.getExtras();
                closedTimeAfterValue = resultData.getString("value");
                tvAutoPowerOffValue.setText(closedTimeAfterValue);
            }
        } else if (requestCode == HELP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle resultData = data.getExtras();
                assistant = (Assistant) resultData.getSerializable("value");
            }
        }
    }

    public void setSettingForCallValue(String settingForCallValue) {
        this.settingForCallValue = settingForCallValue;
    }

    /**
     * Static, so the new device becomes the value every instance reads.
     */
    public static void setDevice(DeviceU device) {
        SettingsFragment.device = device;
    }

    /**
     * Stores the assistant in the shared static field and persists it as JSON under "assistant"
     * with a synchronous commit, so a later _getStoreData reads it back. It then dismisses
     * helpFragment. Both mEditor and helpFragment must be set before this is called.
     */
    public void setAssistant(Assistant assistant) {
        SettingsFragment.assistant = assistant;
        Gson gson = new Gson();
        String assistantString = gson.toJson(SettingsFragment.assistant);
        mEditor.putString("assistant", assistantString);
        mEditor.commit();
        helpFragment.dismiss();
    }

    /**
     * Brings the switch in line with the stored value. If they differ, setChecked fires
     * onCheckedChanged, which saves the same value and calls updateWearSensorUI. If they match,
     * updateWearSensorUI is called directly. Either way, the update runs exactly once. The other
     * init*UI methods have the same shape, except initLowLatencyUI.
     */
    public void initWearSensorUI() {
        boolean isChecked = BaseApplication.getContext().readBoolean("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", false);
        TLog.d(TAG, "initWearSensorUI, isChecked:" + isChecked + "" + swWearSensor.isChecked());
        if(isChecked != swWearSensor.isChecked()) {
            swWearSensor.setChecked(isChecked);
        } else {
            updateWearSensorUI(isChecked);
        }
    }

    /**
     * Starts false, so the first updateWearSensorUI call on this instance only tints. Every later
     * call also sends the value.
     */
    private boolean isWearSensorInit;
    /**
     * Example: on the first load, the stored value is true and the switch is off. setChecked(true)
     * arrives here with the flag false, so the switch is tinted SRC_OVER and nothing is sent. A
     * later user tap to off arrives with the flag true and sends byte 0.
     */
    private void updateWearSensorUI(boolean isChecked) {
        TLog.d(TAG, "updateWearSensorUI, isChecked:" + isChecked + " isWearSensorInit:" + isWearSensorInit);
        if (isChecked) {
            swWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        if(isWearSensorInit) {
            HeadPhoneSdkController.setTakeOffStatus(new byte[]{(byte) (isChecked ? 1 : 0)}, null);
        }
        isWearSensorInit = true;
    }

    /**
     * Same shape as initWearSensorUI, reading MultiPointStatus.
     */
    public void initMultiPointSwithUI() {
        boolean isChecked = BaseApplication.getContext().readBoolean("MultiPointStatus", false);
        TLog.d(TAG, "initMultiPointSwithUI, isChecked:" + isChecked + "" + swMultiPointSwitch.isChecked());
        if(isChecked != swMultiPointSwitch.isChecked()) {
            swMultiPointSwitch.setChecked(isChecked);
        } else {
            updateMultiPointSwitchUI(isChecked);
        }
    }

    /**
     * Starts false, so the pass made by initMultiPointSwithUI only tints. Later user changes send
     * 1 or 0 through setMultiPointStatus.
     */
    private boolean isMultiPointSwitchInit;
    private void updateMultiPointSwitchUI(boolean isChecked) {
        TLog.d(TAG, "updateMultiPointSwitchUI, isChecked:" + isChecked + " isMultiPointInit:" + isMultiPointSwitchInit);
        if (isChecked) {
            swMultiPointSwitch.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swMultiPointSwitch.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        if(isMultiPointSwitchInit) {
            HeadPhoneSdkController.setMultiPointStatus(new byte[]{(byte) (isChecked ? 1 : 0)}, null);
        }
        isMultiPointSwitchInit = true;
    }

    /**
     * Same shape as initWearSensorUI, reading TouchLockStatus.
     */
    public void initTouchLockUI() {
        boolean isChecked = BaseApplication.getContext().readBoolean("TouchLockStatus", false);
        TLog.d(TAG, "initTouchLockUI, isChecked:" + isChecked + "" + swTouchLock.isChecked());
        if(isChecked != swTouchLock.isChecked()) {
            swTouchLock.setChecked(isChecked);
        } else {
            updateTouchLockUI(isChecked);
        }
    }

    private boolean isTouchLockInit;
    /**
     * Unlike the other switches, the byte is inverted. A checked switch (TouchLockStatus true)
     * sends 0, and an unchecked one sends 1. The first call on this instance sends nothing.
     */
    private void updateTouchLockUI(boolean isChecked) {
        TLog.d(TAG, "updateTouchLockUI, isChecked:" + isChecked + " isTouchLockInit:" + isTouchLockInit);
        if (isChecked) {
            swTouchLock.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swTouchLock.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        if(isTouchLockInit) {
            HeadPhoneSdkController.setTouchLockStatus(new byte[]{(byte) (isChecked ? 0 : 1)}, null);
        }
        isTouchLockInit = true;
    }

    /**
     * Same shape as initWearSensorUI, reading SideToneStatus.
     */
    public void initSideToneUI() {
        boolean isChecked = BaseApplication.getContext().readBoolean("SideToneStatus", false);
        TLog.d(TAG, "initSideToneUI, isChecked:" + isChecked + "" + swSideTone.isChecked());
        if(isChecked != swSideTone.isChecked()) {
            swSideTone.setChecked(isChecked);
        } else {
            updateSideToneUI(isChecked);
        }
    }

    /**
     * Starts false, so only user changes after the first pass reach setSideToneStatus.
     */
    private boolean isSideToneInit;
    private void updateSideToneUI(boolean isChecked) {
        TLog.d(TAG, "updateSideToneUI, isChecked:" + isChecked + " isSideToneInit:" + isSideToneInit);
        if (isChecked) {
            swSideTone.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swSideTone.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        if(isSideToneInit) {
            HeadPhoneSdkController.setSideToneStatus(new byte[]{(byte) (isChecked ? 1 : 0)}, null);
        }
        isSideToneInit = true;
    }

    /**
     * Same shape as initWearSensorUI, reading SpatialAudioStatus.
     */
    public void initSpatialAudioUi() {
        boolean isChecked = BaseApplication.getContext().readBoolean("SpatialAudioStatus", false);
        TLog.d(TAG, "initSpatialAudioUI, isChecked:" + isChecked + "" + swSpatialAudio.isChecked());
        if(isChecked != swSpatialAudio.isChecked()) {
            swSpatialAudio.setChecked(isChecked);
        } else {
            updateSpatialAudioUI(isChecked);
        }
    }

    /**
     * Starts false, so only user changes after the first pass reach setSpatialAudioStatus.
     */
    private boolean isSpatialAudioInit;
    private void updateSpatialAudioUI(boolean isChecked) {
        TLog.d(TAG, "updateSpatialAudioUI, isChecked:" + isChecked + " isSideToneInit:" + isSpatialAudioInit);
        if (isChecked) {
            swSpatialAudio.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swSpatialAudio.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        if(isSpatialAudioInit) {
            HeadPhoneSdkController.setSpatialAudioStatus(new byte[]{(byte) (isChecked ? 1 : 0)}, null);
        }
        isSpatialAudioInit = true;
    }

    /**
     * Calls setChecked and updateLowLatencyUI only when the stored value differs from the switch.
     * The switch is a click target, so setChecked sends nothing. When the values already match,
     * the tint is left as it is.
     */
    public void initLowLatencyUI() {
        boolean isChecked = BaseApplication.getContext().readBoolean("LowLatencyStatus", false);
        TLog.d(TAG, "initLowLatencyUI, isChecked:" + isChecked + "" + swLowLatency.isChecked());
        if (isChecked != swLowLatency.isChecked()) {
            swLowLatency.setChecked(isChecked);
            updateLowLatencyUI(isChecked);
        }
    }

    /**
     * Changes only the tint. No init flag is needed, because low-latency writes happen in onClick.
     */
    private void updateLowLatencyUI(boolean isChecked) {
        TLog.d(TAG, "updateLowLatencyUI, isChecked:" + isChecked);
        if (isChecked) {
            swLowLatency.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swLowLatency.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Same shape as initWearSensorUI. Whether the pass reaches the device depends on
     * isLdacOnOffInit, which updateAllUi clears before calling this method.
     */
    public void initLdacOnOffUI() {
        boolean isChecked = BaseApplication.getContext().readBoolean("LdacOnOffStatus", false);
        TLog.d(TAG, "initLdacOnOffUI, isChecked:" + isChecked + "" + swLdacOnOff.isChecked());
        if(isChecked != swLdacOnOff.isChecked()) {
            swLdacOnOff.setChecked(isChecked);
        } else {
            updateLdacOnOffUI(isChecked);
        }
    }

    /**
     * Sends 1 or 0 only when the flag is already set. The flag is set at the end of every call, so
     * only a call that finds it cleared stays silent: the first call, or a call after updateAllUi
     * or Cancel cleared it.
     */
    private void updateLdacOnOffUI(boolean isChecked) {
        TLog.d(TAG, "updateLdacOnOffUI, isChecked:" + isChecked + " isLdacOnOffInit:" + isLdacOnOffInit);
        if (isChecked) {
            swLdacOnOff.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            swLdacOnOff.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        if(isLdacOnOffInit) {
            HeadPhoneSdkController.setLdacOnOffStatus(new byte[]{(byte) (isChecked ? 1 : 0)}, null);
        }
        isLdacOnOffInit = true;
    }
}
