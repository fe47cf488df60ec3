/*
 * Wraps each headphone feature query or setting as a static call that sends a get or set command
 * through SdkApi, with ResultCallBack.GetBleCallBack receiving the result. Many queries go through
 * postGetTask, and a few settings through postSetTask. Both add a pending flag in BaseApplication,
 * send the command, and schedule a MyTask on the app handler after the task's delay. MyTask
 * resends while that flag is still set, until its try counter reaches the limit. Other setters
 * call SdkApi directly without a retry. Some calls are gated by DeviceSupport or stored
 * preferences, and the static EQ helper must be created by initEQDevice before the EQ save and
 * reset calls do anything.
 */
package com.landaren.headphone.blesdk;

import android.app.Activity;
import android.content.Context;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The type Head phone sdk controller.
 */
public class HeadPhoneSdkController {
    /**
     * Log tag shared by every log call in this class, including those made from MyTask and the
     * static methods.
     */
    private static final String TAG = "";
    /**
     * Single controller instance handed out by getInstance; it is static, so every caller shares
     * it.
     */
    private static HeadPhoneSdkController mSDKInstance;
    /**
     * Only read by destroyOTADevice, which skips the call while this is null.
     */
    private DeviceUpdateHelper mDeviceUpdateHelper;
    /**
     * Static EQ helper shared by all callers, set by initEQDevice from EQDeviceFactory. It stays
     * null until then, and saveEQValue and resetEQValue do nothing while it is null.
     */
    private static EQHandlerHelper mEQHandlerHelper;

    /**
     * Shared formatter used by getDateData; SimpleDateFormat keeps mutable state, so calls to
     * getDateData must not run at the same moment on different threads.
     */
    private static final SimpleDateFormat DEFAULT_TIME_FORMAT = new SimpleDateFormat("");

    /**
     * Delayed watchdog posted by postGetTask and postSetTask. When it fires, it checks whether its
     * command's flag is still set in BaseApplication and, if so, resends the command or gives up
     * after the retry limit.
     */
    public static class MyTask implements Runnable {
        /**
         * Task parameters from BaseApplication.getTask: the command key (wcmd), its flag index
         * (wflag), the try counter and limit (wTryCnt, wTryMax) and the repost delay (wtime).
         */
        public SdkApi.TaskParam mParam;
        private BaseApplication mApp;
        /**
         * Null for a query task and the original payload for a set task; it decides whether a
         * retry goes out as a set or as a get.
         */
        private byte mSetData[];

        /**
         * Keeps references to the arguments; the payload array is stored as given, so changing it
         * afterwards changes what a retry would send.
         */
        public MyTask(BaseApplication app, SdkApi.TaskParam param, byte[] setData) {
            mApp = app;
            mParam = param;
            mSetData = setData;
        }

