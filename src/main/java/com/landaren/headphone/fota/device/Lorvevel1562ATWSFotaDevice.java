/*
 * Drives a firmware-over-the-air update of the connected headphone. startFWUpdate unzips the
 * package and picks file paths by name, then init starts the SDK and, if a device is connected,
 * starts a chain of delayed mTaskHandler messages. The chain connects over SPP, reads battery and
 * DFU info, registers the status listener, builds dual-target settings and starts the data
 * transfer. mStatusListener turns SDK status changes into success, error and progress calls on the
 * caller's interface, and on a reboot status schedules the commit step. mIsFotaRunning is shared
 * between handler and listener to decide what gets reported, and onDestroy unwinds the connection,
 * listener and pending messages.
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
import com.lorvevel.sdk.api.control.LorvevelDeviceControl;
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
 * Runs an Lorvevel dual-target FOTA over SPP for the connected headphone and reports progress,
 * success and errors to the caller.
 */
public class Lorvevel1562ATWSFotaDevice implements FotaDeviceUpdateHelper , HostStateListener, HostDataListener {

    private static final String TAG = "HP.Lorvevel1562ATWSFotaDevice";


    /**
     * Both names are matched as substrings of each extracted path in startFWUpdate. A path
     * containing both counts only as the FOTA package, because that test runs first.
     */
    public static final String FOTA_NAME = "FotaPackage";
    public static final String FOTA_FILESYSTEM_NAME = "FileSystem";


    /**
     * Name and address are filled by GetDeviceInfo and handed to the LorvevelDevice in
     * ConnectDeviceSpp. Company, solution and type stay empty in the shown code and are only
     * logged.
     */
    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    private boolean mFolder_Updata = false;
    private boolean mFOTA_File_Select = false;
    private boolean mFileSystem_Select = false;



    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;

    /**
     * Message codes for mTaskHandler, where each step posts the next with a delay. Lorvevel_info
     * only logs, and Lorvevel_COMMIT is posted by mStatusListener rather than by the chain.
     */
    private final int SPP_CONNECT = 1;
    private final int Lorvevel_init = 2;
    private final int Lorvevel_info = 3;
    private final int Lorvevel_set_file = 4;
    private final int Lorvevel_otastart = 5;
    private final int Lorvevel_COMMIT = 6;

    private boolean g_auto_update_flag = false;
    private boolean g_start_updateprogressbar_flag = false;


    /**
     * mFotaInfo is written on RequestDfuThread's own thread and only logged. fotaSettings is built
     * in Lorvevel_set_file and read in Lorvevel_otastart, so the start step must follow the
     * set-file step.
     */
    private FotaInfo mFotaInfo;
    private FotaSettings fotaSettings;

    /**
     * Stay empty when no extracted entry matches, and the settings are then built from an empty
     * path.
     */
    private String mFOTA_Path = "";
    private String mFilesystem_Path = "";


    private Activity mActivity;
    private String mPath;

    private FotaDeviceUpdateHelper.DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread with a Looper, and every step below runs on that
     * thread.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SPP_CONNECT:

                    TLog.d(TAG, "SPP_CONNECT");
                    // This will connect to your headset, please change the strategy as you want.
                    ConnectDeviceSpp();

                    // The connect result is not awaited. The next step simply runs 2000 ms later,
                    // so a slow link reaches Lorvevel_init before it is up.
                    Message m = this.obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(m, 2000);

                    break;
                case Lorvevel_init:
                    TLog.d(TAG, "Lorvevel_init");
                    LorvevelDeviceControl deviceControl = LorvevelSDK.getInst().getLorvevelDeviceControl();

                    if (deviceControl != null) {
                        deviceControl.getBatteryInfo(new BatteryInfoListener());
                    }

                    new RequestDfuThread().start();

                    // Lorvevel_set_file is scheduled 1000 ms later whether or not RequestDfuThread
                    // has finished. The full chain is SPP_CONNECT, then 2000 ms, Lorvevel_init, then
                    // 1000 ms, Lorvevel_set_file, then 300 ms, Lorvevel_otastart.
                    mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
                    break;
                case Lorvevel_info:
                    TLog.d(TAG, "Lorvevel_info");
                    break;
                case Lorvevel_set_file:
                    TLog.d(TAG, "Lorvevel_set_file");
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    TLog.d(TAG, "mFilesystem_Path: " + mFilesystem_Path);

