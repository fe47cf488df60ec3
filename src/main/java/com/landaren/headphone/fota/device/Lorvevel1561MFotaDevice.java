/*
 * Runs a two-stage firmware update of a connected headphone over SPP through the vendor SDK.
 * startFWUpdate unzips the package and picks a firmware-binary path and a file-system path by
 * substring match. init then starts the SDK and, if the application reports a connected device,
 * starts a chain of timed messages on mTaskHandler that connect, query battery and DFU info, build
 * FotaSettings and start the transfer. The registered status listener moves the chain on: success
 * of stage 0 schedules the file-system stage, and a reboot status schedules the commit step.
 * g_fota_step and mIsFotaRunning are shared by the handler and the listener; they set progress
 * scaling and decide whether success or an error reaches the caller. onDestroy disconnects,
 * unregisters the listener and drops pending messages.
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
import com.landaren.headphone.utils.ZipUtils;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The host state and data callbacks below only log or return false, so all progress comes from
 * mTaskHandler messages and mStatusListener.
 */
public class Lorvevel1561MFotaDevice implements FotaDeviceUpdateHelper, HostStateListener, HostDataListener {

    private static final String TAG = "HP.Lorvevel1561MFotaDevice";

    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    /**
     * Kept as a string and parsed into a UUID on each getCurrentUUID call; ConnectDeviceSpp uses
     * it for the SPP connection.
     */
    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();
    private boolean mFolder_Updata = false;
    private boolean mFOTA_File_Select = false;
    private boolean mFileSystem_Select = false;

    /**
     * Values of msg.what for mTaskHandler; they must stay distinct because handleMessage
     * dispatches on them in one switch.
     */
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;
    private final int SPP_CONNECT = 1;
    private final int Lorvevel_init = 2;
    private final int Lorvevel_info = 3;
    private final int Lorvevel_set_file = 4;
    private final int Lorvevel_otastart = 5;
    private final int Lorvevel_filesystemtart = 6;
    private final int Lorvevel_COMMIT = 7;
    private boolean g_auto_update_flag = false;
    private boolean g_start_updateprogressbar_flag = false;
    private FotaInfo mFotaInfo;
    private String mPath;
    private String mFOTA_Path = "";
    private String mFilesystem_Path = "";
    /**
     * 0 while the firmware binary is sent and 1 during the file-system stage; it is written by the
     * set-file and file-system handler cases and read by the status and progress callbacks.
     */
    private int g_fota_step = 0;

    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;

    LorvevelDevice           lorvevelDevice;
    private FotaSettings   fotaSettings;

