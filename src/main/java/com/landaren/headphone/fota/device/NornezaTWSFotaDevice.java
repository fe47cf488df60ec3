/*
 * Runs a firmware update on both earbuds of the currently connected headphone over an SPP link.
 * startFWUpdate stores the activity, firmware path and status callback. init then reads the
 * connected device from the application context and, if there is one, builds the link and OTA
 * manager and posts SPP_CONNECT. mTaskHandler walks a timed chain: connect, set the path,
 * configure the settings, then start dual FOTA. Later steps (role switch, second start, commit)
 * are posted by mAppListener as the manager reports available dual actions, while progress, errors
 * and success go back to DeviceUpdateStatusInterface.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.OnLorvevelFotaStatusClientAppListener;
import com.norneza.android.lib.fota.actionEnum.DualActionEnum;
import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;
import com.norneza.android.lib.fota.fotaInfo.DualFotaInfo;
import com.norneza.android.lib.fota.fotaInfo.SingleFotaInfo;
import com.norneza.android.lib.fota.fotaSetting.FotaDualSettings;
import com.norneza.android.lib.transport.LorvevelLink;
import com.norneza.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.norneza.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.utils.log.TLog;

/**
 * NornezaTws Device
 *
 */
public class NornezaTWSFotaDevice implements FotaDeviceUpdateHelper {

    private static final String TAG = "HP.NornezaTWSFotaDevice";

    /**
     * Set in startFWUpdate and cleared in onDestroy; notifyCompleted disconnects the link only
     * when this is null.
     */
    private Activity mActivity;
    private String mPath;
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;

    /**
     * Name, address, device and version are assigned below; company, solution and type keep their
     * empty initial values and are only logged by ShowInfo.
     */
    private String g_Connected_Headphone_Name  = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    /**
     * Values 1 to 7 are msg.what codes for mTaskHandler, where each case performs one update step
     * or posts the next.
     */
    private final int FOTA_FAIL          = -1;
    private final int FOTA_SUCCESS       = 0;
    private final int SPP_CONNECT        = 1;
    private final int Lorvevel_set_file    = 2;
    private final int Lorvevel_init        = 3;
    private final int Lorvevel_otastart    = 4;
    private final int Lorvevel_ROLESWITCH  = 5;
    private final int Lorvevel_two_otastart= 6;
    private final int Lorvevel__COMMIT     = 7;

    /**
     * Set true in Lorvevel_init and false once TwsCommit is reported; while true, a fresh
     * StartFota report schedules the second start.
     */
    private boolean g_auto_update_flag                  = false;
    /**
     * True from Lorvevel_init until RoleSwitch is reported; Calculate_Progress uses it to map
     * progress into the lower or upper half of 0 to 100.
     */
    private boolean g_start_updateprogressbar_flag      = false;

    /**
     * Role byte from the latest battery or version callback; the logs treat 0 as agent and 1 as
     * client.
     */
    private byte g_role;
    private boolean mIsAgentLeftPartnerRight;
    private String mFOTA_Path = "";

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates this object, so every step below runs on that thread.
     */
    private Handler mTaskHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch(msg.what){
                //SPP Connect
                case SPP_CONNECT:{
                    TLog.d(TAG, "SPP_CONNECT");

                    // Lorvevel_set_file is posted 1000 ms later whatever the connect outcome, so
                    // the chain does not wait for OnConnected.
                    ConnectDeviceSpp();

                    mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file,1000);
                    break;
                }

                case Lorvevel_set_file:{
                    TLog.d(TAG, "Lorvevel_set_file");

                    //set lorvevel_mgr bin path
                    mFOTA_Path = mPath;
                    TLog.d(TAG, "mFOTA_Path: "+mFOTA_Path);

                    Message mess = this.obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(mess, 300);

                    break;
                }