        /**
         * Runs on the app handler wtime milliseconds after the command was sent, and reposting
         * through postGetTask or postSetTask schedules the next run.
         */
        @Override
        public void run() {
            // Any stored value other than 2 under this key drops every queued task instead of
            // retrying, so no resend happens in that state.
            if (mApp.readInt("",
                    0) != 2) {
                mApp.clearTasks();
            } else {
                // A cleared flag means nothing is done and the task is not reposted, so clearing
                // the flag elsewhere is how a pending retry chain is stopped.
                if (mApp.checkFlag(mParam.wflag)) {
                    TLog.e(TAG, "" + mParam.wcmd + "" + mParam.wTryCnt);
                    if(mParam.wcmd.startsWith(""))
                    {
                        TLog.d(TAG, "" + mParam.wcmd +""+ (mParam.wTryCnt+1) + "" +(int)mParam.wTryMax);
                    }
                    // For two specific command keys, the query is resent without touching wTryCnt,
                    // so these repeat on every delay for as long as the flag stays set and the
                    // stored state reads 2. The first of the two also needs a stored boolean to be
                    // true.
                    if ("".equals(mParam.wcmd)) {
                        if(mApp.readBoolean("", false)) {
                            postGetTask(mParam.wcmd, mApp, null);
                        }
                    } else if ("".equals(mParam.wcmd)) {
                        postGetTask(mParam.wcmd, mApp, null);
                    } else {
                        if("".equals(mParam.wcmd))
                            TLog.d(TAG, "" + mParam.wcmd +""+ (mParam.wTryCnt+1) + "" +(int)mParam.wTryMax);
                        if("".equals(mParam.wcmd))
                            TLog.d(TAG, "" + mParam.wcmd +""+ (mParam.wTryCnt+1) + "" +(int)mParam.wTryMax);
                        // Pre-increments the counter before comparing. For example, with wTryCnt
                        // at 0 and wTryMax 3, the first and second firings resend (counts 1 and 2)
                        // and the third reaches 3 and gives up, so the command is resent twice
                        // after the first send.
                        if (++mParam.wTryCnt >= mParam.wTryMax) {//retry times
                            TLog.e(TAG, "" + mParam.wcmd
                                    + "" + mApp.getFlagName(mParam.wflag));
                            // Giving up clears the flag and removes the task from the app's queue,
                            // so a later call to postGetTask or postSetTask for the same command
                            // starts fresh.
                            mApp.delFlag(mParam.wflag);
                            mApp.removeTask(mParam.wcmd);
                        } else if (mSetData != null) {
                            if (!"".equals(mParam.wcmd)
                                    && !"".equals(mParam.wcmd)) {
                                postSetTask(mParam.wcmd, mSetData, mApp, null);
                            } else {
                                mApp.delFlag(mParam.wflag);
                                mApp.removeTask(mParam.wcmd);
                            }
                        } else if (!"".equals(mParam.wcmd) && !"".equals(mParam.wcmd)
                                && !"".equals(mParam.wcmd) && !"".equals(mParam.wcmd)) {
                            // A query resends unless the command matches one of the four excluded
                            // keys; those end after a single watchdog firing, like the excluded
                            // set commands.
                            postGetTask(mParam.wcmd, mApp, null);
                        } else {
                            mApp.delFlag(mParam.wflag);
                            mApp.removeTask(mParam.wcmd);
                        }
                    }
                }
            }
        }
    }

    /**
     * Get instance head phone sdk controller.
     *
     * @param context the context
     * @return the head phone sdk controller
     */
    public static HeadPhoneSdkController getInstance(Context context) {
        // Creates the instance on the first call that finds the field null and returns the stored
        // one after that; the lock is taken on Device.class, and the field is not checked again
        // inside it.
        if (mSDKInstance == null) {
            synchronized (Device.class) {
                mSDKInstance = new HeadPhoneSdkController(context);
            }
        }
        return mSDKInstance;
    }

    /**
     * Forwards the band values to the EQ helper; before initEQDevice has produced a helper, the
     * values are dropped silently.
     */
    public static void saveEQValue(float[] value) {
        if (mEQHandlerHelper != null) {
            mEQHandlerHelper.saveEQValue(value);
        }
    }

    /**
     * Same null guard as saveEQValue: has no effect until initEQDevice has set a helper.
     */
    public static void resetEQValue() {
        if (mEQHandlerHelper != null) {
            mEQHandlerHelper.resetEQValue();
        }
    }

    /**
     * init eq test
     *
     * @param deviceName
     * @param context
     * @param listener
     */
    public static void initEQDevice(String deviceName, Context context, EQHandlerHelper.EQNotifyListener listener) {
        // Replaces the shared helper on every call, even with null when the factory has no helper
        // for this device name. After that, saveEQValue and resetEQValue become no-ops until a
        // later call succeeds.
        mEQHandlerHelper = EQDeviceFactory.getEQDevice(deviceName, context);
        BaseApplication application = BaseApplication.getContext();
        // Only a non-null helper records the stored flag, is initialised and gets the listener.
        // The listener is added after init, so it is not registered during init itself.
        if (mEQHandlerHelper != null) {
            application.saveBoolean("", true);
            mEQHandlerHelper.init();
            mEQHandlerHelper.addEQNotifyListener(listener);
        } else {
            TLog.d(TAG, "");
        }
        TLog.d(TAG, "" + mEQHandlerHelper);
    }

