package com.landaren.headphone.base;

import android.app.Application;
import com.landaren.headphone.ble.BleJsonUtils;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.CustomizationEqSupport;
import com.landaren.headphone.model.support.EqualizerSupport;
import com.landaren.headphone.model.support.KeyConfigureableSupport;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.ui.home.SoundEffectFragment;
import com.landaren.headphone.ui.settings.SettingsFragment;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import org.json.JSONObject;

/**
 * Handles device notifications and replies. Almost every handler first checks that its request
 * flag is set and clears it before doing any work. A reply with no pending request is ignored, and
 * a duplicate reply after the first is dropped. The flag stays cleared even if the rest of the
 * handler throws.
 */
public class BaseApplication extends Application implements GlobalListener,
        BleService.NotificationBack {

    /**
     * Compared against Utils.name156b to force the custom-EQ library value to 0.
     */
    private String mDeviceName;

    private void handleRunningLight(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleRunningLight, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_RUNNING_LIGHT_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_RUNNING_LIGHT_STATUS.ordinal());
            saveInt("RunningLightStatus", jsonObject.optInt("RunningLightStatus", 0));

            if (null != MyHome.getInst()) {
                MyHome.getInst().updateRunningLightUI();
            }
        }
    }

    private void handlePushAndTalk(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handlePushAndTalk, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_VOICE_PTT_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_VOICE_PTT_STATUS.ordinal());
            boolean pushAndTalkStatus = jsonObject.optBoolean("VOICE_PTT_STATUS", false);
            saveBoolean("VOICE_PTT_STATUS", pushAndTalkStatus);
        }
    }

    private void handleTouchLock(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleTouchLock, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_TOUCH_LOCK_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_TOUCH_LOCK_STATUS.ordinal());
            int lockStatus = jsonObject.optInt("TouchLockStatus", 0);
            // The stored boolean is inverted: it is true only when the device reports 0, and a
            // missing key (default 0) also stores true.
            saveBoolean("TouchLockStatus", lockStatus == 0);
        }
    }

    private void handleSideTone(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSideTone, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_SIDE_TONE_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SIDE_TONE_STATUS.ordinal());
            int lockStatus = jsonObject.optInt("SideToneStatus", 0);
            // Any non-zero value means on. A missing key reads as 0 and stores false.
            saveBoolean("SideToneStatus", lockStatus != 0);
        }
    }

    private void handleLowLatency(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleLowLatency, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_LOW_LATENCY_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_LOW_LATENCY_STATUS.ordinal());
            int lowLatencyStatus = jsonObject.optInt("LowLatencyStatus", 0);
            saveBoolean("LowLatencyStatus", lowLatencyStatus != 0);

            if (null != SettingsFragment.getInst()) {
                SettingsFragment.getInst().initLowLatencyUI();
            }
        }
    }

    private void handleMediaSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMediaSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);

        // This shares WF_MEDIA_SUPPORT with handleNowPlaying2SupportList. After one request, only
        // the first of the two replies is stored and the other is ignored.
        if (checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal());
            boolean supportMediaTitle = jsonObject.optBoolean("B_MEDIA_FUNCTION_SUPPORT");
            saveBoolean("B_MEDIA_FUNCTION_SUPPORT", supportMediaTitle);

            if (null != MyHome.getInst()) {
                MyHome.getInst();
                MyHome.showMediaTitleAndArtist();
            }

            // "80b0" holds the last NowPlaying1 playing state written by handleNowPlayingStatus.
            // The artist is fetched only if that source was last seen playing.
            if (readBoolean("80b0", false)) {
                HeadPhoneSdkController.getMediaArtist(BaseApplication.getContext(), mCallback);
            }
        }
    }

    private void handleNowPlaying2SupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleNowPlaying2SupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        // This shares the WF_MEDIA_SUPPORT flag with handleMediaSupport, so only one of the two
        // replies is handled per request.
        if (checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MEDIA_SUPPORT.ordinal());
            boolean supportMediaTitle = jsonObject.optBoolean("B_NOWPLAYING2_MEDIA_INFO_SUPPORT");
            saveBoolean("B_NOWPLAYING2_MEDIA_INFO_SUPPORT", supportMediaTitle);

            if (null != MyHome.getInst()) {
                MyHome.getInst();
                MyHome.showMediaTitleAndArtist();
            }

            // "8181" holds the last NowPlaying2 playing state written by handleNowPlaying2Status.
            if (readBoolean("8181", false)) {
                HeadPhoneSdkController.getNowPlaying2MediaArtist(BaseApplication.getContext(), mCallback);
            }
        }
    }

    private void handleNowPlayingStatus(String cmd, JSONObject jsonObject) {
        // WF_PLAYING_STATUS is never cleared here. Once it is set, every later playback report is
        // handled, not just the first.
        if (checkFlag(SdkApi.WF_FLAGS.WF_PLAYING_STATUS.ordinal())) {
            TLog.d("HP.App", "@PPP@ handleNowPlayingStatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

            int nowPlayingPlaybackStatus = jsonObject.optInt("NOWPLAYING1_PLAYBACK_STATUS");
            // 1 means the device is playing
            boolean status = (1 == nowPlayingPlaybackStatus) ? true : false;
            // Any value other than 1, including a missing key, is stored as not playing.
            // handleMediaSupport reads this key later.
            saveBoolean("80b0", status);
            if (null != MyHome.getInst()) {
                MyHome.getInst().updatePlayerStatus(status);
            }

            if (status) {
                // A playing report settles a pending play request. Title and artist are then
                // fetched for the new track.
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                }

                HeadPhoneSdkController.getMediaArtist(BaseApplication.getContext(), mCallback);
            } else {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                }

                // A pause drops any pending media-title request flag, even if no pause was
                // requested.
                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
            }
        }
    }

    private void handleNowPlaying2Status(String cmd, JSONObject jsonObject) {
        // This works the same way as handleNowPlayingStatus but for the NowPlaying2 source, and
        // stores its state under "8181".
        if (checkFlag(SdkApi.WF_FLAGS.WF_PLAYING_STATUS.ordinal())) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Status, cmd:" + cmd + ", jsonObject:" + jsonObject);

            int nowPlayingPlaybackStatus = jsonObject.optInt("NOWPLAYING2_PLAYBACK_STATUS");
            boolean status = (1 == nowPlayingPlaybackStatus) ? true : false;
            saveBoolean("8181", status);
            if (null != MyHome.getInst()) {
                MyHome.getInst().updatePlayerStatus(status);
            }

            if (status) {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                }

                HeadPhoneSdkController.getNowPlaying2MediaArtist(BaseApplication.getContext(), mCallback);
            } else {
                if (checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal())) {
                    delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                }

                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
            }
        }
    }

    private void handleEQStatus(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleEQStatus, cmd:" + _cmd
                + " isDance:" + Device.isB_DANCE_SUPPORT() + ", jsonObject:" + jsonObject);
        // Unlike the other handlers, this does not check the flag. Every EQ report is handled,
        // solicited or not.
        delFlag(SdkApi.WF_FLAGS.WF_EQ_STATUS.ordinal());
        int equalizerValue = jsonObject.optInt("EQUALIZER_VALUE", 0);
        if (null != MyHome.getInst()) {
            MyHome.getInst().updateSoundEffect(this);

            // The dance-mode boolean is saved only while MyHome exists. Without it nothing is
            // stored, and only SoundEffectFragment is updated.
            if (Device.isB_DANCE_SUPPORT()) {
                // EQ value 5 marks the dance mode
                Utils.saveBoolean("EQUALIZER_VALUE", equalizerValue == 5);
                MyHome.getInst().updateDance();
            } else {
                MyHome.getInst().updateEqUI(equalizerValue);
            }
        }
        if (null != SoundEffectFragment.getInst()) {
            TLog.d("HP.App", "SoundEffectFragment exist");
            SoundEffectFragment.getInst().ntfUpdateEqUI(equalizerValue);
        }
    }

    private void handleEqSupportList(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleEqSupportList, cmd:" + _cmd
                + ", jsonObject:" + jsonObject);
        // Support is stored whether or not a request was pending. Only the flag clearing depends
        // on the check.
        if (checkFlag(SdkApi.WF_FLAGS.WF_EQ_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_EQ_SUPPORT_LIST.ordinal());
        }
        EqualizerSupport equalizerSupport = BleJsonUtils.jsonToObject(jsonObject, EqualizerSupport.class);
        TLog.d("HP.App", "@ceq@ will set eqs:" + equalizerSupport);
        Device.getInstance().setEqualizerSupport(equalizerSupport);
    }

    private void handleCustomEqSupportList(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleCustomEqSupportList, cmd:" + _cmd
                + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_SUPPORT.ordinal());
            CustomizationEqSupport customizationEqSupport = BleJsonUtils.jsonToObject(jsonObject, CustomizationEqSupport.class);
            Device.getInstance().setCustomEqSupport(customizationEqSupport);
        }
    }

    private void handleCustEQWithLib(String _cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@ceq@ handleCustEQWithLib, cmd:" + _cmd
                + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_WITHLIB.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CUST_EQ_WITHLIB.ordinal());
            int libValue = jsonObject.optInt("CUSTOMIZATION_EQ_WITH_LIB", 0);
            // Devices whose name matches Utils.name156b always get 0, whatever the device reports.
            if (Utils.isIncludeIn(mDeviceName, Utils.name156b)) {
                libValue = 0;
            }
            setCustEqWithLib(libValue);
        }
    }

    private void handleLdacOnOff(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleLdacOnOff, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_LDAC_ON_OFF_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_LDAC_ON_OFF_STATUS.ordinal());
            boolean status = jsonObject.optBoolean("LdacOnOffStatus", false);
            saveBoolean("LdacOnOffStatus", status);
        }
    }

    private void handleMultiPoint(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPoint, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_STATUS.ordinal());
            int status = jsonObject.optInt("MultiPointStatus", 0);
            saveBoolean("MultiPointStatus", status != 0);
        }
    }

    private void handleMultiPointFunctionSupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPointFunctionSupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_FUNCTION_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_FUNCTION_SUPPORT_LIST.ordinal());
            // Only ForgotPairingSupport is saved, under the key "MultiPointManage". The other two
            // values are only logged.
            Boolean bMultiPointControlSupport = jsonObject.optBoolean("MultipointControlSupport", false);
            Boolean bForgotPairingSupport = jsonObject.optBoolean("ForgotPairingSupport", false);
            Boolean bDisconnectSpecifiedPhoneSupport = jsonObject.optBoolean("DisconnectSpecifiedPhoneSupport", false);

            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@, bMultiPointControlSupport:" + bMultiPointControlSupport);
            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@, bForgotPairingSupport:" + bForgotPairingSupport);
            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@, bDisconnectSpecifiedPhoneSupport:" + bDisconnectSpecifiedPhoneSupport);

            saveBoolean("MultiPointManage", bForgotPairingSupport);
        }
    }

    private void handleMultiPointConnectedList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPointConnectedList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_CONNECTED_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_CONNECTED_LIST.ordinal());
            // If the key is missing, an empty string is stored and replaces the previous list.
            String connectedList = jsonObject.optString("MultiPointConnectedList");

            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@ handleMultiPointConnectedList:" + connectedList);

            saveString("MultiPointConnectedList", connectedList);
        }
    }

    private void handleMultiPointBtPairedList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleMultiPointBtPairedList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_PAIRED_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_MULTI_POINT_PAIRED_LIST.ordinal());
            String pairedList = jsonObject.optString("MultiPointPairedList");

            TLog.e("HP.App", "@@@@@@@@@@@@@@@@@@ handleMultiPointBtPairedList:" + pairedList);

            saveString("MultiPointPairedList", pairedList);
        }
    }

    private void handleTakeOff(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleTakeOff, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_TAKE_OFF_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_TAKE_OFF_STATUS.ordinal());
            // Any non-zero value means music pauses on take-off. A missing key stores false.
            int lockStatus = jsonObject.optInt("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", 0);
            saveBoolean("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", lockStatus != 0);
        }
    }

    private void handleSalesRegion(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSalesRegion, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_SALES_REGION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SALES_REGION.ordinal());
            int salesRegion = jsonObject.optInt("SALES_REGION", 0);

            // The raw value is stored before mapping, so it is kept even when it has no mapped
            // code.
            saveInt("SALES_REGION", salesRegion);

            // The mapping is 0 to "0", 1 to "93", 2 to "97" and 3 to "98". For example, a report
            // of 2 sets "97". Any other value sets the four-letter string "null", not a null
            // reference.
            String region = "null";

            if (0 == salesRegion) {
                region = "0";
            } else if (1 == salesRegion) {
                region = "93";
            } else if (2 == salesRegion) {
                region = "97";
            } else if (3 == salesRegion) {
                region = "98";
            }
            BaseApplication.getContext().setSalesRegion(region);
        }
    }

    private void handleAutoPowerOffSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleAutoPowerOffSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_APO_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_APO_SUPPORT.ordinal());
            boolean autoPowerOffSupport = jsonObject.optBoolean("AutoPowerOffSupport", false);
            saveBoolean("AutoPowerOffSupport", autoPowerOffSupport);

            // The value is queried only when supported, and with no callback. It is stored when
            // handleAutoPowerOffValue handles the reply.
            if (autoPowerOffSupport) {
                HeadPhoneSdkController.getAutoPowerOffValue(BaseApplication.this, null);
            }
        }
    }

    private void handleAutoPowerOffValue(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "@apo@ handleAutoPowerOffValue, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_APO_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_APO_VALUE.ordinal());
            saveInt("AutoPowerOffValue", jsonObject.optInt("AutoPowerOffValue", 0));

            if (null != SettingsFragment.getInst()) {
                SettingsFragment.getInst().updateApoUi();
            }
        }
    }

    private void handleKeyDefineSupportList(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleKeyDefineSupportList, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_KEY_DEFINE_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_KEY_DEFINE_SUPPORT.ordinal());
            Boolean bcheckUxAnc = jsonObject.optBoolean("UxAncToggleSupport", false);
            // The toggle status is requested only when the device reports support.
            // "UxAncToggleSupport" is stored as true only after that status reply arrives.
            if (bcheckUxAnc) {
                HeadPhoneSdkController.getUxAncToggleStatus(BaseApplication.this, mCallback);
            }
            saveBoolean("KeyConfigureableSupport", jsonObject.optBoolean("KeyConfigureableSupport", false));
        }
    }

    private void handleGetUxAncToggleTatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleGetUxAncToggleTatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_UX_ANC_TOGGLE_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_UX_ANC_TOGGLE_STATUS.ordinal());
            saveInt("UxAncToggleStatus", jsonObject.optInt("UxAncToggleStatus", 0));
            // Support is marked only here, once a status reply has actually arrived.
            saveBoolean("UxAncToggleSupport", true);
        }
    }

    private void handleGetKeyConfigureableSTatus(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleGetKeyConfigureableSTatus, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_STATUS.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_STATUS.ordinal());
            saveString("KeyConfigureableStatus", jsonObject.optString("KeyConfigureableStatus"));
        }

    }

    private void handleGetKeyConfigureableDefineSupport(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", " handleGetKeyConfigureableDefineSupport, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_KEY_CONFIGUREABLE_DEFINE_SUPPORT.ordinal());
            KeyConfigureableSupport resultBean = BleJsonUtils.jsonToKeyConfigureableSupport(jsonObject);
            TLog.d("HP.App", "ResultBean KeyConfigureableSupport:" + resultBean.toString());
            Device.getInstance().setKeyConfigureableSupport(resultBean);
        }
    }

    private void handleChipsetVendor(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleChipsetVendor, mCallback, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_CHIP_VENDOR.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CHIP_VENDOR.ordinal());

            setChipVendor(jsonObject.optString("CHIPSET_VENDOR"));
        }
    }

    private void handleChipsetSolution(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleChipsetSolution, mCallback, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_CHIP_SOLUTION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_CHIP_SOLUTION.ordinal());

            setChipSolution(jsonObject.optString("CHIPSET_SOLUTION"));

            // The firmware version is requested 1000 ms after the chipset solution is stored,
            // through mHandler rather than inline.
            mHandler.postDelayed(() -> HeadPhoneSdkController.getFwVersion(BaseApplication.getContext(), mCallback), 1000L);
        }
    }

    private void handleSoundQuality(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handleSoundQuality, cmd:" + cmd + ", jsonObject:" + jsonObject);

        if (checkFlag(SdkApi.WF_FLAGS.WF_SOUND_QUALITY.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_SOUND_QUALITY.ordinal());

            int codecType = jsonObject.optInt("SOUND_QUALITY");
            TLog.d("HP.App", "handleSoundQuality codec:" + codecType);
            saveInt("SOUND_QUALITY", codecType);

            if (null != MyHome.getInst()) {
                // The UI reads the codec back through this application after it has been saved.
                MyHome.getInst().updateCodeTypeUIFromApi(this);

            }
        }
    }

    private void handlePcbaVersion(String cmd, JSONObject jsonObject) {
        TLog.d("HP.App", "handlePcbaVersion, cmd:" + cmd + ", jsonObject:" + jsonObject);
        if (checkFlag(SdkApi.WF_FLAGS.WF_PCBA_VERSION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_PCBA_VERSION.ordinal());

            setPcbaVersion(jsonObject.optString("PCBA_VERSION"));
        }
    }
}