                case Lorvevel_init:{
                    TLog.d(TAG, "Lorvevel_init");

                    //lorvevel init
                    g_auto_update_flag = true;
                    g_start_updateprogressbar_flag = true;
                    // These settings must be in place before Lorvevel_otastart passes
                    // mFotaDualSettings to startDualFota.
                    mFotaDualSettings.enableNormalPowerMode = false;
                    mFotaDualSettings.enableActiveFota = false;
                    mFotaDualSettings.eraseSlidingWindow = 9;
                    mFotaDualSettings.programSlidingWindow = 9;
                    mFotaDualSettings.batteryThreshold = 15;
                    mLorvevelOtaMgr.enableLongPacketMode(false);
                    mLorvevelOtaMgr.setLongPacketCmdCount(9);
                    mLorvevelOtaMgr.setLongPacketCmdDelay(600);

                    // The 1500 ms delay lets the settings above be in place before startDualFota
                    // reads mFotaDualSettings.
                    Message mess = this.obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(mess, 1500);

                    break;
                }
                case Lorvevel_otastart:{
                    TLog.d(TAG, "Lorvevel_otastart");
                    // Same call as Lorvevel_two_otastart; the second argument is passed as null in
                    // both.
                    mLorvevelOtaMgr.startDualFota(mFOTA_Path, null, mFotaDualSettings);
                    break;
                }
                case Lorvevel_ROLESWITCH:{
                    TLog.d(TAG, "Lorvevel_ROLESWITCH");
                    // Posted only from onAvailableDualActionUpdated, 2000 ms after RoleSwitch is
                    // reported.
                    mLorvevelOtaMgr.doRoleSwitch();
                    break;
                }