    /**
     * Calls deInit but keeps the reference in the field, so saveEQValue and resetEQValue still
     * reach the same helper afterwards.
     */
    public static void deInitEQDevice() {
        TLog.d(TAG, "" + mEQHandlerHelper);
        if (mEQHandlerHelper != null) {
            mEQHandlerHelper.deInit();
        }
    }

    /**
     * The context argument is not stored; the instance holds only the update helper field.
     */
    public HeadPhoneSdkController(Context context) {

    }

    /**
     * Start fw update.
     *
     * @param deviceId        the device id
     * @param mactivity       the mactivity
     * @param updateFilePath  the update file path
     * @param updateInterface the update interface
     */
    public void startFWUpdate(String deviceId, Activity mactivity, String updateFilePath,
                              DeviceUpdateHelper.OTAUpdateInterface updateInterface) {
        TLog.d(TAG, "");
    }

    /**
     * Destroy ota device.
     */
    public void destroyOTADevice() {
        // Forwards onDestroy only when an update helper has been set; otherwise the call does
        // nothing.
        if (mDeviceUpdateHelper != null) {
            mDeviceUpdateHelper.onDestroy();
        }
    }

    /**
     * These earbud and BLE address queries go straight to SdkApi, with no pending flag and no
     * retry task, so a lost reply is not resent.
     */
    public static void getLeftEarMacAddress(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    public static void getRightEarMacAddress(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    public static void getBleMacAddress(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    /**
     * Get headPhoneVersion
     *
     * @param callback
     */
    public static void getHeadPhoneVersion(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    /**
     * Get feature list.
     *
     * @param callback the callback
     */
    public static void getFeatureList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        // The app argument lets postGetTask add the command's flag and schedule retries; passing
        // null sends once with no retry.
        postGetTask("",app, callback);
    }

    /**
     * Get headphone_type.
     *
     * @param callback the callback
     */
    public static void getHeadphoneType(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    /**
     * Get device_color.
     *
     * @param callback the callback
     */
    public static void getDeviceColor(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    /**
     * 获取充电盒是否支持
     * 
     * @param app
     * @param callback
     */
    public static void getSmartChargeBoxSupport(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }
    /**
     * Sends the given payload directly and schedules no retry, unlike postSetTask.
     */
    public static void setBatteryNotify(byte[] setData,ResultCallBack.GetBleCallBack callback){
        SdkApi.setPhilipsAPICommand("",setData,callback);
    }
    /**
     * Direct single-send version of getBatteryChargeStatus below; the app argument is not used.
     */
    public static void getBatteryChargeStatus1(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("",callback);
    }
    /**
     * Get battery charge status.
     *
     * @param callback the callback
     */
    public static void getBatteryChargeStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }
    public static void getBatteryLevelLeft(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    public static void getBatteryLevelRight(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    public static void getBatteryLevelBox(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    /**
     * Get battery level.
     *
     * @param callback the callback
     */
    public static void getBatteryLevel(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        // The callback argument is not passed on: right and left are requested with null
        // callbacks, right first.
        BaseApplication context = BaseApplication.getContext();
        getBatteryLevelRight(app,null);
        getBatteryLevelLeft(app,null);
        // The box level is requested only when both stored preferences read true; otherwise only
        // the two earbud levels are asked for.
        if (context.readBoolean("", false) &&
                context.readBoolean("", false)) {
            getBatteryLevelBox(app,null);
        }
    }

    public static void getRightEarBatteryLevel(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }
    public static void getAncSupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    public static void getAncStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        // Chooses the command by DeviceSupport: ANC-mode UI is checked first, then smart ANC UI.
        // If neither is reported or support is null, nothing is sent and no flag is added.
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        if (s != null) {
            if (s.isAncModeUISupport()) {
                postGetTask("", app,callback);
            } else if (s.isSmartAncUISupport()) {
                postGetTask("",app, callback);
            }
        }
    }
    /**
     * Same selection rule as getAncStatus, with the ANC-mode UI branch tried before the smart ANC
     * branch.
     */
    public static void getEnhanceVoice(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        if (s != null) {
            if (s.isAncModeUISupport()) {
                postGetTask("", app,callback);
            } else if (s.isSmartAncUISupport()) {
                postGetTask("", app,callback);
            }
        }
    }

    /**
     * Same DeviceSupport selection as getAncStatus; both branches send through postGetTask.
     */
    public static void getAwarenessValue(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        if (s != null) {
            if (s.isAncModeUISupport()) {
                postGetTask("", app,callback);
            } else if (s.isSmartAncUISupport()) {
                postGetTask("", app,callback);
            }
        }
    }

    /**
     * Sends only when the device support reports ANC-mode UI. getDeviceSupport() is called without
     * the null check the methods above use, so callers need the support loaded first.
     */
    public static void obtainAncSlideValue(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        if (Device.getInstance().getDeviceSupport().isAncModeUISupport()) {
            postGetTask("", app,callback);
        }
    }

        /**
         * Same gate and precondition as obtainAncSlideValue.
         */
        public static void obtainAncTable(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        if (Device.getInstance().getDeviceSupport().isAncModeUISupport()) {
            postGetTask("", app,callback);
        }
    }


    /**
     * The plain queries from here on each pass their own command key to postGetTask without a
     * gate, so each one gets a flag and a retry chain when app is non-null.
     */
    public static void getMisc1SupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    public static void obtainMisc2SupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    public static void obtainAwnWindSwitch(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    /**
     * Also scheduled by setAncValue one second after adaptive mode 3 is sent, with a null
     * callback.
     */
    public static void obtainAncAdaptiveValue(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    public static void obtainWindyFlag(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    public static void obtainBusyLightStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    public static void obtainBoneMicStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    public static void obtainSpatialAudioStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }

    public static void obtainCisBroadcastStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("",app, callback);
    }


    public static void obtainDynamicBassStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

    public static void obtainEarStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

    public static void getRunningLightStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

    public static void getPushAndTalkStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getTouchLockStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getSideToneStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

    public static void getLowLatencyStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

   public static void getMediaFunctionSupport(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
           postGetTask("", app,callback);
   }

    /**
     * Logs, then posts the query through postGetTask.
     */
    public static void getNowPlayingPlaybackStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            TLog.d(TAG,"");
            postGetTask("", app,callback);
    }
    public static void getNowPlaying2SupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getNowPlaying2PlaybackStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            TLog.d(TAG,"");
            postGetTask("", app,callback);
    }
    public static void getEqualizerStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getEqualizerSupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getCustomizationEqSupport(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }
    public static void getCustomizationEqWithLib(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getLdacOnOffStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getMultiPointStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getMultiPointFunctionSupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getMultiPointConnectedList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }    
    public static void getMultiPointPairedList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }    

    public static void getTakeOffStatus(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

    public static void getSalesRegion(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

    public static void getAutoPowerOffSupport(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getAutoPowerOffValue(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }


    public static void getChipsetVendor(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    public static void getChipsetSolution(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }

/* pcba version*/
    public static void getPcbaVersion(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }
    
    public static void getFwVersion(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
            postGetTask("", app,callback);
    }


    /**
     * Sends only when the stored boolean is true; otherwise no flag is added and nothing is sent.
     */
    public static void getMediaAlbum(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readBoolean("", false)) {
            postGetTask("", app,callback);
        }
    }

    /**
     * Clears the WF_MEDIA_TITLE flag before sending, so a queued title task whose flag is that
     * index finds it cleared and stops resending.
     */
    public static void getMediaArtist(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readBoolean("", false)) {
            context.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
            postGetTask("", app,callback);
        }
    }

    /**
     * Requires two stored booleans to be true, one read from the global context and one from the
     * app argument; the noDelayPost argument is not used.
     */
    public static void getMediaTitle(BaseApplication app,ResultCallBack.GetBleCallBack callback,boolean noDelayPost) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readBoolean("", false)
                && app.readBoolean("", false)) {
            postGetTask("", app,callback);
        }
    }

    /**
     * Clears the title flag first so a pending title retry stops. The set goes through
     * postSetTask, whose play or pause flag choice depends on setData[0] for two specific command
     * keys.
     */
    public static void setNowPlayingPlaybackStatusValue(BaseApplication app,byte[] setData,ResultCallBack.GetBleCallBack callback) {
        app.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
        postSetTask("", setData,app, callback);
    }

    /**
     * Next and previous send a set with a null payload directly, so they have no retry task; the
     * title flag is cleared first, as in the status setter.
     */
    public static void setNowPlayingPlaybackNext(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        app.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
        SdkApi.setPhilipsAPICommand("", null, callback);
    }

    public static void setNowPlayingPlaybackPrevious(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        app.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
        SdkApi.setPhilipsAPICommand("",
                null, callback);
    }

    /**
     * Same stored-boolean gate as getMediaAlbum, for the second now-playing channel.
     */
    public static void getNowPlaying2MediaAlbum(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readBoolean("", false)) {
            postGetTask("", app,callback);
        }
    }

    /**
     * Clears WF_MEDIA_ARTIST rather than the title flag before posting, so a pending artist retry
     * stops.
     */
    public static void getNowPlaying2MediaArtist(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readBoolean("", false)) {
            context.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
            postGetTask("", app,callback);
        }
    }

    /**
     * Clears the title flag through the global context before reposting the title query;
     * noDelayPost is not used.
     */
    public static void getNowPlaying2MediaTitle(BaseApplication app,ResultCallBack.GetBleCallBack callback,boolean noDelayPost) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readBoolean("", false)) {
            BaseApplication.getContext().delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
            postGetTask("",app, callback);
        }
    }

