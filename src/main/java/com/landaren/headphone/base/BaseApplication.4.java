package com.landaren.headphone.base;

import android.app.Application;
import com.landaren.headphone.ble.BleJsonUtils;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.ui.home.SoundEffectFragment;
import com.landaren.headphone.ui.settings.SettingsFragment;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import org.json.JSONObject;

/**
 * This class receives parsed BLE replies as a command and its JSON, stores the values through
 * saveInt, saveBoolean and saveString, and refreshes whichever screens currently exist. Each UI
 * call is skipped when its getInst() returns null.
 */
public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {
    private String mDeviceName;



    private void handleDeviceType(String cmd, JSONObject jObj) {
        TLog.d("HP.App", String.format("handleDeviceType, cmd:%s, jObj:%s", cmd, jObj.toString()));
        // This runs only while the flag is set. The flag is cleared before any work, so a second
        // reply to the same request is dropped.
        if (checkFlag(SdkApi.WF_FLAGS.WF_DEVICE_TYPE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_DEVICE_TYPE.ordinal());
            BaseApplication app = getContext();

            boolean isTws = jObj.optBoolean("IS_TWS");
            // IS_TWS must be saved before the box support request goes out, because
            // handleSmartChargeBoxSupport reads it to decide whether to ask for the box battery.
            saveBoolean("IS_TWS", isTws);
            if(isTws){
                HeadPhoneSdkController.getSmartChargeBoxSupport(app, mCallback);
                // The requests are staggered: ANC at 100 ms, charge status at 1000 ms (TWS only)
                // and battery notify at 5000 ms, with box support and battery level sent at once.
                // The ANC query therefore goes out before the other delayed ones.
                mHandler.postDelayed(() -> {
                    HeadPhoneSdkController.getBatteryChargeStatus(app, mCallback);
                }, 1000);

            }

            HeadPhoneSdkController.getBatteryLevel(app, mCallback);
            mHandler.postDelayed(() -> {
                HeadPhoneSdkController.setBatteryNotify(new byte[]{1}, mCallback);
            }, 5000);

            mHandler.postDelayed(() -> {
                sendAncCmd();
            }, 100);
        }
    }

    private String getColorKey(){
        // The color is stored per device name, so a device called "A" uses the key "A_Color". If
        // mDeviceName is null, Java concatenation gives "null_Color".
        return mDeviceName+"_Color";
    }

    private void handleDeviceColor(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleDeviceColor, cmd:" + cmd + ", jsonObject:" + jsonObject);
        printWAllFlagsValue();
        if (checkFlag(SdkApi.WF_FLAGS.WF_DEVICE_COLOR.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_DEVICE_COLOR.ordinal());
            printWAllFlagsValue();
            int color = jsonObject.optInt("DEVICE_COLOR", 0);
            // Colors outside 0..8 fall back to 0, the same value used when the key is missing.
            if (color < 0 || color > 8) {
                color = 0;
            }
            Utils.saveInt(getColorKey(), color);
            if (MyHome.getInst() != null) {
                MyHome.getInst().updateDevicePic(getContext());
            }
        }
    }

    private void handleLefRightEarMac(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleLefRightEarMac, cmd:" + cmd + ", jsonObject:" + jsonObject);
        // There is no flag gate here, so every MAC report overwrites the stored value. Commands
        // other than 8004 and 8005 are ignored.
        if ("8005".equals(cmd)) {
            saveString("8005", jsonObject.optString("LEFTEAR_MAC"));
        } else if ("8004".equals(cmd)) {
            saveString("8004", jsonObject.optString("RIGHTEAR_MAC"));
        }
    }

    private void handleSmartChargeBoxSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSmartChargeBoxSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_SMART_BOX_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SMART_BOX_SUPPORT.ordinal());
            boolean isSupport = jsonObject.optBoolean("B_SMARTBOX_SUPPORT");
            saveBoolean("B_SMARTBOX_SUPPORT", isSupport);
            if (MyHome.getInst() != null) {
                MyHome.getInst().updateBatLevel(getContext());
            }
            // The box battery is requested only when the device is TWS and reports smart box
            // support.
            if (readBoolean("IS_TWS", false) && isSupport) {
                HeadPhoneSdkController.getBatteryLevelBox(this, null);
            }
        }
    }

    private void handleBatteryChargeStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@bat@ handleChargeStatus enter"+", cmd:" + cmd + ", jsonObject:" + jsonObject);
        TLog.d("HP.App", "@bat@ handleChargeStatus a");
        // This handler is not flag gated. A missing key stores 0.
        int value = jsonObject.optInt("BATTERY_CHARGE_STATUS");
        saveInt("BATTERY_CHARGE_STATUS", value);
        if (MyHome.getInst() != null) {
            MyHome.getInst().updateBatLevel(getContext());
        }
        // For device names in nameBatteryChargeDisableAmbUI, a charge status change triggers a
        // fresh ANC status query 200 ms later.
        if(Utils.isIncludeIn(mDeviceName,Utils.nameBatteryChargeDisableAmbUI)){
            mHandler.postDelayed(() -> {
                HeadPhoneSdkController.getAncStatus(this,null);
            }, 200);
        }
    }

    // key: 0 = left ear, 1 = right ear, 2 = charging box
    private void handleBatteryLevel(String cmd, JSONObject jsonObject, int key) {
        TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);
        // Unlike the other handlers, this one never calls delFlag, so every battery report is
        // processed for as long as the side's flag stays set.
        int value;
        switch (key) {
            case 0:
                value = jsonObject.optInt("LEFTEAR_BATTERY_LEVEL_VALUE");
                if (checkFlag(SdkApi.WF_FLAGS.WF_BATTERY_LEFT.ordinal())) {
                    TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);
                    // Only the ear reports send message 12 when the main screen is not ready. The
                    // box report does not.
                    if (!isMainReady()) {
                        sendMsg(12, 0L);
                    }
                    // optInt returns 0 when the key is missing, and values of 0 or below are not
                    // stored, so the last known level stays on screen.
                    if (value > 0) {
                        saveInt("LEFTEAR_BATTERY_LEVEL_VALUE", value);
                        if (MyHome.getInst() != null) {
                            MyHome.getInst().updateBatLevel(getContext());
                        }
                    }
                }
                break;
            case 1:
                value = jsonObject.optInt("RIGHTEAR_BATTERY_LEVEL_VALUE");
                if (checkFlag(SdkApi.WF_FLAGS.WF_BATTERY_RIGHT.ordinal())) {
                    TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);
                    if (!isMainReady()) {
                        sendMsg(12, 0L);
                    }
                    if (value > 0) {
                        saveInt("RIGHTEAR_BATTERY_LEVEL_VALUE", value);
                        if (MyHome.getInst() != null) {
                            MyHome.getInst().updateBatLevel(getContext());
                        }
                    }
                }
                break;

            case 2: {
                value = jsonObject.optInt("CHARGEBOX_BATTERY_LEVEL_VALUE");
                if (checkFlag(SdkApi.WF_FLAGS.WF_BATTERY_BOX.ordinal())) {
                    TLog.d("HP.App", "@bat@ handleBatteryLevel, cmd:" + cmd + ", jsonObject:" + jsonObject + " key:" + key);

                    if (value > 0) {
                        saveInt("CHARGEBOX_BATTERY_LEVEL_VALUE", value);
                        if (MyHome.getInst() != null) {
                            MyHome.getInst().updateBatLevel(getContext());
                        }
                    }
                }
                break;
            }
        }
    }

    private void handleAncSupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncSupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_SUPPORT_LIST.ordinal());
            AncSupport ancSupport = BleJsonUtils.jsonToAncSupport(jsonObject);
            TLog.d("HP.App", "ResultBean AncSupport:" + ancSupport.toString());
            Device.getInstance().setAncSupport(ancSupport);
            // The awareness toggle is switched on in the UI only for devices that support
            // awareness but have no awareness slider.
            if (ancSupport.isAwarenessSupport() && !ancSupport.isAwarenessSlideSupport() && MyHome.getInst() != null) {
                MyHome.getInst().updateAwarenessOn();
            }
            HeadPhoneSdkController.getAncStatus(this, null);
            HeadPhoneSdkController.getEnhanceVoice(this, null);
            HeadPhoneSdkController.getAwarenessValue(this, null);
            // Slide value and ANC table are queried only when the slider is supported. Their
            // handlers read AMB_STATUS, which is stored by the ANC status reply.
            if (ancSupport.isAncSlideSupport()) {
                HeadPhoneSdkController.obtainAncSlideValue(this, null);
                HeadPhoneSdkController.obtainAncTable(this, null);
            }
            if (ancSupport.isWindDetectHaSupport()) {
                HeadPhoneSdkController.obtainAwnWindSwitch(this, null);
            }

            // The remaining commands are sent 100 ms after the ANC queries are issued.
            mHandler.postDelayed(() -> {
                sendOtherCmd();
            }, 100);
        }
    }

    private void handleSmartAncUiStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleSmartAncUiStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal());
            // Any value other than 0 or 1 is stored as 5. So 0 turns ambient control off, 1
            // selects choice 0, and anything else selects choice 1.
            int status = jsonObject.optInt("HW_NOSIE_CANCELLING_STATUS");
            if (status != 0  && status != 1) {
                status = 5;
            }
            saveInt("AMB_STATUS", status);
            MyHome myHome = MyHome.getInst();
            if (myHome != null) {
                if (status == 0) {
                    myHome.updateAmbientControl(false);
                } else {
                    if (status == 1) {
                        myHome.updateNoiseControlOn();
                        myHome.updateChoiceF(0);
                        MyHome.getData().setCurrentChoiceIdx(0);
                    } else {
                        myHome.updateChoiceF(1);
                        MyHome.getData().setCurrentChoiceIdx(1);
                    }
                    myHome.updateAmbientControl(true);
                }
            }
        }
    }

    private void handleAncModeUiStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncModeUiStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        // This handler and handleSmartAncUiStatus both act only while WF_ANC_STATUS is set and
        // both clear it first, so whichever reply arrives first consumes the flag and the other is
        // ignored until the flag is set again.
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_STATUS.ordinal());

            int ambStatus = jsonObject.optInt("AMB_STATUS");
            saveInt("AMB_STATUS", ambStatus);
            if (MyHome.getInst() != null) {

                // On devices listed in nameOffEarDisableAmbUI, the ambient UI is updated only when
                // the stored ear detection value is 3, as saved by handleEarStatus. AMB_STATUS is
                // saved either way.
                if(!Utils.isIncludeIn(mDeviceName,Utils.nameOffEarDisableAmbUI)||
                        3 == readInt("EAR_DETECTION_CURRENT_VALUE",0)) {
                    MyHome.getInst().updateAmbientControlFromStatus(ambStatus);
                }
            }
            // Mode 5 refreshes the enhance-voice value and mode 3 the adaptive value. Other modes
            // send no follow-up request.
            if (5 == ambStatus) {
                HeadPhoneSdkController.getEnhanceVoice(this, null);
            } else if (3 == ambStatus) {
                HeadPhoneSdkController.obtainAncAdaptiveValue(this, null);
            }
            // For devices in nameBatteryChargeDisableAmbUI, the ear view is refreshed after every
            // mode reply that passes the flag check.
            if(Utils.isIncludeIn(mDeviceName,Utils.nameBatteryChargeDisableAmbUI)){
                if(MyHome.getInst()!=null){
                    MyHome.getInst().showEar();
                }
            }

        }
    }

    private void handleWindyFlag(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleWindyFlag, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_WINDY_FLAG.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_WINDY_FLAG.ordinal());
            boolean chflag = jsonObject.optBoolean("CHFLAG");
            BaseApplication app = getContext();
            int ambStatus = app.readInt("AMB_STATUS", 0);
            TLog.d("HP.App", "@amb@ ambStatus:" + ambStatus);
            if (ambStatus == 3) {
                if (MyHome.getInst() != null) {
                    // With the wind flag set, the adaptive display is forced to 50. Otherwise it
                    // shows the stored ANC_ADAPTIVE_VALUE, which handleAncAdaptiveValue has
                    // already clamped to 0..20.
                    int Value = chflag ? 50 : app.readInt("ANC_ADAPTIVE_VALUE", 0);
                    MyHome.getInst().updateAncAdaptive(Value);
                }
            } else if (ambStatus == 5) {
                // In mode 5, the windy state is shown only if the user's AWN_WIND_SW switch is on.
                // Otherwise it is forced off. Any other AMB_STATUS leaves the UI untouched.
                if (Utils.readBoolean("AWN_WIND_SW", false)) {
                    if (MyHome.getInst() != null) {
                        TLog.d("HP.App", "@amb@ will updateAwnWindy:" + chflag);
                        MyHome.getInst().updateAwnWindy(chflag);
                    }
                } else {
                    if (MyHome.getInst() != null) {
                        TLog.d("HP.App", "@amb@ AWN_WIND_SW is OFF, updateAwnWindy:false");
                        MyHome.getInst().updateAwnWindy(false);
                    }
                }
            }
        }
    }

    private void handleAwnWindSw(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAwnWindSw, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_AWN_WIND_SW.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_AWN_WIND_SW.ordinal());
            boolean status = jsonObject.optBoolean("CHFLAG");
            Utils.saveBoolean("AWN_WIND_SW", status);
            // Turning the switch off also clears any windy indicator already shown. Turning it on
            // waits for the next wind flag.
            if(!status && MyHome.getInst() != null){
                MyHome.getInst().updateAwnWindy(false);
            }
        }
    }

    private void handleAncAdaptiveValue(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncAdaptiveValue, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_ADAPTIVE_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_ADAPTIVE_VALUE.ordinal());
            int value = jsonObject.optInt("ANC_ADAPTIVE_VALUE");
            // The value is clamped to 0..20, so 25 is stored as 20 and -3 as 0. The UI is pushed
            // only while the mode is 3.
            if (value < 0) {
                value = 0;
            }
            if (value > 20) {
                value = 20;
            }
            BaseApplication app = getContext();
            app.saveInt("ANC_ADAPTIVE_VALUE", value);
            int ambStatus = app.readInt("AMB_STATUS", 0);
            if (ambStatus == 3 && MyHome.getInst() != null) {
                MyHome.getInst().updateAncAdaptive(value);
            }
        }
    }

    private void handleAncSlideValue(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncSlideValue, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_SLIDE_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_SLIDE_VALUE.ordinal());
            int ancSlideValue = jsonObject.optInt("ANC_SLIDE_VALUE");
            // The value is clamped to 0..20 before conversion, and the converted value is what the
            // seekbar key holds.
            if (ancSlideValue < 0) {
                ancSlideValue = 0;
            }
            if (ancSlideValue > 20) {
                ancSlideValue = 20;
            }

            saveInt("anc_seekbar", Utils.convertValue(ancSlideValue));
            // A default of -1 means no AMB_STATUS has been stored yet. In that case only the
            // stored value is updated and the UI is left alone.
            int ambStatus = this.readInt("AMB_STATUS", -1);
            if (ambStatus != -1 && MyHome.getInst() != null) {
                MyHome.getInst().updateAncSlide();
            }
        }
    }

    private void handleAncTable(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@amb@ handleAncTable, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ANC_TABLE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ANC_TABLE.ordinal());
            int level = jsonObject.optInt("ANC_TABLE");
            // Only the upper bound is enforced here, so 7 is stored as 4.
            if (level > 4) {
                level = 4;
            }
            // The level is saved before the AMB_STATUS check, so it is kept even when the UI is
            // not refreshed.
            Utils.saveInt("anc_table", level);
            int ambStatus = this.readInt("AMB_STATUS", -1);
            if (ambStatus == -1) {
                return;
            }
            if (MyHome.getInst() != null) {
                if (level == 2) {
                    MyHome.getInst().updateAncAdaptive(-10);
                } else if (level == 4) {
                    MyHome.getInst().updateAncSlide();
                }
            }
        }
    }
    private void handleMisc2Support(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@bom@ handleMisc2Support, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MISC2_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MISC2_SUPPORT.ordinal());

            Misc2Support misc2Support = BleJsonUtils.jsonToMisc2Support(jsonObject);
            TLog.d("HP.App", "ResultBean Misc2Support:" + misc2Support.toString());
            (Device.getInstance()).setMisc2Support(misc2Support);

            // Each status query is sent only for features the device reports as supported, so
            // unsupported features never get a reply handler call.
            if (misc2Support.isLdacControlSupport()) {
                TLog.d("HP.App", "isLdacControlSupport:" + misc2Support.isLdacControlSupport());
                HeadPhoneSdkController.getLdacOnOffStatus(this, null);
            }

            if (misc2Support.isTalkMicLedControlSupport()) {
                TLog.d("HP.App", "isTalkMicLedControlSupport:" + misc2Support.isTalkMicLedControlSupport());
                HeadPhoneSdkController.obtainBusyLightStatus(this, null);
            }

            if (misc2Support.isBoneMicSupport()) {
                TLog.d("HP.App", "isBoneMicSupport:" + misc2Support.isBoneMicSupport());
                HeadPhoneSdkController.obtainBoneMicStatus(this, null);
            }

            if (misc2Support.isSpatialAudioSupport()) {
                TLog.d("HP.App", "isSpatialAudioSupport:" + misc2Support.isSpatialAudioSupport());
                HeadPhoneSdkController.obtainSpatialAudioStatus(this, null);
            }

            if (misc2Support.isCisSupport()) {
                TLog.d("HP.App", "isCisSupport:" + misc2Support.isCisSupport());
                HeadPhoneSdkController.obtainCisBroadcastStatus(this, null);
            }

            if (misc2Support.isDynamicBassSupport()) {
                TLog.d("HP.App", "isDynamicBassSupport:" + misc2Support.isDynamicBassSupport());
                HeadPhoneSdkController.obtainDynamicBassStatus(this, null);
            }
        }
    }

    private void handleBusyLightStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleBusyLightStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_BUSY_LIGHT_STATUS.ordinal())
                ) {
            delFlag(SdkApi.WF_FLAGS.WF_BUSY_LIGHT_STATUS.ordinal());
            saveBoolean("BusyLightStatus", jsonObject.optBoolean("BusyLightStatus", false));
            if (SettingsFragment.getInst() != null) {
                SettingsFragment.getInst().updateBusyLightUi();
            }
        }
    }

    private void handleEarStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleEarStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_EAR_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_EAR_STATUS.ordinal());

            saveInt("EAR_DETECTION_CURRENT_VALUE", jsonObject.optInt("EAR_DETECTION_CURRENT_VALUE", 0));
            // The ear UI is redrawn only once the main screen is ready. The EAR_STATUS_CHANGED
            // broadcast is sent regardless.
            if (MyHome.getInst() != null && isMainReady()) {
                MyHome.getInst().showEar();
            }
            Utils.sendMsg("EAR_STATUS_CHANGED");
        }
    }

    private void handleBoneMicStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@bom@ handleBoneMicStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_BONE_MIC_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_BONE_MIC_STATUS.ordinal());
            saveBoolean("BoneMicStatus", jsonObject.optBoolean("BoneMicStatus", false));
            // The bone mic UI is shown whenever a status reply arrives, whatever status it
            // carries.
            if (MyHome.getInst() != null) {
                MyHome.getInst().showBoneMic(true);
            }
        }
    }

    private void handleSpatialAudioStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSpatialAudioStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_SPATIAL_AUDIO_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SPATIAL_AUDIO_STATUS.ordinal());
            saveBoolean("SpatialAudioStatus", jsonObject.optBoolean("SpatialAudioStatus", false));
        }
    }

    private void handleCisBroadcastStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleCisBroadcastStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_CIS_BROADCAST_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CIS_BROADCAST_STATUS.ordinal());
            saveBoolean("CisBroadcastStatus", jsonObject.optBoolean("CisBroadcastStatus", false));
        }
    }

    private void handleDynamicBassStatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleDynamicBassStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_DYNAMIC_BASS_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_DYNAMIC_BASS_STATUS.ordinal());
            boolean isChecked = jsonObject.optBoolean("DynamicBassStatus", false);
            saveBoolean("DynamicBassStatus", isChecked);
            if (SoundEffectFragment.getInst() != null) {
                SoundEffectFragment.getInst().updateDynamicBassUi(isChecked);
            }
        }
    }

    private void handleMisc1Support(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMisc1Support, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_MISC1_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MISC1_SUPPORT.ordinal());
            Misc1Support misc1Support = BleJsonUtils.jsonToMisc1Support(jsonObject);
            TLog.d("HP.App", "ResultBean Misc1Support:" + misc1Support.toString());
            (Device.getInstance()).setMisc1Support(misc1Support);

            // When running light is unsupported, the UI is hidden instead of querying the status.
            if (misc1Support.isRunningLightSupport()) {
                HeadPhoneSdkController.getRunningLightStatus(this, null);
            } else {
                if (MyHome.getInst() != null) {
                    MyHome.getInst().showRunningLightUI(false);
                }
            }

            if (misc1Support.isTouchLockSupport()) {
                HeadPhoneSdkController.getTouchLockStatus(this, null);
            }

            if (misc1Support.isSideToneSupport()) {
                HeadPhoneSdkController.getSideToneStatus(this, null);
            }

            if (misc1Support.isLowLatencySupport()) {
                HeadPhoneSdkController.getLowLatencyStatus(this, null);
            }

            misc1Support.isSiriBistoSKSupport();

        }
    }

}
