/*
 * Runs a firmware-over-the-air update on the headphone the app already has connected, through the
 * Lorvevel SDK, and reports the outcome through a DeviceUpdateStatusInterface callback.
 * startFWUpdate stores the activity, file path and callback, then init posts the first step to
 * mTaskHandler. The handler then walks a timed chain: SPP connect, battery and DFU queries,
 * building FotaSettings, and starting the transfer on a worker thread. From there mStatusListener
 * takes over: STATUS_REBOOT schedules the commit step, STATUS_SUCCEED reports success, and
 * failures report an error. onDestroy stops the chain and closes the SPP link.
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

/**
 * Only the FotaDeviceUpdateHelper methods and the private handler chain do real work here; the
 * host, connection and data listener callbacks only log.
 */
public class Lorvevel1565AMHpFotaDevice implements FotaDeviceUpdateHelper, HostStateListener, HostDataListener, LorvevelConnector.LorvevelConnectionListener {
    private final static String TAG = "HP.Lorvevel1565AMHpFotaDevice";
    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    private Activity mActivity;
    private String mPath;

    /**
     * These are the message codes for mTaskHandler. FOTA_FAIL shares its branch with the default
     * case, so any unlisted code also reports an error.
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
    private FotaInfo mFotaInfo;
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;


    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface statusCallback) {
        TLog.d(TAG, "startFWUpdate");
        mActivity = activity;
        mPath = path;
        TLog.d(TAG, "mPath:" + mPath);
        mDeviceUpdateStatusInterface = statusCallback;
        init(activity);
    }

    @Override
    public void onDestroy(boolean hasError) {
        TLog.d(TAG, " onDestroy hasError:" + hasError);
        DisconnectDeviceSpp();
        mTaskHandler.removeCallbacksAndMessages(null);
        if (hasError) {
            removeAllListener();
            LorvevelSDK.getInst().destroy();
        }
    }
    //////////////////////////////////////////////////////////////////////////////

    LorvevelConnector lorvevelDeviceConnector;
    LorvevelDevice lorvevelDevice;

    /**
     * Initialises the SDK with the application context, then reads the connected device. With no
     * device, FOTA_FAIL is posted after 1 s. Otherwise SPP_CONNECT is posted after 2 s and starts
     * the chain.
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


    private void GetDeviceInfo() {

        // All three values come from the application object, so they reflect whatever device the
        // rest of the app currently holds; g_device may be null here.
        g_device = BaseApplication.getContext().getConnectedDevice();
        g_Connected_Headphone_Name = BaseApplication.getContext().getDeviceName();
        g_Connected_Headphone_Address = BaseApplication.getContext().getDeviceMacAddress();
    }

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
     * Strips "V", "v" and dots and compares the results as integers, keeping the lower one. For
     * example, "1.2.3" and "1.3.0" become 123 and 130, so g_version is "V1.2.3". Any other
     * non-digit character makes Integer.parseInt throw NumberFormatException.
     */
    private void FW_Version_Setting(String version1, String version2) {

        int version1Value = Integer.parseInt(((version1.replace("V", "")
                .replace("v", "")).replace(".", "")));
        int version2Value = Integer.parseInt(((version2.replace("V", "")
                .replace("v", "")).replace(".", "")));

        // Equal values fall to the last branch and keep version1.
        if (version1Value < version2Value) {
            g_version = "V" + version1;
        } else if (version1Value > version2Value) {
            g_version = "V" + version2;
        } else {
            //equal
            g_version = "V" + version1;
        }
    }


    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData iTxScheduledData) {
        TLog.d(TAG, "onHostScheduleTimeout");
    }

    @Override
    public boolean onHostPacketReceived(byte[] bytes) {
        // Returning false leaves every raw packet unhandled by this object.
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
    public void onDataReceived(LorvevelBaseMsg lorvevelBaseMsg) {
        TLog.d(TAG, "onDataReceived");
    }


    /**
     * The SPP service UUID comes from the library's table, and getCurrentUUID parses it back into
     * a UUID for ConnectionUUID.
     */
    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();

    public static UUID getCurrentUUID() {
        return UUID.fromString(CURRENT_UUID);
    }


    /**
     * Builds a new LorvevelDevice on each call, with the retry and timeout policy from
     * TestDeviceStrategy and the stored address and name. It forces the SPP protocol and asks the
     * connector to connect. The call only starts the connection; the handler waits a fixed 1.5 s
     * rather than a connect callback before continuing.
     */
    private void ConnectDeviceSpp() {
        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        lorvevelDevice.setApiStrategy(new TestDeviceStrategy());
        TLog.d(TAG, "g_Connected_Headphone_Address:" + g_Connected_Headphone_Address);
        lorvevelDevice.setTargetAddr(g_Connected_Headphone_Address);
        lorvevelDevice.setDeviceName(g_Connected_Headphone_Name);
        ConnectionUUID cu = new ConnectionUUID(getCurrentUUID());

        TLog.d(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, cu);
    }

    private void DisconnectDeviceSpp() {
        // Clears the connector's reopen flag first, then disconnects the shared connector.
        LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
        LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
    }


    /**
     * This is the update sequence. SPP_CONNECT, then Lorvevel_init after 1.5 s, then Lorvevel_set_file
     * after 1 s, then Lorvevel_otastart after 0.3 s. The transfer ends with STATUS_REBOOT, which
     * triggers Lorvevel_COMMIT. The no-argument Handler binds to the Looper of the constructing
     * thread, so this object must be created on a thread that has one.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case schedules the next one with a fixed delay rather than waiting for a
            // completion event, so slow devices depend on these delays being long enough.
            switch (msg.what) {
                case SPP_CONNECT:
                    TLog.d(TAG, "SPP_CONNECT");
                    ConnectDeviceSpp();
                    Message initMsg = obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(initMsg, 1500);

                    break;
                case Lorvevel_init:
                    TLog.d(TAG, "Lorvevel_init");
                    // A null device control means the SDK has no usable link yet, so the update is
                    // abandoned with FOTA_FAIL after 1 s.
                    if (LorvevelSDK.getInst().getLorvevelDeviceControl() != null) {

                        // The battery reply only logs the master level through
                        // BatteryInfoListener; nothing here checks it against a threshold.
                        LorvevelSDK.getInst().getLorvevelDeviceControl().getBatteryInfo(new BatteryInfoListener());

                        // The DFU info request runs in parallel and only logs its result.
                        // Lorvevel_set_file is scheduled independently and does not wait for it.
                        RequestDfuThread thread = new RequestDfuThread();
                        thread.start();
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
                    } else {
                        mTaskHandler.sendEmptyMessageDelayed(FOTA_FAIL, 1000);
                    }

                    break;

                case Lorvevel_info:
                    TLog.d(TAG, "Lorvevel_info");
                    break;

                case Lorvevel_set_file:

                    TLog.d(TAG, "Lorvevel_set_file");
                    // The path given to startFWUpdate is copied here and used both as the image
                    // path and as the second path argument of FotaSettings, because the target is
                    // Single.
                    mFOTA_Path = mPath;
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    // The status listener is registered before the transfer is scheduled, so
                    // STARTED and later statuses are not missed. If the FOTA control is null,
                    // nothing is registered and no status will ever arrive.
                    addAllListener();
                    mIsRebooting = false;
                    FotaSettings.FotaTypeEnum fotaType = FotaSettings.FotaTypeEnum.Typical;
                    FotaSettings.FotaTargetEnum fotaTarget = FotaSettings.FotaTargetEnum.Single;
                    fotaSettings = new FotaSettings(fotaType, fotaTarget, mFOTA_Path, mFOTA_Path);

                    fotaSettings.setFotaMode(FotaSettings.FotaModeEnum.Adaptive);
                    // The settings ask the SDK for a battery threshold of 20, and adaptive mode is
                    // chosen for the transfer.
                    fotaSettings.setBatteryLevelThrd(20);

                    Message msg_ota = obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(msg_ota, 300);

                    break;
                case Lorvevel_otastart:
                    TLog.d(TAG, "Lorvevel_otastart");

                    // The flag is set before the worker thread starts so that mStatusListener
                    // treats any later cancel or low-battery status as a real failure.
                    mIsFotaRunning = true;
                    // The transfer runs off the handler's thread. An exception here is logged
                    // and reported as FOTA_FAIL; other results arrive through mStatusListener.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);
                            } catch (Exception ex) {
                                TLog.d(TAG, "OtaErro = " + ex.getMessage());
                                mTaskHandler.sendEmptyMessage(FOTA_FAIL);
                            }
                        }
                    }).start();

                    break;
                case Lorvevel_COMMIT:
                    TLog.d(TAG, "Lorvevel__COMMIT");
                    // Applies the transferred image; the argument is passed to the SDK as given.
                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(20);
                    break;

                case FOTA_FAIL:
                default:
                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error("error");
                    }

                    break;
            }

        }
    };


    /**
     * Connection policy given to the SDK: a 90 s connect timeout and up to 3 retries. The
     * scan-interval, scan-window and offline-timeout methods return 0.
     */
    public class TestDeviceStrategy extends ApiStrategy {
        int mConnectTimeoutMs = 90 * 1000;
        int mMaxRetryOnFail = 3;

        @Override
        public int getConnectTimeout() {
            return mConnectTimeoutMs;
        }

        @Override
        public int getMaxRetryOnFail() {
            return mMaxRetryOnFail;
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
        public int getOfflineTimeout() {
            return 0;
        }

        @Override
        public void reset() {

        }
    }

    /**
     * Bridges SDK FOTA events to the status callback. Its callbacks may arrive on an SDK thread,
     * which is why the commit is routed back through mTaskHandler.
     */
    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        @Override
        public void onFotaStatusChanged(FotaStatus fotaStatus) {
            switch (fotaStatus) {
                case STATUS_STARTED:
                    TLog.d(TAG, "STATUS_STARTED");
                    break;
                case STATUS_REBOOT:
                    TLog.d(TAG, "STATUS_REBOOT");
                    // The 1 s delay lets the reboot status settle before applyNewFirmware is
                    // called on the handler thread.
                    mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                    break;
                case STATUS_SUCCEED:
                    mIsFotaRunning = false;
                    TLog.d(TAG, "STATUS_SUCCEED");
                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.success();
                    }
                    break;
                // USER_CANCELLED deliberately falls through to BATTERY_LOW, and both fall into
                // default when a transfer is running. Before the transfer starts, they are only
                // logged and ignored.
                case USER_CANCELLED:
                    TLog.d(TAG, "USER_CANCELLED");
                case BATTERY_LOW:
                    if (!mIsFotaRunning) {
                        TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                        return;
                    }
                default:
                    TLog.d(TAG, "Error = " + fotaStatus.getName());

                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error(fotaStatus.getName());
                    }

                    // Any other status is reported as an error even when no transfer is running.
                    // In that case it returns early, leaving mIsFotaRunning false.
                    if (!mIsFotaRunning) {
                        TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                        return;
                    }

                    mIsFotaRunning = false;
                    break;
            }
        }

        @Override
        public void onFotaProgressChanged(int progressPercent) {
            // The percentage is forwarded unchanged, with no range check or rate limit.
            TLog.d(TAG, "onFotaProgressChanged = " + String.format("Progress : %d", progressPercent));
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.progress(progressPercent);
            }

        }
    };

    /**
     * Safe to call when the SDK has no FOTA control, since it only unregisters when one exists.
     */
    void removeAllListener() {
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            TLog.d(TAG, "removeAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(mStatusListener);
        }
    }

    /**
     * Registering the same listener object each time Lorvevel_set_file runs relies on the SDK to
     * handle duplicates.
     */
    void addAllListener() {
        TLog.d(TAG, "addAllListener 1");
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            TLog.d(TAG, "addAllListener 2");
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(mStatusListener);

        }

    }

    //////////////////////////////////////////////////////////////////////////////
    private FotaSettings fotaSettings;
    private boolean mIsRebooting = false;
    /**
     * Becomes true in Lorvevel_otastart and goes back to false on success or a reported failure.
     * mStatusListener reads it to decide whether cancel and low-battery statuses count.
     */
    private boolean mIsFotaRunning = false;


    /**
     * requestDFUInfo runs on its own thread, and its result is stored in mFotaInfo and logged.
     * Nothing in the update chain waits for or reads it.
     */
    class RequestDfuThread extends Thread {

        @Override
        public void run() {

            LorvevelFOTAControl lorvevelFOTAControl = LorvevelSDK.getInst().getLorvevelFotaControl();

            mFotaInfo = lorvevelFOTAControl.requestDFUInfo(FotaSettings.FotaTargetEnum.Single);
            if (mFotaInfo != null && mFotaInfo.getFwVersion() != null) {
                TLog.d(TAG, "AgentFwVersion mFotaInfo.getFwVersion() = " + mFotaInfo.getFwVersion());

            } else if (mFotaInfo == null) {
                TLog.d(TAG, "mFotaInfo == null");
            }

        }
    }

    /**
     * Only onRead does anything. The cast of the message content to LorvevelBatteryInfo sits
     * inside the try, so an unexpected content type is logged instead of thrown.
     */
    class BatteryInfoListener implements LorvevelDeviceListener {

        @Override
        public void onChanged(LorvevelStatusCode code, LorvevelBaseMsg msg) {

        }

        @Override
        public void onRead(LorvevelStatusCode code, LorvevelBaseMsg msg) {
            try {
                if (code == LorvevelStatusCode.STATUS_SUCCESS && msg != null) {
                    TLog.d(TAG, "mTextViewAgentBatteryLevel = " + ((LorvevelBatteryInfo) msg.getMsgContent()).getMasterLevel());
                }
            } catch (Exception e) {

                TLog.d(TAG, "e = " + e);
            }

        }
    }
}