    /**
     * Clears the title flag, then sends through postSetTask with retry, as in
     * setNowPlayingPlaybackStatusValue.
     */
    public static void setNowPlaying2PlaybackStatus(BaseApplication app,byte[] setData, ResultCallBack.GetBleCallBack callback) {
        app.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
        postSetTask("", setData, app,callback);
    }

    /**
     * Direct send with a null payload and no retry task, after clearing the title flag.
     */
    public static void setNowPlaying2PlaybackNext(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        app.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
        SdkApi.setPhilipsAPICommand("", null,
                callback);
    }

    public static void setNowPlaying2PlaybackPrevious(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        app.delFlag(SdkApi.WF_FLAGS.WF_MEDIA_TITLE.ordinal());
        SdkApi.setPhilipsAPICommand("",
                null, callback);
    }

    /**
     * The payload is built at call time by getDateData, so it carries the clock at the moment of
     * sending.
     */
    public static void syncKmTime(ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", getDateData(),
                callback);
    }

    public static void resetKmData(ResultCallBack.GetBleCallBack callback) {
        TLog.d(TAG, "");
        // The payload is the single byte 1; no retry is scheduled.
        SdkApi.setPhilipsAPICommand("", new byte[]{(byte) 1},
                callback);
    }

    /**
     * Builds a time payload: the current date formatted by DEFAULT_TIME_FORMAT, followed by a
     * weekday number, then converted to bytes by Tool.hexStringToBytes.
     */
    public static byte[] getDateData() {
        String date = DEFAULT_TIME_FORMAT.format(new Date());
        Calendar c = Calendar.getInstance();
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7. The branch below remaps them so
        // Monday is 1 and Sunday is 7: Monday (2) becomes 1, Saturday (7) becomes 6 and Sunday (1)
        // becomes 7.
        int day = c.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            day = 7;
        } else {
            day = day - 1;
        }
        // Formats the remapped weekday with a fixed pattern and appends it after the date text, so
        // the order is date first, weekday last.
        String sweekday = String.format("",
                day);
        TLog.d(TAG, "" + date + sweekday);
        return Tool.hexStringToBytes(date + sweekday);
    }

    /**
     * The seven day queries differ only in command key; each gets its own flag and retry chain
     * through postGetTask.
     */
    public static void getKmDay1(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getKmDay2(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getKmDay3(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getKmDay4(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getKmDay5(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getKmDay6(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    public static void getKmDay7(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app,callback);
    }

    /**
     * Sends the query twice: once through postGetTask with flag and retry, and once directly. The
     * callback can therefore be called for both replies.
     */
    public static void getKmVolLimit(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
        SdkApi.getPhilipsApiCommand("", callback);
    }

    public static void getKmPlayLimit(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        postGetTask("",app, callback);
    }

    /**
     * Direct single sends with no flag or retry, since no app argument is taken.
     */
    public static void getKmNewPlayTimeSupport(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    public static void getKmNewPlayLimit(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    /**
     * Get VoiceAssistantSupportList.
     *
     * @param callback the callback
     */
    public static void getVoiceAssistantSupportList(BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        // Flag plus retry through postGetTask; passing a null app sends once.
        postGetTask("", app,callback);
    }

    /**
     * Get key define support list.
     *
     * @param app      the app
     * @param callback the callback
     */
    public static void getKeyDefineSuppportList(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    /**
     * @param app      the app
     * @param callback the callback
     */
    public static void getKeyConfigureabeDefineSupport(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    /**
     * @param app      the app
     * @param callback the callback
     */
    public static void getKeyConfigureabeStatus(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    /**
     * Key settings and factory reset send directly, so a lost reply is not retried.
     */
    public static void setKeyConfigureabeStatus(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    public static void setKeyConfigureabeFactoryReset(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    /**
     * The query uses the retry path, while its setter just below sends once.
     */
    public static void getUxAncToggleStatus(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    public static void setUxAncToggleStatus(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    /**
     * Get hearing aids and amplification support List
     *
     * @param app      the app
     * @param callback the callback
     */
    public static void GetPsapSupportList(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        // The PSAP list and value queries use postGetTask; the setters below send directly without
        // retry.
        postGetTask("", app, callback);
    }

    public static void GetPsapPresetFeatureSupportList(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    public static void GetPsapPresetSupportList(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    public static void GetPsapPresetValue(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    public static void SetPsapPresetValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    public static void SetPsapEnterHaMode(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    public static void SetPsapHaVolumeValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    /**
     * Sends a query that carries a payload, through SdkApi.getPhilipsApiCommandWithData. The app
     * argument is not used, so no flag or retry is set.
     */
    public static void GetPsapCurrentPresetAllValue(BaseApplication app, byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommandWithData("", setData, callback);
    }

    public static void SetPsapHaEqBandValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    public static void SetPsapHaNoiseReducationValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    public static void SetPsapHaBeamFormingValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    /**
     * Same data-carrying query path as GetPsapCurrentPresetAllValue; app is not used.
     */
    public static void GetPsapHaAudioVolumeValue(BaseApplication app, byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommandWithData("", setData, callback);
    }

    public static void GetPsapHaSpeakerResponseValue(BaseApplication app, byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommandWithData("", setData, callback);
    }

    /**
     * Hearing-test flag read with retry; the matching setter below sends once.
     */
    public static void GetMyHearingTestFlagValue(BaseApplication app, ResultCallBack.GetBleCallBack callback) {
        postGetTask("", app, callback);
    }

    public static void SetMyHearingTestFlagValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }



/* basic function*/


    public static void postGetTask(String cmd, BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        // Central query path. The flag is added before the send and before the watchdog is
        // scheduled, so MyTask finds it set when it fires unless something clears it first.
        if (app!= null) {
            app.addFlag(SdkApi.getFlag(cmd));
        }
        // The immediate send is skipped only when cmd equals both literal keys and
        // BaseApplication.isOnlyMainReady() is false. In every other case the command goes out
        // now.
        if (!"".equals(cmd)
                || !"".equals(cmd)
                || BaseApplication.getContext().isOnlyMainReady()) {
            SdkApi.getPhilipsApiCommand(cmd, callback);
        }
        if (app != null) {
            // The retry task comes from BaseApplication.getTask, which supplies wtime and the
            // retry limit; passing null as the payload marks it as a query for MyTask.
            MyTask task = app.getTask(app, cmd, null);
            app.getHandler().postDelayed(task, task.mParam.wtime);
        }
    }

    /**
     * Set counterpart of postGetTask: adds a flag, always sends the payload, then schedules a
     * MyTask holding the payload so it can be resent.
     */
    public static void postSetTask(String cmd, byte[] setData, BaseApplication app,ResultCallBack.GetBleCallBack callback) {
        if (app != null) {
            // For two specific command keys, the flag depends on the payload: a first byte of 1
            // marks WF_SET_PLAY and any other value WF_SET_PAUSE. A null or empty setData fails
            // here.
            if ("".equals(cmd)
                    || "".equals(cmd)) {
                if (setData[0] == (byte) 1) {
                    app.addFlag(SdkApi.WF_FLAGS.WF_SET_PLAY.ordinal());
                } else {
                    app.addFlag(SdkApi.WF_FLAGS.WF_SET_PAUSE.ordinal());
                }
            } else {
                // Every other set command uses the flag SdkApi assigns to its key, the same
                // mapping postGetTask uses.
                app.addFlag(SdkApi.getFlag(cmd));
            }
        }
        // Sent even when app is null; only the flag and retry steps need app.
        SdkApi.setPhilipsAPICommand(cmd, setData, callback);
        if (app != null) {
            // The task keeps setData, so MyTask resends the same array unless the command is one
            // of its excluded keys.
            MyTask task = app.getTask(app, cmd, setData);
            app.getHandler().postDelayed(task, task.mParam.wtime);
        }
    }

    /**
     * Uses the retry path when cb is paired with a non-null app.
     */
    public static void getSoundQuality(BaseApplication app, ResultCallBack.GetBleCallBack cb) {
        postGetTask("", app, cb);
    }

    /**
     * Overload without app: a single direct send with no flag or retry.
     */
    public static void getChipsetVendor(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

    /**
     * Records the chosen mode before sending. setData must have at least one byte, since
     * setData[0] is read with no length check.
     */
    public static void setNoiseControl(byte setData[], ResultCallBack.GetBleCallBack callback) {
        BaseApplication app = BaseApplication.getContext();
        // Mode 3 stores 2 and mode 6 stores 4 under a Utils key; any other mode leaves that stored
        // value unchanged.
        if (setData[0] == 3) {
            Utils.saveInt("",2);
        } else if (setData[0] == 6) {
            Utils.saveInt("",4);
        }
        // Stores the raw mode byte under the app key, then hands the same array to setAncValue.
        app.saveInt("", setData[0]);
        setAncValue(setData,callback);

    }
    /**
     * Sends the noise-control mode for whichever ANC UI the device reports; with null support or
     * neither UI nothing is sent.
     */
    public static void setAncValue(byte[] setData, ResultCallBack.GetBleCallBack callback) {
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        if (s != null) {
            if (s.isAncModeUISupport()) {
                // Mode 6 is not sent as given. A stored level is converted into a two-byte payload
                // instead.
                if (setData[0] == 6) {
                    BaseApplication app = BaseApplication.getContext();
                    // Level = (stored value + 1) × 4. For example, stored 2 gives 12 and sends
                    // {12, 0}; the default 0 gives 4. The byte cast keeps only the low 8 bits, so
                    // stored 63 gives 256, which is sent as 0.
                    int level = app.readInt("", 0)+ 1;
                    level *= 4;
                    TLog.d(TAG, "" + level);
                    SdkApi.setPhilipsAPICommand("",
                            new byte[]{(byte) level, 0}, callback);
                } else {
                    SdkApi.setPhilipsAPICommand("", setData, callback);
                    // After adaptive mode 3 is sent, the adaptive value is queried 1000 ms later
                    // on the app handler with a null callback, through the retry path of
                    // obtainAncAdaptiveValue.
                    if (3 == setData[0]) {
                        BaseApplication cxt = BaseApplication.getContext();
                        cxt.getHandler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        obtainAncAdaptiveValue(cxt,null);
                                    }
                                }, 1000);
                    }
                }
            } else if (s.isSmartAncUISupport()) {
                // Smart ANC devices get the payload unchanged, with no special case for modes 3 or
                // 6.
                SdkApi.setPhilipsAPICommand("", setData, callback);
            }
        }
    }
    /**
     * Stores 5 under the mode key before checking support, so the stored mode changes even when
     * nothing is sent. noDelayPost is not used.
     */
    public static void setAwareness(byte setData[], ResultCallBack.GetBleCallBack callback, boolean noDelayPost) {
        BaseApplication app = BaseApplication.getContext();
        app.saveInt("", 5);
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        // Uses the same DeviceSupport order as setAncValue: ANC-mode UI first, then smart ANC UI.
        if (s != null) {
            if (s.isAncModeUISupport()) {
                SdkApi.setPhilipsAPICommand("", setData, callback);
            } else if (s.isSmartAncUISupport()) {
                SdkApi.setPhilipsAPICommand("", setData, callback);
            }
        }
    }

    /**
     * The boolean value is only stored through Utils; the command itself carries an empty byte
     * array.
     */
    public static void setEnhanceVoiceOnly(ResultCallBack.GetBleCallBack callback, boolean value) {
        BaseApplication app = BaseApplication.getContext();
        // Like setAwareness, stores 5 under the mode key before any support check.
        app.saveInt("", 5);
        Utils.saveBoolean("",value);
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        if (s != null) {
            if (s.isAncModeUISupport()) {
                SdkApi.setPhilipsAPICommand("", new byte[]{}, callback);
            } else if (s.isSmartAncUISupport()) {
                SdkApi.setPhilipsAPICommand("", new byte[]{}, callback);
            }
        }
    }

    /**
     * Stores mode 5 and the switch value, then sends an empty payload only when ANC-mode UI is
     * supported; smart ANC devices get no command.
     */
    public static void setAwnWindSw(ResultCallBack.GetBleCallBack callback, boolean value) {
        BaseApplication app = BaseApplication.getContext();
        app.saveInt("", 5);
        Utils.saveBoolean("",value);
        DeviceSupport s = Device.getInstance().getDeviceSupport();
        if (s != null) {
            if (s.isAncModeUISupport()) {
                SdkApi.setPhilipsAPICommand("", new byte[]{}, callback);
            } 
        }
    }


    /**
     * This and the setters below pass the caller's array straight to SdkApi with no flag or retry,
     * so the payload layout is the caller's responsibility.
     */
    public static void setEqualizerStatusValue(byte setData[],
                                               ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    /**
     * Direct EQ reads, unlike getEqualizerStatus, which uses the retry path.
     */
    public static void getEqualizerStatusD4Value(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("",
                callback);
    }

    public static void getCustomEqDataStatus(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("",
                callback);
    }

    /**
     * Reads the custom EQ bands once; the matching setter below sends the caller's band array
     * once.
     */
    public static void getCustomizationEqBandValue(
            ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("",
                callback);
    }

    public static void setCustomizationEqBandValue(byte setData[],
                                                   ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("",
                setData, callback);
    }

    /**
     * Single direct send of the caller's payload; nothing is recorded locally.
     */
    public static void setFotaFlag(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setTakeOffStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setTouchLockStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setSideToneStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setLowLatencyStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setLdacOnOffStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setMultiPointStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setMultiPointDeviceDisconnect(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setMultiPointForgotPairedPhone(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setRunningLightStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setBusyLightStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }


    public static void setBoneMicStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setSpatialAudioStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setCisBroadcastStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setDynamicBassStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setAutoPowerOffValue(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
            callback);
    }

    public static void setPushAndTalkStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }

    /**
     * The volume and play-time limit setters send directly, while their getters above use
     * postGetTask and retries.
     */
    public static void setKmVolLimit(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("",
                setData, callback);
    }

    public static void setKmPlayLimit(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }

    public static void setKmNewPlayLimit(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData,
                callback);
    }
    /**
     * Heart-rate status and current value are single direct reads with no app argument, so they
     * have no flag or retry.
     */
    public static void getHeartRateStatus(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }
    public static void setHeartRateStatus(byte setData[], ResultCallBack.GetBleCallBack callback) {
        SdkApi.setPhilipsAPICommand("", setData, callback);
    }
    public static void getHeartRateCurrentValue(ResultCallBack.GetBleCallBack callback) {
        SdkApi.getPhilipsApiCommand("", callback);
    }

}
