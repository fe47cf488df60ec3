/*
 * Runs a firmware-over-the-air update for a connected headset through the Lorvevel SDK and reports
 * progress, success or error to the caller's DeviceUpdateStatusInterface. startFWUpdate stores the
 * image path and callback, and init schedules the first step. mTaskHandler then steps through the
 * SPP connect, the device checks, the FotaSettings build and the data transfer, each queued after
 * a fixed delay rather than after a confirmation. The registered mStatusListener turns SDK status
 * changes into callbacks, and on a reboot status it queues the commit step. onDestroy stops the
 * chain, and when its flag is true it also removes the listener and destroys the SDK.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.lorvevel.liblinker.constant.UuidTable;
import com.lorvevel.liblinker.host.HostDataListener;
import com.lorvevel.liblinker.host.HostStateListener;
import com.lorvevel.liblinker.host.TxScheduler;
import com.lorvevel.sdk.LorvevelConnector;
import com.lorvevel.sdk.LorvevelSDK;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.device.LorvevelDevice;
import com.lorvevel.sdk.api.device.ApiStrategy;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.message.LorvevelBatteryInfo;
import com.lorvevel.sdk.api.ota.LorvevelFOTAControl;
import com.lorvevel.sdk.api.ota.FotaInfo;
import com.lorvevel.sdk.api.ota.FotaSettings;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;
import com.lorvevel.sdk.api.utils.ConnectionProtocol;
import com.lorvevel.sdk.api.utils.ConnectionUUID;
import com.lorvevel.sdk.api.utils.FotaStatus;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.utils.log.TLog;

import java.util.UUID;

public class Lorvevel1565AMTWSFotaDevice implements FotaDeviceUpdateHelper, HostStateListener, HostDataListener, LorvevelConnector.LorvevelConnectionListener {

    private static final String TAG = "HP.Lorvevel1565AMTWSFotaDevice";
    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";
    /**
     * Message codes for mTaskHandler. FOTA_FAIL has no case of its own, so it falls into the
     * default branch, which reports error("error").
     */
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;
    private final int SPP_CONNECT = 1;
    private final int Lorvevel_init = 2;
    private final int Lorvevel_info = 3;
    private final int Lorvevel_set_file = 4;
    private final int Lorvevel_otastart = 5;
    private final int Lorvevel_COMMIT = 6;
    private boolean g_auto_update_flag = false;
    private boolean g_start_updateprogressbar_flag = false;
    private String mFOTA_Path = "";

    /**
     * Built once from the SDK's UUID table; getCurrentUUID parses this string again on every call.
     */
    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();
    LorvevelConnector lorvevelDeviceConnector;
    LorvevelDevice lorvevelDevice;
    private FotaDeviceUpdateHelper.DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;
    /**
     * Runs on the looper of the thread that builds this object. The steps chain by delay:
     * SPP_CONNECT, then Lorvevel_init 1 s later, Lorvevel_set_file 1 s after that, then
     * Lorvevel_otastart 300 ms later. STATUS_REBOOT later queues Lorvevel_COMMIT.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message;
            switch (msg.what) {
                case SPP_CONNECT:
                    TLog.d(TAG, "SPP_CONNECT");
                    ConnectDeviceSpp();
                    message = mTaskHandler.obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(message, 1000);
                    break;
                case Lorvevel_init:
                    TLog.d(TAG, "Lorvevel_init");
                    if (LorvevelSDK.getInst().getLorvevelDeviceControl() != null) {
                        LorvevelSDK.getInst().getLorvevelDeviceControl().getBatteryInfo(new BatteryInfoListener());
                        // The DFU info read runs in parallel. Nothing waits for it:
                        // Lorvevel_set_file is queued after a fixed 1 s either way.
                        new RequestDfuThread().start();
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
                    }else{
                        mTaskHandler.sendEmptyMessageDelayed(FOTA_FAIL,1000);

                    }
                    break;
                case Lorvevel_info:
                    TLog.d(TAG, "Lorvevel_info");
                    break;
                case Lorvevel_set_file:
                    TLog.d(TAG, "Lorvevel_set_file");
                    // Takes the path that startFWUpdate stored; both FotaSettings path arguments
                    // below use this same value.
                    mFOTA_Path = mPath;
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    addAllListener();
                    // Cleared on every attempt; set here only, and nothing in this class reads it.
                    mIsRebooting = false;
                    // The Typical type and the Dual target are fixed, so every update in this
                    // class goes to both earbuds from a single image path.
                    FotaSettings.FotaTypeEnum fotaTypeEnum = FotaSettings.FotaTypeEnum.Typical;
                    FotaSettings.FotaTargetEnum fotaTargetEnum = FotaSettings.FotaTargetEnum.Dual;
                    fotaSettings = new FotaSettings(fotaTypeEnum, fotaTargetEnum, mFOTA_Path,mFOTA_Path);
                    fotaSettings.setFotaMode(FotaSettings.FotaModeEnum.Adaptive);
                    fotaSettings.setBatteryLevelThrd(20);
                    message = mTaskHandler.obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(message, 300);
                    break;

                case Lorvevel_otastart:
                    TLog.d(TAG, "Lorvevel_otastart");
                    // Set before the thread starts, so listener callbacks that arrive during the
                    // transfer see it as running.
                    mIsFotaRunning = true;
                    // The transfer call runs on its own thread so the handler's looper is not held
                    // while it runs. Exceptions are logged here and reported through the
                    // FOTA_FAIL path.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);
                            } catch (Exception e) {
                                TLog.d(TAG, "OtaErro = " + e.getMessage());
                                mIsFotaRunning = false;
                                mTaskHandler.sendEmptyMessage(FOTA_FAIL);
                            }

                        }
                    }).start();
                    break;

                case Lorvevel_COMMIT:
                    TLog.d(TAG, "Lorvevel__COMMIT");
                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(20);
                    break;

                default:
                    // Handles FOTA_FAIL and any other code without a case of its own; a null
                    // callback silently drops the error.
                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error("error");
                    }
                    break;
            }
        }
    };


    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        TLog.d(TAG, "startFWUpdate");
        this.mActivity = activity;
        this.mPath = path;
        TLog.d(TAG, "mPath:" + mPath);
        this.mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        init(activity);
    }

    @Override
    public void onDestroy(boolean isCallBack) {
        TLog.d(TAG, " onDestroy hasError:" + isCallBack);
        DisconnectDeviceSpp();
        mTaskHandler.removeCallbacksAndMessages(null);
        if (isCallBack) {
            removeAllListener();
            LorvevelSDK.getInst().destroy();
        }
    }

    /**
     * The SDK is initialised before the device lookup. With no connected device, the FOTA_FAIL
     * message reaches the caller as error("error") 1 s later; otherwise the SPP connect starts
     * after 2 s.
     */
    private void init(Activity activity) {
        TLog.d(TAG, " init ");
        LorvevelSDK.getInst().init(activity.getApplication());
        TLog.d(TAG, " init 2");
        GetDeviceInfo();
        ShowInfo();
        if (g_device == null) {
            TLog.d(TAG, "g_device == null");
            mTaskHandler.sendEmptyMessageDelayed(FOTA_FAIL, 1000);
        } else {
            mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 2000);
        }
    }

    /**
     * Copies the connected device, its name and its MAC address from the application context;
     * ConnectDeviceSpp later uses the name and address.
     */
    private void GetDeviceInfo() {

        g_device = BaseApplication.getContext().getConnectedDevice();
        g_Connected_Headphone_Name = BaseApplication.getContext().getDeviceName();
        g_Connected_Headphone_Address = BaseApplication.getContext().getDeviceMacAddress();
    }

    /**
     * g_Company, g_Solution and g_Type keep their empty defaults in this class and are only logged
     * here.
     */
    private void ShowInfo() {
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
     * Strips "V", "v" and dots, compares the two versions as integers, and keeps the lower one
     * with a "V" prefix. Example: "1.2.3" and "1.3.0" become 123 and 130, so g_version becomes
     * "V1.2.3". Equal values keep version1. Parsing throws NumberFormatException if anything other
     * than digits remains.
     */
    private void FW_Version_Setting(String version1, String version2) {
        int ret1 = Integer.parseInt(version1.replace("V", "").replace("v", "").replace(".", ""));
        int ret2 = Integer.parseInt(version2.replace("V", "").replace("v", "").replace(".", ""));
        if (ret1 < ret2) {
            g_version = "V" + version1;
        } else if (ret1 > ret2) {
            g_version = "V" + version2;
        } else {
            g_version = "V" + version1;
        }
    }

    /**
     * The HostStateListener, HostDataListener and connection callbacks below only log or return
     * false; none of them moves the update flow forward.
     */
    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData iTxScheduledData) {
        TLog.d(TAG, "onHostScheduleTimeout");
    }

    @Override
    public boolean onHostPacketReceived(byte[] bytes) {
        return false;
    }

    @Override
    public void onHostConnected() {
        TLog.d(TAG, "onHostConnected");
    }

    @Override
    public void onHostDisconnected() {
        TLog.d(TAG, "onHostDisconnected");

    }

    @Override
    public void onHostWaitingConnectable() {
        TLog.d(TAG, "onHostWaitingConnectable");

    }

    @Override
    public void onHostInitialized() {
        TLog.d(TAG, "onHostInitialized");

    }

    @Override
    public void onHostError(int i) {
        TLog.d(TAG, "onHostError");

    }

    @Override
    public void onStatusChanged(int i) {
        TLog.d(TAG, "onStatusChanged");

    }

    @Override
    public void onDataReceived(LorvevelBaseMsg lorvevelMessage) {
        TLog.d(TAG, "onDataReceived");

    }

    public static UUID getCurrentUUID() {
        return UUID.fromString(CURRENT_UUID);
    }

    /**
     * Targets the address and name captured by GetDeviceInfo, forces the SPP protocol and uses the
     * custom ApiStrategy for timeouts and retries. The handler queues the next step 1 s later
     * whether or not the connection has finished.
     */
    private void ConnectDeviceSpp() {
        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        lorvevelDevice.setApiStrategy(new Lorvevel1565AMTWSFotaDevice.TestDeviceStrategy());
        TLog.d(TAG, "g_Connected_Headphone_Address:" + g_Connected_Headphone_Address);
        lorvevelDevice.setTargetAddr(g_Connected_Headphone_Address);
        lorvevelDevice.setDeviceName(g_Connected_Headphone_Name);
        ConnectionUUID connectionUuid = new ConnectionUUID(getCurrentUUID());
        TLog.d(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, connectionUuid);
    }

    /**
     * The connector is looked up from the SDK again here, so this works even when ConnectDeviceSpp
     * never ran.
     */
    private void DisconnectDeviceSpp() {
        LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
        LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
    }

    /**
     * Gives a 90 s connect timeout and 3 retries on failure. The scan interval, the scan window
     * and the offline timeout are all returned as 0.
     */
    public class TestDeviceStrategy extends ApiStrategy {
        int mConnectTimeoutMs = 90000;
        int mMaxRetryOnFail = 3;

        @Override
        public void reset() {

        }

        @Override
        public int getConnectTimeout() {
            return mConnectTimeoutMs;
        }

        @Override
        public int getNextScanInterval() {
            return 0;
        }

        @Override
        public int getNextScanWindow() {
            return 0;
        }

        @Override
        public int getMaxRetryOnFail() {
            return mMaxRetryOnFail;
        }

        @Override
        public int getOfflineTimeout() {
            return 0;
        }
    }

    /**
     * Used only for the one-off battery read in Lorvevel_init. A successful read logs both earbud
     * levels, and a failed cast or any other exception is caught and logged.
     */
    class BatteryInfoListener implements LorvevelDeviceListener {
        @Override
        public void onChanged(LorvevelStatusCode code, LorvevelBaseMsg msg) {

        }

        @Override
        public void onRead(LorvevelStatusCode code, LorvevelBaseMsg msg) {
            try {
                if (code == LorvevelStatusCode.STATUS_SUCCESS && null != msg) {
                    LorvevelBatteryInfo info = (LorvevelBatteryInfo) msg.getMsgContent();
                    TLog.d(TAG, "mTextViewAgentBatteryLevel = " + info.getMasterLevel());
                    TLog.d(TAG, "mTextViewPartnerBatteryLevel = " + info.getSlaveLevel());
                }
            } catch (Exception e) {
                TLog.d(TAG, "e = " + e);
            }
        }
    }

    /**
     * Built on the handler thread in Lorvevel_set_file and read later by the transfer thread that
     * Lorvevel_otastart starts.
     */
    private FotaSettings fotaSettings;
    /**
     * Created once in the instance initializer, so the same object is registered in addAllListener
     * and unregistered in removeAllListener.
     */
    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener;
    private Activity mActivity;
    private String mPath;

    {
        // Field initializers run in textual order, so mTaskHandler already exists when this block
        // runs; the listener reads it only when a callback arrives.
        mIsRebooting = false;
        mIsFotaRunning = false;
        mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
            @Override
            public void onFotaStatusChanged(FotaStatus fotaStatus) {
                switch (fotaStatus) {
                    case STATUS_REBOOT: {

                        TLog.d(TAG, "STATUS_REBOOT");
                        // The commit waits 1 s after the reboot status and runs on the handler
                        // thread; onDestroy before then cancels it.
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                    }
                    break;
                    case STATUS_SUCCEED: {
                        mIsFotaRunning = false;
                        TLog.d(TAG, "STATUS_SUCCEED");
                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.success();
                        }
                        break;
                    }
                    // USER_CANCELLED has no break, so it falls through into the BATTERY_LOW
                    // handling.
                    case USER_CANCELLED:
                        TLog.d(TAG, "USER_CANCELLED");
                    case BATTERY_LOW:
                        // When no transfer is running, cancel and low-battery statuses are
                        // ignored. After a success, an error or a failed start, a late status
                        // therefore produces no second callback.
                        if (!mIsFotaRunning) {
                            TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                            return;
                        }
                        TLog.d(TAG, "Error = " + fotaStatus.getName());
                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.error(fotaStatus.getName());
                        }
                        mIsFotaRunning = false;
                        break;
                    case STATUS_STARTED:
                        TLog.d(TAG, "STATUS_STARTED");
                        break;

                    // Unlike the cancel case, any other status reports the error before the
                    // running check, so it reaches the caller even when no transfer is active.
                    default:
                        TLog.d(TAG, "Error = " + fotaStatus.getName());
                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.error(fotaStatus.getName());
                        }
                        if (!mIsFotaRunning) {
                            TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                            return;
                        }
                        mIsFotaRunning = false;
                        break;
                }
            }

            @Override
            public void onFotaProgressChanged(int progress) {
                TLog.d(TAG, "onFotaProgressChanged = " + String.format("Progress : %d", progress));
                if (mDeviceUpdateStatusInterface != null) {
                    mDeviceUpdateStatusInterface.progress(progress);
                }
            }
        };
    }

    /**
     * Written by RequestDfuThread and read only there, for logging the firmware versions of both
     * earbuds.
     */
    private FotaInfo mFotaInfo;
    private boolean mIsRebooting;
    private boolean mIsFotaRunning;

    /**
     * requestDFUInfo runs on its own thread so the handler thread stays free. Its result only
     * feeds the log and has no effect on whether the update goes ahead.
     */
    class RequestDfuThread extends Thread {

        @Override
        public void run() {
            LorvevelFOTAControl lorvevelFotaControl = LorvevelSDK.getInst().getLorvevelFotaControl();

            // start read info
            mFotaInfo = lorvevelFotaControl.requestDFUInfo(FotaSettings.FotaTargetEnum.Dual);
            if ((null != mFotaInfo) && (null != mFotaInfo.getFwVersion())) {
                TLog.d(TAG, "AgentFwVersion mFotaInfo.getFwVersion() = " + mFotaInfo.getFwVersion());
                TLog.d(TAG, "PartnerFwVersion mFotaInfo.getPartnerFwVersion() = " + mFotaInfo.getPartnerFwVersion());
            } else {
                if (mFotaInfo == null) {
                    TLog.d(TAG, "mFotaInfo == null");
                }

            }
        }
    }

    /**
     * Does nothing when the SDK has no FOTA control, for example after destroy.
     */
    void removeAllListener() {
        if (null != LorvevelSDK.getInst().getLorvevelFotaControl()) {
            TLog.d(TAG,"removeAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(mStatusListener);
        }
    }

    /**
     * If the FOTA control is missing, no listener is registered. The transfer can still be
     * started, but no success, error or progress callback reaches the caller.
     */
    void addAllListener() {
        TLog.d(TAG,"addAllListener 1");
        if (null != LorvevelSDK.getInst().getLorvevelFotaControl()) {
            TLog.d(TAG,"addAllListener 2");
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(mStatusListener);
        }
    }

}
