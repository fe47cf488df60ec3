package com.landaren.headphone.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import com.landaren.headphone.activity.MultiPointManageActivity;
import com.landaren.headphone.ble.BleJsonUtils;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.ResultBean;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import org.json.JSONObject;

/**
 * Application-wide handler for headset notifications and for the query sequence sent after
 * connection. Most replies go to mCallback.
 */
public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {

    private String mDeviceName;

    /**
     * Dispatches one notification by its command string. A null bean is ignored, and cases that
     * read data expect the bean to carry a JSONObject. Missing keys read as false or 0 through
     * optBoolean and optInt, which leaves such a notification logged but unanswered.
     */
    @Override
    public void success(ResultBean bean) {
        if (bean == null)
            return;

        JSONObject data = (JSONObject) bean.getData();
        String command = bean.getCommand();
        BaseApplication app = getContext();
        switch (command) {
            // sound quality changed
            case "8006": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_SOUND_QUALITY_CHANGE");
                // When both the phone and the device support LE Audio, the sound quality is read
                // from the device. Otherwise nothing is queried, the codec type becomes -1 and the
                // home screen is redrawn.
                if (Utils.isPhoneLeAudioSupport() && Utils.isIncludeIn(getContext().getDeviceName(), Utils.nameLeAudioSupport)) {
                    HeadPhoneSdkController.getSoundQuality(getContext(), mCallback);
                } else {
                    setCodecType(-1);
                    // updateMainUi runs only on API 23 (Android 6.0) or later, and only while a
                    // home instance exists.
                    if (MyHome.getInst() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        MyHome.getInst().updateMainUi();
                    }
                }
            }
            break;
            case "8177": {
                TLog.d("HP.App", "SdkApi.NTF_MULTI_POINT_STATUS_CHANGE");
                // Only a MultiPointManageActivity in front is refreshed. In any other activity
                // this notification has no effect beyond the log.
                Activity activity = getMgr().getCurrentActivity();
                if (activity instanceof MultiPointManageActivity) {
                    ((MultiPointManageActivity) activity).updateNtfConnectedUI();
                }
            }
            break;
            // EQ
            case "8095": {
                TLog.d("HP.App", "@ceq@ notify EQ change:" + data);
                if (data.optBoolean("CHFLAG")) {
                    // The EQ status is read 500 ms after the notification rather than at once.
                    mHandler.postDelayed(() -> HeadPhoneSdkController.getEqualizerStatus(this, mCallback), 500);
                }
            }
            break;
            case "816f": {
                TLog.d("HP.App", "SdkApi.NTF_DYNAMIC_BASS_CHANGE");
                HeadPhoneSdkController.obtainDynamicBassStatus(app, app.getCallback());
            }
            break;
            // Low latency
            case "811d": {
                HeadPhoneSdkController.getLowLatencyStatus(this, mCallback);
            }
            break;
            // Running light
            case "811e": {
                // For these two models, CHFLAG is the light state itself: it is stored as an int
                // and shown without a query. Other models read it as a boolean change flag and
                // query the device.
                if ("Philips TAA7607".equals(getContext().getDeviceName())) {
                    int value = data.optInt("CHFLAG");
                    saveInt("RunningLightStatus", value);
                    TLog.d("HP.App", "notify Running Light:" + value);
                    if (MyHome.getInst() != null) {
                        MyHome.getInst().updateRunningLightUI();
                    }
                } else if ("Philips TAA5608".equals(getContext().getDeviceName())) {
                    int value = data.optInt("CHFLAG");
                    saveInt("RunningLightStatus", value);
                    TLog.d("HP.App", "notify Running Light:" + value);
                    if (MyHome.getInst() != null) {
                        MyHome.getInst().updateRunningLightUI();
                    }
                } else {
                    if (data.optBoolean("CHFLAG")) {
                        HeadPhoneSdkController.getRunningLightStatus(this, mCallback);
                    }
                }
            }
            break;
            case "80c5": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_HEART_RATE_CHANGE");
                HeadPhoneSdkController.getHeartRateStatus(mCallback);
            }
            break;
            // Busy Light
            case "8165": {
                if (data.optBoolean("CHFLAG")) {
                    HeadPhoneSdkController.obtainBusyLightStatus(this, mCallback);
                }
            }
            break;
            // BATTERY charging
            case "80e7": {
                data.optInt("BATTERYCHARGE_CHANGE_FLAG");
                TLog.d("HP.App", "@bat@ notify battery charge changed. jsonObject:" + data);
                // Charging status is requested only when IS_TWS was stored as true. Otherwise the
                // notification is only logged.
                if (app.readBoolean("IS_TWS", false)) {
                    HeadPhoneSdkController.getBatteryChargeStatus1(this, mCallback);
                }
            }
            break;
            case "813c": {
                int value = data.optInt("KM_CHANGE_FLAG");
                // Only an exact 1 triggers the distance refresh.
                if (value == 1) {
                    TLog.d("HP.App", "@km@ notify km changed. jsonObject:" + data);
                    getNowKmData();
                }
            }
            break;
            // Battery Level
            case "80e4": {
                data.optInt("BATTERYLEVEL_CHANGE_FLAG");
                TLog.d("HP.App", "@bat@ notify battery level changed. jsonObject:" + data);
                startCheckBattery();
            }
            break;
            // PPP
            case "8188": {
                TLog.d("HP.App", "@PPP@ media info change:" + data);
                if (1 == data.optInt("NOWPLAYING2_MEDIA_CHANGE_FLAG")) {
                    // WAIT_PSTS is cleared before the playback status is requested, on every media
                    // change flagged 1.
                    app.saveBoolean2("WAIT_PSTS", false);
                    HeadPhoneSdkController.getNowPlaying2PlaybackStatus(this, mCallback);
                    // Pending actions are tracked by WF_FLAGS ordinal, so inserting or reordering
                    // constants changes which flag each check reads. The chain tests PLAY, PAUSE,
                    // PLAY_NEXT and PLAY_PREV in that order and clears only the first one found.
                    // Any other pending flag stays set until a later notification.
                    boolean isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                    if (isWait) {
                        TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY OK.");
                        app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                        // Unlike the 8189 and 80b4 chains, a pending pause here also schedules the
                        // artist refresh.
                        mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                    } else {
                        isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        if (isWait) {
                            TLog.d("HP.App", "@PPP@ notify media changed. SET_PAUSE OK.");
                            app.delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                            mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                        } else {
                            isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                            if (isWait) {
                                TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_NEXT OK. will getMediaArtist");
                                app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                                mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                            } else {

                                isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                if (isWait) {
                                    TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_PREV OK. will getMediaArtist");
                                    app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                                } else {
                                    // With no pending action, the refresh goes through sendMsg
                                    // instead of a direct artist request.
                                    TLog.d("HP.App", "@PPP@ notify media changed. normal next, isWaiting:" + getContext().readBoolean2("WAIT_PSTS", false) + " dev:" + mDeviceName);
                                    sendMsg(5, 100);
                                }
                            }
                        }
                    }
                }
                // This is checked independently of the media change flag, so one notification can
                // schedule both an artist and a title request.
                if (1 == data.optInt("NOWPLAYING2_MEDIA_TITLE_CHANGE_FLAG")) {
                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaTitle(getContext(), mCallback, false), 1000);
                }
            }
            break;
            // NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE
            case "8189": {
                TLog.d("HP.App", "@PPP@ SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE:" + data);
                // Only an exact 1 counts as playing. A missing key reads as 0 and is stored as not
                // playing under key 8181. The artist refresh below happens only while playing.
                boolean status = 1 == data.optInt("NOWPLAYING2_PLAYBACK_STATUS");
                saveBoolean("8181", status);
                if (status) {
                    boolean isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                    if (isWait) {
                        TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PLAY OK.");
                        app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                        mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                    } else {
                        isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        if (isWait) {
                            TLog.d("HP.App", "@PPP@ notify SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PAUSE OK.");
                            app.delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        } else {
                            isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                            if (isWait) {
                                TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PLAY_NEXT OK. will getMediaArtist");
                                app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                                mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                            } else {
                                isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                if (isWait) {
                                    TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. SET_PLAY_PREV OK. will getMediaArtist");
                                    app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                                } else {
                                    TLog.d("HP.App", "@PPP@ notify media SdkApi.NOWPLAYING2_NOTIFICATION_PLAYBACK_STATUS_CHANGE. normal next, isWaiting:" + getContext().readBoolean2("WAIT_PSTS", false) + " dev:" + mDeviceName);
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getNowPlaying2MediaArtist(getContext(), mCallback), 1000);
                                }
                            }
                        }
                    }
                }
                // WAIT_PSTS is cleared here only when a home instance exists. Without one, the
                // stored status is still updated but the flag keeps its value.
                if (MyHome.getInst() != null) {
                    app.saveBoolean2("WAIT_PSTS", false);
                    MyHome.getInst().updatePlayerStatus(status);
                }
            }
            break;
            case "80b4": {
                TLog.d("HP.App", "@PPP@ media change:" + data);
                int changeFlag = data.optInt("NOWPLAYING1_MEDIA_CHANGE_FLAG");
                // For the model named here, the chain runs even when the change flag is not 1.
                // With no pending action, that model stores whether the flag was 1 under key 80b0
                // and requests the artist at once only in that case.
                if (1 == changeFlag || "Philips TAK4607".equals(mDeviceName)) {
                    boolean isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                    if (isWait) {
                        TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY OK.");
                        app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                        mHandler.postDelayed(() -> HeadPhoneSdkController.getMediaArtist(getContext(), mCallback), 1000);
                    } else {
                        isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        if (isWait) {
                            TLog.d("HP.App", "@PPP@ notify media changed. SET_PAUSE OK.");
                            app.delFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                        } else {
                            isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                            if (isWait) {
                                TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_NEXT OK. will getMediaArtist");
                                app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal());
                                mHandler.postDelayed(() -> HeadPhoneSdkController.getMediaArtist(getContext(), mCallback), 1000);
                            } else {
                                isWait = app.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                if (isWait) {
                                    TLog.d("HP.App", "@PPP@ notify media changed. SET_PLAY_PREV OK. will getMediaArtist");
                                    app.delFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal());
                                    mHandler.postDelayed(() -> HeadPhoneSdkController.getMediaArtist(getContext(), mCallback), 1000);
                                } else {
                                    TLog.d("HP.App", "@PPP@ notify media changed. normal next, isWaiting:" + getContext().readBoolean2("WAIT_PSTS", false) + " dev:" + mDeviceName);
                                    if ("Philips TAK4607".equals(mDeviceName)) {
                                        boolean b = 1 == changeFlag;
                                        saveBoolean("80b0", b);
                                        if (MyHome.getInst() != null) {
                                            MyHome.getInst().updatePStatus(b);
                                        }
                                        if (b) {
                                            HeadPhoneSdkController.getMediaArtist(getContext(), mCallback);
                                        }
                                    } else if ("Philips TAT5556".equals(mDeviceName)) {
                                        // The model named here passes 30 instead of the 100 used
                                        // for all others.
                                        sendMsg(5, 30);
                                    } else {
                                        sendMsg(5, 100);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            case "81e5": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_PSAP_PRESET_CHANGE");
                if (MyHome.getInst() != null) {
                    // The home screen is switched first, then the preset is queried, with the
                    // reply going to the callback from getCallback().
                    MyHome.getInst().updateAmbientControlFromStatus(7);
                }
                HeadPhoneSdkController.GetPsapPresetValue(app, app.getCallback());

            }
            break;
            case "8059": {
                if (data.optBoolean("NOSIE_CANCELLING_CHANGE_FLAG")) {
                    TLog.d("HP.App", "@amb@ notify ANC changed. jsonObject:" + data);
                    sendMsg(0, 300);
                }
            }
            break;
            // AMBIENT_NOISE adaptive
            case "802e": {
                boolean b = data.optBoolean("CHFLAG");
                if (b) {
                    HeadPhoneSdkController.obtainAncAdaptiveValue(this, mCallback);
                }
            }
            break;
            // Windy flag
            case "802f": {
                boolean b = data.optBoolean("CHFLAG");
                if (b) {
                    HeadPhoneSdkController.obtainWindyFlag(this, mCallback);
                }
            }
            break;
            // EAR DETECTION
            case "80d3": {
                TLog.d("HP.App", "SdkApi.NOTIFICATION_EAR_DETECTION_CHANGE");
                HeadPhoneSdkController.obtainEarStatus(this, mCallback);
            }
            break;
            // BONE MIC
            case "8168": {
                TLog.d("HP.App", "@bom@ notify bone mic change:" + data);
                if (data.optBoolean("CHFLAG")) {
                    HeadPhoneSdkController.obtainBoneMicStatus(this, mCallback);
                }
            }
            break;
            // Unlisted commands are logged and otherwise ignored.
            default: {
                TLog.d("HP.App", "notify default:" + command + ". jsonObject:" + data);
            }
        }
    }

    /**
     * Starts device discovery. Got_All_DeviceParas is reset to false before any query. The feature
     * list is requested last, after the name-based voice assistant and sound quality queries.
     */
    public void getDeviceFeatureList() {
        TLog.d("HP.App", "will getDeviceFeatureConfig");
        saveBoolean("Got_All_DeviceParas", false);
        // for Voice Asdistant
        if ("Philips TAH9505".equals(getContext().getDeviceName())) {
            HeadPhoneSdkController.getVoiceAssistantSupportList(getContext(), mCallback);
        }
        // get sound quality
        if (Utils.isPhoneLeAudioSupport() && Utils.isIncludeIn(getContext().getDeviceName(), Utils.nameLeAudioSupport)) {
            HeadPhoneSdkController.getSoundQuality(getContext(), mCallback);
        }
        HeadPhoneSdkController.getFeatureList(getContext(), mCallback);
    }

    private boolean isSupportColor(String name) {
        return Utils.isIncludeIn(name, Utils.nameColors);
    }

    /**
     * The parsed support is applied only while WF_FEATURE_LIST is pending. The flag is cleared
     * before storing, so a repeated reply after that is parsed but not applied. DeviceType is
     * reset before the headphone type is requested.
     */
    private void handleFeatureList(String deviceName, JSONObject json) {
        DeviceSupport support = BleJsonUtils.jsonToDeviceSupport(json);
        printWAllFlagsValue();
        boolean isFeature = checkFlag(SdkApi.WF_FLAGS.WF_FEATURE_LIST.ordinal());
        if (isFeature) {
            delFlag(SdkApi.WF_FLAGS.WF_FEATURE_LIST.ordinal());
            printWAllFlagsValue();
            TLog.d("HP.App", "FeatureList:" + support.toString());
            Device.getInstance().setDeviceSupport(support);
            saveBoolean("DeviceType", false);
            HeadPhoneSdkController.getHeadphoneType(getContext(), mCallback);
        }
    }

    /**
     * Sends nothing until a DeviceSupport has been stored. With the ANC mode UI, only the ANC
     * support list is requested and sendOtherCmd is not scheduled from here. Otherwise three
     * status queries go out and sendOtherCmd follows 100 ms later. isMainReady only affects the
     * log.
     */
    private void sendAncCmd() {
        BaseApplication app = getContext();
        boolean isReady = app.isMainReady();
        if (isReady) {
            TLog.d("HP.App", "MainReady already 1.");
        }
        DeviceSupport support = Device.getInstance().getDeviceSupport();
        if (support == null)
            return;

        if (support.isAncModeUISupport()) {
            HeadPhoneSdkController.getAncSupportList(app, mCallback);
        } else {
            HeadPhoneSdkController.getAncStatus(app, mCallback);
            HeadPhoneSdkController.getEnhanceVoice(app, mCallback);
            HeadPhoneSdkController.getAwarenessValue(app, mCallback);
            mHandler.postDelayed(() -> sendOtherCmd(), 100);
        }
    }

    /**
     * Queries for everything after ANC. Colour and LDAC are chosen by device name, the rest by
     * DeviceSupport flags. With no DeviceSupport stored, only the unconditional queries at the end
     * are sent.
     */
    private void sendOtherCmd() {
        TLog.d("HP.App", "sendOtherCmd");
        BaseApplication app = getContext();
        if (app.isMainReady()) {
            TLog.d("HP.App", "MainReady already 2.");
        }
        // Get Device Color
        if (isSupportColor(mDeviceName)) {
            HeadPhoneSdkController.getDeviceColor(app, mCallback);
        }

        // LDAC
        if ("Philips TAT8506".equals(app.getDeviceName())
                || "Philips Fidelio T1".equals(app.getDeviceName())) {
            HeadPhoneSdkController.getLdacOnOffStatus(app, mCallback);
        }

        // query by supported features
        DeviceSupport support = Device.getInstance().getDeviceSupport();
        if (support != null) {
            // Psap
            if (support.isRtkPsapSupport()) {
                HeadPhoneSdkController.GetPsapPresetValue(app, mCallback);
                HeadPhoneSdkController.GetMyHearingTestFlagValue(app, mCallback); // My Hearing mode
            }

            // Kids mod
            if (support.isKidsModeSupport()) {
                // Kids mode setup runs 500 ms later on mHandler.
                mHandler.postDelayed(() -> initKidMod(), 500);
            }

            // Misc 1
            if (support.isSpecialFunction1Support()) {
                HeadPhoneSdkController.getMisc1SupportList(app, mCallback);
            }

            // Misc 2
            if (support.isSpecialFunction2Support()) {
                HeadPhoneSdkController.obtainMisc2SupportList(app, mCallback);
            }

            // NowPlaying 1
            if (support.isNowPlayingSupport()) {
                HeadPhoneSdkController.getMediaFunctionSupport(app, mCallback);
                HeadPhoneSdkController.getNowPlayingPlaybackStatus(app, mCallback);
            }

            // NowPlaying 2
            if (support.isNowPlaying2Support()) {
                HeadPhoneSdkController.getNowPlaying2SupportList(app, mCallback);
                HeadPhoneSdkController.getNowPlaying2PlaybackStatus(app, mCallback);
            }

            // EQ
            if (support.isEqualizerSupport()) {
                HeadPhoneSdkController.getEqualizerSupportList(app, mCallback);
                HeadPhoneSdkController.getEqualizerStatus(app, mCallback);
                // The custom EQ queries need both EQ and custom EQ support.
                if (support.isCustomEqSupport()) {
                    HeadPhoneSdkController.getCustomizationEqSupport(app, mCallback);
                    HeadPhoneSdkController.getCustomizationEqWithLib(app, mCallback);
                }
            }
            // MULTI_POINT
            if (support.isMultiPointSupport()) {
                // These two queries are the only ones here sent without mCallback.
                HeadPhoneSdkController.getMultiPointFunctionSupportList(app, null);
                HeadPhoneSdkController.getMultiPointStatus(app, null);
            }

            // Ear Detect
            if (support.isEarDetectionSupport()) {
                HeadPhoneSdkController.getTakeOffStatus(app, mCallback);
            }

            // Heart rate
            if (support.isHeartRateSupport()) {
                // The heart rate card needs a home instance, but the status query is sent either
                // way.
                if (MyHome.getInst() != null) {
                    MyHome.getInst().showHeartRateCard(getContext());
                }
                HeadPhoneSdkController.getHeartRateStatus(mCallback);
            }

            // ai assitance
            if (support.isAiVoiceAssistantSupport()) {
                HeadPhoneSdkController.getVoiceAssistantSupportList(app, mCallback);
            }

            if (support.isKeyDefineChangeSupport()) {
                HeadPhoneSdkController.getKeyDefineSuppportList(app, mCallback);
            }
        }

        // Ear Detect
        HeadPhoneSdkController.obtainEarStatus(app, mCallback);

        // auto power off
        HeadPhoneSdkController.getAutoPowerOffSupport(app, mCallback);

        //get Sales Region
        HeadPhoneSdkController.getSalesRegion(getContext(), mCallback);

        //get PCBA version
        HeadPhoneSdkController.getPcbaVersion(getContext(), mCallback);

        HeadPhoneSdkController.getChipsetVendor(app, mCallback);
        HeadPhoneSdkController.getChipsetSolution(app, mCallback);
    }

    public void getFirmware() {
        HeadPhoneSdkController.getFwVersion(this, mCallback);
    }
}