                    addAllListener();
                    mIsRebooting = false;

                    // Both file arguments are mFOTA_Path. mFilesystem_Path is located and logged,
                    // but it is not passed here.
                    fotaSettings = new FotaSettings(
                            FotaSettings.FotaTypeEnum.Typical, FotaSettings.FotaTargetEnum.Dual,
                            mFOTA_Path, mFOTA_Path
                    );
                    fotaSettings.setBackgroundFOTA(false);
                    // The threshold of 20 goes to the SDK. A resulting BATTERY_LOW status arrives
                    // in mStatusListener, which reports it only while mIsFotaRunning is true.
                    fotaSettings.setBatteryLevelThrd(20);

                    Message send_star = this.obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(send_star, 300);
                    break;
                case Lorvevel_otastart:
                    TLog.d(TAG, "Lorvevel_otastart");
                    // Set before startDataTransfer so that status callbacks raised during the
                    // transfer see the update as running. STATUS_REBOOT schedules the commit only
                    // while this is true.
                    mIsFotaRunning = true;
                    LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);
                    break;
                case Lorvevel_COMMIT:
                    // Reached only 1000 ms after a STATUS_REBOOT that arrives while the update is
                    // running.
                    TLog.d(TAG, "Lorvevel__COMMIT");

                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(20);
                    break;
            }
        }
    };

    private boolean mIsRebooting = false;
    /**
     * True from Lorvevel_otastart until STATUS_SUCCEED or an error status clears it. The listener
     * reads it to decide whether to commit on reboot or report cancel and low battery.
     */
    private boolean mIsFotaRunning = false;

    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface deviceUpdateStatusInterface){

        this.mActivity = activity;
        this.mPath = path;
        TLog.d(TAG, "mPath:" + mPath);
        this.mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        String updatePathZip = mPath;
        // The regex strips only a trailing ".zip", so "/sd/fw.zip" unzips into "/sd/fw". A path
        // without that suffix is left as is, so the target folder equals the archive path.
        String updateFolder = mPath.replaceAll("\\.zip$", "");


        TLog.d(TAG, "Zip updatePathZip " + updatePathZip);
        TLog.d(TAG, "un Zip Folder " + updateFolder);


        try {
            List<String> myList = new ArrayList<>();

            // When unZipFolderNew returns false, no error is reported and init still runs with the
            // paths unchanged.
            if (ZipUtils.unZipFolderNew(updatePathZip, updateFolder,myList )){

                TLog.d(TAG, "un Zip Folder success " + updateFolder);

                TLog.d(TAG, "AllFilePaths " + myList);

                // Later matches overwrite earlier ones, so if several entries contain FotaPackage,
                // the last one in myList is used.
                for (String object: myList){

                    TLog.d(TAG, "filePath " + object);
                    if (object.contains(FOTA_NAME)){

                        TLog.d(TAG, "FOTA_NAME filePath " + object);
                        mFOTA_Path = object;
                    }else if (object.contains(FOTA_FILESYSTEM_NAME)){
                        TLog.d(TAG, "FOTA_FILESYSTEM_NAME filePath" + object);
                        mFilesystem_Path = object;
                    }
                }


            }
        } catch (Exception e) {
            TLog.d(TAG, "un Zip Folder error " + e);
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error(e.toString());
            }
            return;
        }

        init(activity);
    }

    @Override
    public void onDestroy(boolean needclear) {
        TLog.d(TAG, " onDestroy hasError:" + needclear);

        // Runs on every call. Removing callbacks and messages with null drops any pending step of
        // the timed chain, including a scheduled commit.
        DisconnectDeviceSpp();
        removeAllListener();
        mTaskHandler.removeCallbacksAndMessages(null);

        // Disconnect, listener removal and dropping queued steps always happen. The SDK is torn
        // down only when needclear is true.
        if (needclear == true) {
            LorvevelSDK.getInst().destroy();
        }



    }

    /**
     * Gathers the device from BaseApplication first, because the null check below decides whether
     * the chain starts at all.
     */
    private void init(Activity activity) {
        TLog.d(TAG, " init ");

        // Call the library init api.
        LorvevelSDK.getInst().init(activity);

        GetDeviceInfo();

        ShowInfo();

        // Without a connected device no message is sent, and the status interface gets an error.
        if (g_device == null) {
            TLog.d(TAG, "g_device == null");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("g_device == null");
            }
        }
        else{
            // Delays of 2000, 2000, 1000 and 300 ms add up, so the transfer starts about 5300 ms
            // after this call.
            mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 2000);
        }
    }

    private void GetDeviceInfo() {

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
     * Strips "V", "v" and dots, then parses the rest as one integer. For example, "1.2.3" and
     * "1.3.0" become 123 and 130, so g_version becomes "V1.2.3", the lower of the two. Any other
     * non-digit character makes parseInt throw NumberFormatException.
     */
    private void FW_Version_Setting(String version, String partner_version) {

        int Version = Integer.parseInt((version.replace("V", "")).replace("v", "").replace(".", ""));
        int Partner_Version = Integer.parseInt((partner_version.replace("V", "")).replace("v", "").replace(".", ""));


        if (Version < Partner_Version) {
            g_version = "V" + version;
        } else if (Version > Partner_Version) {
            g_version = "V" + partner_version;
        } else {

            g_version = "V" + version;
        }
    }

    /**
     * Host state callbacks only log and change no state of the update.
     */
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
    public void onHostError(int id) {
        TLog.d(TAG, "onHostError");
    }

    @Override
    public boolean onHostPacketReceived(byte[] bytes) {
        return false;
    }

    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData iTxScheduledData) {
    }

    /**
     * Parses CURRENT_UUID on each call. That string comes from UuidTable's SPP UUID when the class
     * is initialized.
     */
    public static UUID getCurrentUUID() {
        return UUID.fromString(CURRENT_UUID);
    }

    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();
    LorvevelConnector lorvevelDeviceConnector;
    LorvevelDevice lorvevelDevice;

    /**
     * Builds a fresh LorvevelDevice on every call, with TestDeviceStrategy, the stored name and
     * address, and SPP as the preferred protocol. connect is not awaited, and the handler moves on
     * by timer.
     */
    private void ConnectDeviceSpp() {

        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        lorvevelDevice.setApiStrategy(new TestDeviceStrategy());
        lorvevelDevice.setTargetAddr(g_Connected_Headphone_Address);
        lorvevelDevice.setDeviceName(g_Connected_Headphone_Name);

        ConnectionUUID uuid = new ConnectionUUID(getCurrentUUID());
        TLog.d(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, uuid);
    }


    /**
     * Clears the connector's reopen flag before calling disconnect.
     */
    private void DisconnectDeviceSpp() {

        LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
        LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
    }



    /**
     * Registered in Lorvevel_set_file and unregistered in onDestroy. It maps SDK status to the
     * caller's interface and uses mIsFotaRunning to filter some statuses.
     */
    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        @Override
        public void onFotaStatusChanged(final FotaStatus fotaStatus) {

            final String stateName = fotaStatus.getName();
            switch (fotaStatus) {
                case STATUS_STARTED:

                    TLog.d(TAG, "STATUS_STARTED");
                    break;
                case STATUS_READY_TO_UPDATE_FILESYSTEM:

                    TLog.d(TAG, "STATUS_READY_TO_UPDATE_FILESYSTEM");
                    boolean isFOTARunning = mIsFotaRunning;
                    break;
                case STATUS_REBOOT:

                    if (mIsFotaRunning) {

                        TLog.d(TAG, "STATUS_REBOOT");
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                    }
                    break;
                // Clears the running flag before reporting success, so a later reboot status no
                // longer schedules a commit.
                case STATUS_SUCCEED:
                    {

                        mIsFotaRunning = false;

                        TLog.d(TAG, "STATUS_SUCCEED");


                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.success();
                        }
                    }
                    break;
                case STATUS_AUTO_REBOOT:

                    TLog.d(TAG, "STATUS_AUTO_REBOOT");
                    break;
                // Both statuses are reported as errors only while an update is running. Before the
                // transfer starts, or after it ends, they are only logged.
                case USER_CANCELLED:
                case BATTERY_LOW:
                    if (!mIsFotaRunning) {

                        TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                    } else {
                        mIsFotaRunning = false;

                        TLog.d(TAG, "Error = " + stateName);


                        if (mDeviceUpdateStatusInterface != null) {
                            mDeviceUpdateStatusInterface.error(fotaStatus.getName());
                        }

                    }

                    break;
                // Any other status is reported as an error whether or not the update is running,
                // and then the running flag is cleared.
                default:

                    TLog.d(TAG, "Error = " + stateName);


                    if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error(fotaStatus.getName());
                    }


                    if (!mIsFotaRunning) {

                        TLog.d(TAG, "USER_CANCELLED / BATTERY_LOW");
                    } else {
                        mIsFotaRunning = false;
                    }
            }
        }

        @Override
        public void onFotaProgressChanged(int i) {

            TLog.d(TAG, "onFotaProgressChanged = " + String.format("Progress : %d", i));

            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.progress(i);
            }
        }
    };

    /**
     * Checks the FOTA control for null, so onDestroy can run before the SDK hands one out.
     */
    void removeAllListener() {
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            TLog.d(TAG, "removeAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(mStatusListener);
        }

    }

    /**
     * Called in Lorvevel_set_file just before the settings are built, so status callbacks are
     * heard only from that step onward.
     */
    void addAllListener() {
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            TLog.d(TAG, "addAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(mStatusListener);
        }

    }
    /**
     * Connection policy given to each LorvevelDevice. It returns 90000 as the connect timeout and
     * 3 as the maximum retries, and 0 for the scan window, scan interval and offline timeout.
     */
    public class TestDeviceStrategy extends ApiStrategy {
        int connectTimeOut;
        int maxRetryOnFail;

        public TestDeviceStrategy() {
            super();
            connectTimeOut = 90000;
            maxRetryOnFail = 3;
        }

        @Override
        public void reset() {

        }

        @Override
        public int getNextScanWindow() {
            return 0;
        }

        @Override
        public int getNextScanInterval() {
            return 0;
        }

        @Override
        public int getConnectTimeout() {
            return connectTimeOut;
        }

        @Override
        public int getMaxRetryOnFail() {
            return maxRetryOnFail;
        }

        @Override
        public int getOfflineTimeout() {
            return 0;
        }
    }

    /**
     * Handles the battery read started in Lorvevel_init. On STATUS_SUCCESS with a non-null
     * message, it casts the content to LorvevelBatteryInfo and logs both levels, and any
     * exception, including a failed cast, is caught and logged.
     */
    class BatteryInfoListener implements LorvevelDeviceListener{


        @Override
        public void onRead(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg msg) {

            try {
                if (lorvevelStatusCode == LorvevelStatusCode.STATUS_SUCCESS) {

                    if (null != msg) {

                        LorvevelBatteryInfo info = (LorvevelBatteryInfo)msg.getMsgContent();

                        TLog.d(TAG, "mTextViewAgentBatteryLevel = " + info.getMasterLevel());
                        TLog.d(TAG, "mTextViewPartnerBatteryLevel = " + info.getSlaveLevel());

                    }


                }
            } catch (Exception e) {
                TLog.d(TAG, "e = " + e);
            }
        }

        @Override
        public void onChanged(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {

        }
    }

    /**
     * Runs requestDFUInfo off the handler thread. The chain does not wait for it, and
     * Lorvevel_set_file follows 1000 ms later whether or not mFotaInfo has been set.
     */
    class RequestDfuThread extends Thread {
        @Override
        public void run() {

            LorvevelFOTAControl fotaControl = LorvevelSDK.getInst().getLorvevelFotaControl();

            mFotaInfo = fotaControl.requestDFUInfo(FotaSettings.FotaTargetEnum.Dual);
            if (mFotaInfo != null && mFotaInfo.getFwVersion() != null) {
                TLog.d(TAG, "AgentFwVersion mFotaInfo.getFwVersion() = " + mFotaInfo.getFwVersion());
                TLog.d(TAG, "PartnerFwVersion mFotaInfo.getPartnerFwVersion() = " + mFotaInfo.getPartnerFwVersion());
            } else if (mFotaInfo == null) {
                TLog.d(TAG, "mFotaInfo == null");
            }

        }
    }

}