                case Lorvevel_two_otastart:{
                    TLog.d(TAG, "Lorvevel_two_otastart");
                    // Posted 3000 ms after StartFota becomes available again while
                    // g_auto_update_flag is still true, which repeats the start with the same path
                    // and settings.
                    mLorvevelOtaMgr.startDualFota(mFOTA_Path, null, mFotaDualSettings);
                    break;
                }
                case Lorvevel__COMMIT:{
                    TLog.d(TAG, "Lorvevel__COMMIT");
                    // Posted 1500 ms after TwsCommit is reported.
                    mLorvevelOtaMgr.startTwsCommit();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Last dual action reported by the manager; once it is TwsCommit it is no longer overwritten,
     * which lets OnConnected report success after a reconnect.
     */
    private DualActionEnum mDualActionEnum = null;
    private LorvevelLink mLorvevelLink = null;
    private LorvevelRaceOtaMgr mLorvevelOtaMgr = null;
    /**
     * Created here so the Lorvevel_init case can fill it before any start call.
     */
    private FotaDualSettings mFotaDualSettings = new FotaDualSettings();
    private boolean mHasDetectAudioChannel = false;

    private int g_batteryStatus = 0;

    private final OnLorvevelConnStateListener mSppStateListener = new OnLorvevelConnStateListener() {
        @Override
        public void OnConnected(String s) {
            TLog.d(TAG, "mSppStateListener Connected ");

            // A connection made after TwsCommit was recorded counts as a finished update and
            // reports success.
            if(mDualActionEnum == DualActionEnum.TwsCommit) {
                TLog.d(TAG, "DualActionEnum.TwsCommit ");

                if (mDeviceUpdateStatusInterface != null) mDeviceUpdateStatusInterface.success();
            }

            // Every connection, including the first, asks the manager for dual FOTA info, which
            // leads to the dual-action callbacks that drive the later steps.
            mLorvevelOtaMgr.queryDualFotaInfo();
        }

        @Override
        public void OnUnexpectedDisconnected() {
        }

        @Override
        public void OnConnectionTimeout() {
            TLog.d(TAG, "OnConnectionTimeout Connection Timeout ");
        }

        @Override
        public void OnDisconnected() {
            TLog.d(TAG, "OnDisconnected Disconnected ");
        }

        @Override
        public void OnConnecting() {
            TLog.d(TAG, "OnConnecting Connecting ");
        }

        @Override
        public void OnDisConnecting() {
            TLog.d(TAG, "OnDisConnecting Disconnecting ");
        }
    };

    /**
     * Registered on the link in init; a response timeout is reported to the status interface as an
     * error.
     */
    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener = new OnLorvevelRespTimeoutListener() {
        @Override
        public void OnRespTimeout() {
            if (mDeviceUpdateStatusInterface != null) mDeviceUpdateStatusInterface.error("Timeout. FW not responding.");
            TLog.d(TAG, "Timeout. FW not responding");
        }
    };

    private OnLorvevelFotaStatusClientAppListener mAppListener = new OnLorvevelFotaStatusClientAppListener() {
        @Override
        public void notifyStatus(String s) {
            TLog.d(TAG, "status : " + s);
        }

        @Override
        public void notifyError(int stageIndex, int errorIndex, String msg) {
            if (mDeviceUpdateStatusInterface != null) mDeviceUpdateStatusInterface.error(msg);
            TLog.d(TAG, "Error : " + msg);
        }

        @Override
        public void notifyCompleted(String s) {
            TLog.d(TAG, "Completed : " + s);

            // While an activity is still held the link stays open; after onDestroy has cleared it,
            // completion closes the link.
            if(mActivity == null){
                TLog.d(TAG, "DisconnectDeviceSpp();");
                DisconnectDeviceSpp();
            }
        }

        @Override
        public void notifyInterrupted(String s) {
            if (mDeviceUpdateStatusInterface != null) mDeviceUpdateStatusInterface.error(s);
            TLog.d(TAG, "Interrupted : " + s);
        }

        @Override
        public void notifyBatterLevelLow() {
            TLog.d(TAG, "Battery Level is low, not allowed for FOTA");
        }

        @Override
        public void notifyStateEnum(byte role, String inf) {
            if((role == 0)){
                TLog.d(TAG, "AGENT : " + inf);
            }
            else if((role == 1)){
                TLog.d(TAG, "CLIENT : " + inf);
            }
        }

        @Override
        public void notifyClientExistence(boolean existence) {
            TLog.d(TAG, "notifyClientExistence : " + existence);
        }

        @Override
        public void onModelNameReceived(String s) {
            TLog.d(TAG, "onModelNameReceived model_name : " + s);
        }

        @Override
        public void onSingleFotaInfoUpdated(SingleFotaInfo singleFotaInfo) {
        }

        @Override
        public void onDualFotaInfoUpdated(DualFotaInfo dualFotaInfo) {

            if(mHasDetectAudioChannel) {
                TLog.d(TAG, "mHasDetectAudioChannel");
            }
            else{
                TLog.d(TAG, "Detect mode should be in sw mode, and sw setting of agent and partner should have right side and left side each.");
            }
        }

        @Override
        public void onBatteryStatusReceived(byte role, int Battery) {
            g_batteryStatus = Battery;
            g_role = role;

            if((g_role == 0))
                TLog.d(TAG, "onBatteryStatusReceived : AGENT : " + String.valueOf(g_batteryStatus) +" % ");
            else if((g_role == 1))
                TLog.d(TAG, "onBatteryStatusReceived : CLIENT : " + String.valueOf(g_batteryStatus) +" % ");

        }

        @Override
        public void onAvailableSingleActionUpdated(SingleActionEnum singleActionEnum) {
        }

        @Override
        public void onAvailableDualActionUpdated(DualActionEnum eAction) {
            // Acts only on a change into StartFota, so repeated StartFota reports do not queue
            // duplicate starts; the start is scheduled only while the auto flag is set.
            if((DualActionEnum.StartFota==eAction) && (mDualActionEnum != DualActionEnum.StartFota)) {

                TLog.d(TAG, "notifyStartFota: g_auto_update_flag = " + g_auto_update_flag);

                if (g_auto_update_flag == true) {
                    mTaskHandler.sendEmptyMessageDelayed(Lorvevel_two_otastart, 3000);
                }
            }
            // Clearing the auto flag here stops any StartFota report that comes after the commit
            // from starting another transfer.
            if((DualActionEnum.TwsCommit==eAction)) {
                TLog.d(TAG, "notifyTwsCommit");

                mTaskHandler.sendEmptyMessageDelayed(Lorvevel__COMMIT, 1500);

                g_auto_update_flag = false;
            }
            if((DualActionEnum.RoleSwitch==eAction)) {
                TLog.d(TAG, "notifyRoleSwitch");

                mTaskHandler.sendEmptyMessageDelayed(Lorvevel_ROLESWITCH, 2000);

                // From here on, progress is mapped into the upper half (50 to 100).
                g_start_updateprogressbar_flag = false;
            }

            // Once TwsCommit is recorded, later actions leave mDualActionEnum unchanged.
            if(mDualActionEnum != DualActionEnum.TwsCommit) {
                mDualActionEnum = eAction;
            }
        }

        @Override
        public void onVersionReceived(byte role, String strMmiCode) {
            g_role = role;
            g_version = strMmiCode;

            if((g_role == 0)){
                TLog.d(TAG, "AGENT g_version: " + g_version);
            }
            else if((g_role == 1)){
                TLog.d(TAG, "CLIENT g_version: " + g_version);
            }
        }

        @Override
        public void onAgentChannelReceived(boolean agent_channel) {
            // Only logged; nothing in this class reads it.
            mIsAgentLeftPartnerRight = agent_channel;

            if(mIsAgentLeftPartnerRight == true)
                TLog.d(TAG, "onAgentChannelReceived is Right Side: ");
            else
                TLog.d(TAG, "onAgentChannelReceived is Left Side: ");
        }

        @Override
        public void onProgressUpdated(String stageId, int unused_1, int unused_2, int a_progressed, int a_total, int unused_3) {
            // Only this stage's progress is forwarded; progress from other stages is dropped
            // without logging.
            if(stageId.equals("FotaStage_22_TwsProgramDiffFotaStorage")) {
                TLog.d(TAG, "onProgressUpdated : progress : " + Calculate_Progress(a_progressed, a_total));

                if (mDeviceUpdateStatusInterface != null) mDeviceUpdateStatusInterface.progress(Calculate_Progress(a_progressed, a_total));
            }
        }
    };

    /**
     * Entry point. It stores the inputs before init, because init and the handler steps read
     * mActivity, mPath and mDeviceUpdateStatusInterface.
     */
    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        this.mActivity = activity;
        mPath = path;
        TLog.d(TAG, "mPath:" + mPath);
        this.mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        init(activity);
    }