    LorvevelConnector        lorvevelDeviceConnector;
    /**
     * A Handler built with the no-argument constructor binds to the Looper of the constructing
     * thread, so the object must be created on a Looper thread, and every step, including those
     * posted from mStatusListener, runs there.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FOTA_FAIL:

                    break;
                case FOTA_SUCCESS:

                    break;
                // Happy path: SPP_CONNECT, then Lorvevel_init after 2000 ms, then Lorvevel_set_file
                // after 1000 ms, then Lorvevel_otastart after 500 ms. These are fixed delays, not
                // waits for connection or init results.
                case SPP_CONNECT: {

                    TLog.d(TAG, "SPP_CONNECT");
                    ConnectDeviceSpp();
                    Message message = obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(message, 2000);
                }
                break;
                case Lorvevel_init:

                    TLog.d(TAG, "Lorvevel_init");
                    LorvevelSDK.getInst().getLorvevelDeviceControl()
                            .getBatteryInfo(new BatteryInfoListener());
                    // The DFU info request runs on its own thread and is not awaited.
                    // Lorvevel_set_file fires 1000 ms later whether or not mFotaInfo has been
                    // filled.
                    new RequestDfuThread().start();
                    mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
                    break;

                case Lorvevel_set_file: {
                    TLog.d(TAG, "Lorvevel_set_file");
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    TLog.d(TAG, "mFilesystem_Path: " + mFilesystem_Path);

                    // Registering before Lorvevel_otastart means the listener is in place for the
                    // first status; the file-system stage does not register again and relies on
                    // this registration still being active.
                    addAllListener();
                    mIsRebooting = false;
                    g_fota_step = 0;
                    // fotaSettings is a field because Lorvevel_otastart reads it 500 ms later;
                    // each stage replaces it before scheduling that message.
                    fotaSettings = new FotaSettings(FotaSettings.FotaTypeEnum.Typical, FotaSettings.FotaTargetEnum.Single, mFOTA_Path, mFOTA_Path);
                    fotaSettings.setBackgroundFOTA(false);
                    fotaSettings.setBatteryLevelThrd(20);

                    Message message = obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(message, 500);
                }


                break;

                case Lorvevel_otastart:
                    TLog.d(TAG, "Lorvevel_otastart");
                    // Set before the transfer so the listener acts on later statuses: while it is
                    // false, STATUS_REBOOT schedules no commit and USER_CANCELLED or BATTERY_LOW
                    // are ignored.
                    mIsFotaRunning = true;
                    // Shared by both stages; it sends whichever fotaSettings the preceding case
                    // built.
                    LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);

                    break;

                case Lorvevel_filesystemtart:
                    TLog.d(TAG, "Lorvevel_filesystemtart");
                    // Step 1 makes STARTED log the file-system text, maps progress into the 50 to
                    // 100 range, and makes the next STATUS_SUCCEED report overall success instead
                    // of chaining again.
                    g_fota_step = 1;
                    mIsRebooting = false;
                    fotaSettings = new FotaSettings(FotaSettings.FotaTypeEnum.Typical, FotaSettings.FotaTargetEnum.Single, mFilesystem_Path, mFilesystem_Path);
                    fotaSettings.setBackgroundFOTA(false);
                    fotaSettings.setBatteryLevelThrd(20);

                    Message message1 = obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(message1, 500);
                    break;

                case Lorvevel_COMMIT:
                    TLog.d(TAG, "Lorvevel__COMMIT");
                    // applyNewFirmware runs whenever this message arrives, including after the
                    // stage-0 reboot, but success is reported only in step 1 while running.
                    // Clearing mIsFotaRunning means this branch and STATUS_SUCCEED together report
                    // success at most once per transfer start.
                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(20);
                    if (g_fota_step != 0 && mIsFotaRunning) {
                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.success();
                        }
                        mIsFotaRunning = false;
                    }
                    break;

            }
        }
    };

    @Override
    public void startFWUpdate(Activity activity, String updatePathFolder, DeviceUpdateStatusInterface deviceUpdateStatus) {
        mActivity = activity;
        mPath = updatePathFolder;
        TLog.d(TAG, "mPath:" + mPath);
        mDeviceUpdateStatusInterface = deviceUpdateStatus;
        String updatePathZip = updatePathFolder;//升级的zip文件路径
        // Only a trailing ".zip" is removed: "a/b/pkg.zip" becomes "a/b/pkg", while a path without
        // that suffix is left as it is, so the folder and the zip path are the same string.
        String unZipFolder = updatePathFolder.replaceAll("\\.zip$", "");//升级zip包解压缩的文件夹路径
        TLog.d(TAG, "Zip updatePathZip " + updatePathZip);
        TLog.d(TAG, "un Zip Folder " + unZipFolder);
        try {
            List<String> AllFilePaths = new ArrayList<>();
            if (ZipUtils.unZipFolderNew(updatePathZip, unZipFolder, AllFilePaths)) {
                TLog.d(TAG, "un Zip Folder success " + unZipFolder);
                TLog.d(TAG, "AllFilePaths " + AllFilePaths);
                // Paths are matched by substring. FOTA_NAME is tested first, so a path containing
                // both names becomes mFOTA_Path. If several paths match one name, the last one
                // wins, and paths matching neither name are ignored.
                for (String filePaths : AllFilePaths) {
                    TLog.d(TAG, "filePath " + filePaths);
                    if (filePaths.contains(FOTA_NAME)) {
                        TLog.d(TAG, "FOTA_NAME filePath " + filePaths);
                        mFOTA_Path = filePaths;
                    } else if (filePaths.contains(FOTA_FILESYSTEM_NAME)) {
                        TLog.d(TAG, "FOTA_FILESYSTEM_NAME filePath" + filePaths);
                        mFilesystem_Path = filePaths;

                    }
                }
            }
        } catch (Exception e) {
            // If unzip throws, the error is reported and init does not run. If unzip returns
            // false, both paths stay "" and init still runs.
            TLog.d(TAG, "un Zip Folder error " + e);
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error(e.toString());
            }
            return;
        }
        // Reached only when the unzip did not throw.
        init(activity);
    }

    @Override
    public void onDestroy(boolean isUpdateSuccess) {
        TLog.d(TAG, " onDestroy hasError:" + isUpdateSuccess);
        DisconnectDeviceSpp();
        removeAllListener();
        mTaskHandler.removeCallbacksAndMessages(null);
        if (isUpdateSuccess) {
            LorvevelSDK.getInst().destroy();
        }

    }

    private Activity mActivity;

    public Lorvevel1561MFotaDevice() {
    }

    /**
     * The SDK is initialised with the activity before the device info is read, so the SPP_CONNECT
     * step, 2000 ms later, finds both ready.
     */
    private void init(Activity activity) {
        TLog.d(TAG, " init ");

        LorvevelSDK.getInst().init(activity);

        GetDeviceInfo();
        ShowInfo();

        // Without a connected device nothing is scheduled and an error is reported to the caller.
        if (g_device == null) {
            TLog.d(TAG, "g_device == null");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("g_device == null");
            }
        } else
            mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 2000);
    }

    /**
     * Substrings matched against the extracted file paths in startFWUpdate to pick the binary and
     * file-system files.
     */
    public static final String FOTA_NAME = "FotaPackage";
    public static final String FOTA_FILESYSTEM_NAME = "FileSystem";

    private void GetDeviceInfo() {
        // The address and name read here are what ConnectDeviceSpp later sets on the
        // LorvevelDevice.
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

    private void FW_Version_Setting(String version) {
        g_version = version;
    }

    private boolean mIsRebooting = false;
    /**
     * Set true only by Lorvevel_otastart; cleared by final success, the commit step in stage 1,
     * cancellation, low battery and other error statuses.
     */
    private boolean mIsFotaRunning = false;


    @Override
    public void onHostConnected() {
        TLog.d(TAG, "onHostConnected");
    }

    @Override
    public void onHostDisconnected() {
        TLog.d(TAG, "Unexpected disconnection!");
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
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData iTxScheduledData) {

    }

    @Override
    public void onHostError(int i) {
        TLog.d(TAG, "onHostError");
    }

    /**
     * Connection policy handed to the SDK for this device: a fixed timeout and retry count, with
     * scan interval, scan window and offline timeout all returned as 0; reset does nothing.
     */
    public class TestDeviceStrategy extends ApiStrategy {

        /**
         * 1 * 90 * 1000 = 90000 ms, that is 90 seconds.
         */
        int mConnectTimeoutMs = 1 * 90 * 1000;
        int mMaxRetryOnFail = 3;

        @Override
        public void reset() {

        }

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
    }

    @Override
    public boolean onHostPacketReceived(byte[] bytes) {
        return false;
    }

    public static UUID getCurrentUUID() {
        return UUID.fromString(CURRENT_UUID);
    }

    /**
     * Builds a new LorvevelDevice on each call, targets the address and name from GetDeviceInfo,
     * prefers SPP and connects with the UUID from CURRENT_UUID; the connect result is not checked
     * here.
     */
    private void ConnectDeviceSpp() {

        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        lorvevelDevice.setApiStrategy(new Lorvevel1561MFotaDevice.TestDeviceStrategy());
        lorvevelDevice.setTargetAddr(g_Connected_Headphone_Address);
        lorvevelDevice.setDeviceName(g_Connected_Headphone_Name);

        ConnectionUUID uuid = new ConnectionUUID(getCurrentUUID());
        TLog.d(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, uuid);

    }

    private void DisconnectDeviceSpp() {
        // The reopen flag is cleared before disconnecting. The connector is fetched from the SDK
        // rather than from lorvevelDeviceConnector, which is set only once ConnectDeviceSpp has
        // run.
        LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
        LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
    }


    /**
     * Only logs the two battery levels on a successful read; onChanged is ignored.
     */
    class BatteryInfoListener implements LorvevelDeviceListener {

        @Override
        public void onChanged(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
        }

        @Override
        public void onRead(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
            try {
                if (lorvevelStatusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                    if (lorvevelBaseMsg != null) {
                        // If the content is not a LorvevelBatteryInfo or is null, the cast or the
                        // getter throws, and the catch below logs it instead of crashing the
                        // callback.
                        LorvevelBatteryInfo batteryInfo = (LorvevelBatteryInfo) lorvevelBaseMsg.getMsgContent();
                        TLog.d(TAG, "mTextViewAgentBatteryLevel = " + batteryInfo.getMasterLevel());
                        TLog.d(TAG, "mTextViewPartnerBatteryLevel = " + batteryInfo.getSlaveLevel());
                    }
                }
            } catch (Exception e) {
                TLog.d(TAG, "e = " + e);
            }

        }
    }

    /**
     * Unregisters the same mStatusListener instance that addAllListener registers, and skips the
     * call when the SDK has no FOTA control.
     */
    void removeAllListener() {
        TLog.d(TAG, "removeAllListener");
        TLog.d(TAG, "LorvevelSDK.getInst().getLorvevelFotaControl() = " + LorvevelSDK.getInst().getLorvevelFotaControl());
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            TLog.d(TAG, "removeAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(mStatusListener);
        }
    }

    void addAllListener() {
        TLog.d(TAG, "addAllListener");
        TLog.d(TAG, "LorvevelSDK.getInst().getLorvevelFotaControl() = " + LorvevelSDK.getInst().getLorvevelFotaControl());

        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(mStatusListener);
        }
    }

    /**
     * mFotaInfo is written from this background thread; in the shown code, only this run method
     * reads it. A non-null result with a null version logs nothing.
     */
    class RequestDfuThread extends Thread {
        @Override
        public void run() {
            LorvevelFOTAControl controller = LorvevelSDK.getInst().getLorvevelFotaControl();
            mFotaInfo = controller.requestDFUInfo(FotaSettings.FotaTargetEnum.Single);
            if (mFotaInfo != null && mFotaInfo.getFwVersion() != null)  //Agent
            {
                TLog.d(TAG, "AgentFwVersion mFotaInfo.getFwVersion() = " + mFotaInfo.getFwVersion());
                TLog.d(TAG, "AgentFwVersion mFotaInfo.getFlashSize().toString() = " + mFotaInfo.getFlashSize().toString());
            } else if (mFotaInfo == null)
                TLog.d(TAG, "mFotaInfo == null");
        }
    }

    //Callback
    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        // Stage changes are posted to mTaskHandler instead of running here, so the SDK calls they
        // make run on the handler's thread.
        @Override
        public void onFotaStatusChanged(FotaStatus status) {

            switch (status) {
                case STATUS_STARTED:

                    TLog.d(TAG, "STATUS_STARTED");
                    if (g_fota_step == 0)
                        TLog.d(TAG, "Update FOTA Bin...");
                    else
                        TLog.d(TAG, "Update File System..");
                    break;

                case STATUS_REBOOT:
                    TLog.d(TAG, "STATUS_REBOOT");
                    // The commit is scheduled 1000 ms after the reboot status, and only while an
                    // update is running.
                    if (mIsFotaRunning) {
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                        TLog.d(TAG, "升級中,等待回連..");
                    }

                    break;

                case STATUS_AUTO_REBOOT:
                    TLog.d(TAG, "STATUS_AUTO_REBOOT");
                    break;

                case STATUS_READY_TO_UPDATE_FILESYSTEM:
                    TLog.d(TAG, "STATUS_READY_TO_UPDATE_FILESYSTEM");
                    break;

                case STATUS_SUCCEED:

                    // Stage 0 success chains the file-system stage after 1000 ms without clearing
                    // mIsFotaRunning, so the flag stays true across both stages.
                    if (g_fota_step == 0) {
                        TLog.d(TAG, "FOTA Bin 升级完成...");
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_filesystemtart, 1000);
                    } else {
                        TLog.d(TAG, "全部升级完成...");

                        if (mIsFotaRunning && mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.success();
                        }
                        mIsFotaRunning = false;
                    }

                    TLog.d(TAG, "STATUS_SUCCEED");
                    break;

                case USER_CANCELLED:
                case BATTERY_LOW:
                    TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                    // The flag is cleared before the error is reported, so a repeated cancellation
                    // or low-battery status reports only once.
                    if (!mIsFotaRunning) {
                        TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                        return;
                    }
                    mIsFotaRunning = false;
                    TLog.d(TAG, "Error = " + status.getName());
                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error(status.getName());
                    }
                    break;

                default:
                    // Unlike the case above, the error is reported before the flag is checked, so
                    // any other status reaches the caller even after the run has ended.
                    TLog.d(TAG, "Error = " + status.getName());
                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error(status.getName());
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
            int transferProgress = progress;
            String msg = String.format("Progress : %d", progress);
            TLog.d(TAG, "onFotaProgressChanged = " + msg);
            int progressTotal;
            // The binary and the file system each take half of the total progress
            if (g_fota_step == 0) {
                // Integer division: a raw 60 reports 30 in step 0 and 80 in step 1; a raw 99 gives
                // 49 or 99, and 100 gives 50 or 100.
                progressTotal = transferProgress / 2;
            } else {
                progressTotal = (transferProgress / 2) + 50;
            }
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.progress(progressTotal);
            }
        }
    };


}