    @Override
    public void onDestroy(boolean isJustPause) {
        TLog.d(TAG, " onDestroy ");
        mActivity = null;
        // A null token removes every pending message, so no queued step runs after teardown.
        mTaskHandler.removeCallbacksAndMessages(null);
        // The disconnect is guarded, so this is also fine when init found no device and no link
        // was created.
        DisconnectDeviceSpp();
    }

    private void init(Activity activity){
        TLog.d(TAG, " init ");

        // Device info must be read before the null check below, which depends on g_device.
        GetDeviceInfo();
        ShowInfo();


        // Without a connected device no link is created and nothing is scheduled, and the status
        // interface gets an error.
        if(g_device == null){
            TLog.d(TAG, "g_device == null");
            if (mDeviceUpdateStatusInterface != null) mDeviceUpdateStatusInterface.error("g_device == null");
        }
        else{

            // Both listeners are keyed by TAG; the manager wraps the same link, so the link's
            // connection state drives the FOTA callbacks.
            mLorvevelLink = new LorvevelLink(mActivity);
            mLorvevelLink.registerOnConnStateListener(TAG, mSppStateListener);
            mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
            mLorvevelOtaMgr = new LorvevelRaceOtaMgr(mLorvevelLink);
            mLorvevelOtaMgr.registerListener(TAG, mAppListener);
            // The 2000 ms delay comes before the first connect attempt; everything after that is
            // sequenced by mTaskHandler.
            mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 2000);
        }
    }

    /**
     * Reads the connected device, name and MAC address held by the application context;
     * ConnectDeviceSpp uses the address.
     */
    private void GetDeviceInfo(){
        //Get Device info
        g_device = BaseApplication.getContext().getConnectedDevice();
        g_Connected_Headphone_Name = BaseApplication.getContext().getDeviceName();
        g_Connected_Headphone_Address = BaseApplication.getContext().getDeviceMacAddress();
    }

    private void ShowInfo(){

        TLog.d(TAG, "onCreate");

        TLog.d(TAG, "EXTRAS_DEVICE_ID: " + g_device);
        TLog.d(TAG, "EXTRAS_DEVICE_NAME: " + g_Connected_Headphone_Name);
        TLog.d(TAG, "EXTRAS_DEVICE_ADDRESS: " + g_Connected_Headphone_Address);
        TLog.d(TAG, "EXTRAS_DEVICE_COMPANY: " + g_Company);
        TLog.d(TAG, "EXTRAS_DEVICE_SOLUTION: " + g_Solution);
        TLog.d(TAG, "EXTRAS_DEVICE_TYPE: " + g_Type);
        TLog.d(TAG, "EXTRAS_DEVICE_VERSION: " + g_version);
    }

    /**
     * Turns stage progress into an overall percent: before the role switch, 30 of 60 gives
     * (int)50.0 / 2 = 25; after it, the same values give 25 + 50 = 75. With a_total 0 and
     * a_progressed 0 the division is NaN, which casts to int as 0.
     */
    private int Calculate_Progress(int a_progressed, int a_total){
        float progressed = (float) a_progressed;
        float total = (float) a_total;

        if(g_start_updateprogressbar_flag){
            // The integer division by 2 rounds down, so 99% gives 49 rather than 49.5.
            return (((int)((progressed / total) * 100)) /2);
        }
        else{
            return (((int)((progressed / total) * 100)) /2 + 50);
        }
    }

    private void ConnectDeviceSpp() {
        // Connects by MAC address using the UUID that BleUtils currently returns; it needs
        // mLorvevelLink, which init creates only when a device exists.
        mLorvevelLink.connect(g_Connected_Headphone_Address, BleUtils.getCurrentUUID());
    }

    private void DisconnectDeviceSpp() {
        // the link is only created when a connected device was found
        if (mLorvevelLink != null) {
            mLorvevelLink.disconnect();
        }
    }

}
