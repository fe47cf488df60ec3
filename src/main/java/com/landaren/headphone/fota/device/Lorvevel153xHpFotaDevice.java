/*
 * Updates a connected headphone's firmware over a Lorvevel SPP link in two single-device FOTA runs
 * taken from one zip package. startFWUpdate unpacks the zip into a folder next to it and picks the
 * package image and the file-system image by substrings of their paths. init then reads the
 * connected device from the application, builds the link and the OTA manager, and registers this
 * object's listeners. A chain of delayed Handler messages connects the link, fills a shared
 * settings object and starts the first run. The library's RestoreNewFileSystem action callback
 * then queues the second run, and progress, errors and success flow back through the status
 * interface.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lorvevel.android.lib.fota.Lorvevel153xMceRaceOtaMgr;
import com.lorvevel.android.lib.fota.OnLorvevelFotaStatusClientAppListener;
import com.lorvevel.android.lib.fota.actionEnum.DualActionEnum;
import com.lorvevel.android.lib.fota.actionEnum.SingleActionEnum;
import com.lorvevel.android.lib.fota.fotaInfo.DualFotaInfo;
import com.lorvevel.android.lib.fota.fotaInfo.SingleFotaInfo;
import com.lorvevel.android.lib.fota.fotaSetting.FotaSingleSettings;
import com.lorvevel.android.lib.fota.fotaSetting.PartitionType;
import com.lorvevel.android.lib.transport.LorvevelLink;
import com.lorvevel.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.lorvevel.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.utils.ZipUtils;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a two-stage Lorvevel FOTA from a zip package. The first stage writes the FOTA partition and
 * the second restores the file system. Progress from the two stages maps to 0-50 and 50-100.
 */
public class Lorvevel153xHpFotaDevice implements FotaDeviceUpdateHelper {

    private static final String TAG = "HP.Lorvevel153xHpFotaDevice";
    // call Select File Path binary_file
    private static final int file_explorer_request_result_code = 6666;

    // in root directory
    public static final String Root_Directory = Environment.getExternalStorageDirectory()
            .toString();
    /**
     * A public constant folder under the external storage root; the update itself reads its files
     * from the folder unpacked next to the given zip, not from here.
     */
    public static final String Download_Directory = Root_Directory
            + "/Download/Philips_Headphone/";

    private Activity mActivity;
    private String mPath;
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;

    public final static String FOTA_NAME = "FotaPackage";
    public final static String FOTA_FILESYSTEM_NAME = "FileSystem";


    public Lorvevel153xHpFotaDevice() {
    }

    /**
     * An unzip exception is reported as an error and stops the update. Otherwise a failed unzip or
     * match is quiet and init still runs. A missing file then leaves its
     * path as "", and that empty path is passed to startSingleFota.
     */
    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        mActivity = activity;
        mPath = path;
        TLog.d(TAG, "mPath:" + mPath);
        mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;

        // unZip
        String updatePathZip = mPath;
        // String.replace removes every ".zip" in the path, not just the suffix. For example,
        // "a.zip.d/fw.zip" becomes "a.d/fw".
        String unZipFolderPath = updatePathZip.replace(".zip", "");
        TLog.d(TAG, "Zip updatePathZip " + updatePathZip);
        TLog.d(TAG, "un Zip Folder " + unZipFolderPath);
        try {
            List<String> AllFilePaths = new ArrayList<>();
            // The two path fields are only assigned here, never cleared, so on a reused instance a
            // failed unzip or a missing entry keeps the path from an earlier run.
            if (ZipUtils.unZipFolderNew(updatePathZip, unZipFolderPath, AllFilePaths)) {

                TLog.d(TAG, "un Zip Folder success " + unZipFolderPath);
                TLog.d(TAG, "AllFilePaths " + AllFilePaths);
                for (String filePath : AllFilePaths
                ) {
                    TLog.d(TAG, "filePath " + filePath);
                    // A path holding both names counts as the FOTA package because this test comes
                    // first. When several entries match the same name, the last one in the list
                    // wins.
                    if (filePath.contains(FOTA_NAME)) {
                        TLog.d(TAG, "FOTA_NAME filePath " + filePath);
                        this.mFOTA_Path = filePath;
                    } else if (filePath.contains(FOTA_FILESYSTEM_NAME)) {
                        TLog.d(TAG, "FOTA_FILESYSTEM_NAME filePath" + filePath);
                        this.mRestoreFileSystem_Path = filePath;
                    }
                }
            }
        } catch (Exception e) {
            TLog.d(TAG, "un Zip Folder error " + e);
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("un Zip Folder error " + e);
            }
            return;
        }
        // Runs only when unzipping threw nothing, even if unZipFolderNew returned false.
        init(activity);
    }

    /**
     * Always disconnects and drops queued steps. Listeners and manager references are dropped only
     * on error, so a later successful run can reuse them.
     */
    @Override
    public void onDestroy(boolean hasError) {
        // disconnect
        TLog.d(TAG, " onDestroy hasError:" + hasError);
        DisconnectDeviceSpp();
        mTaskHandler.removeCallbacksAndMessages(null);
        // On the non-error path the link keeps its connection listener registered and both
        // references stay set.
        if(hasError){
            if (mLorvevelLink != null) {
                // Unregistering by TAG matches the key used when the listener was registered in
                // init.
                mLorvevelLink.unregisterOnConnStateListener(TAG);
            }
            mLorvevelLink=null;
            mLorvevelOtaMgr=null;
        }
    }

    private void init(Activity activity) {
        // 0.1. connect device data
        TLog.d(TAG, " init ");
        GetDeviceInfo();
        ShowInfo();
        // With no connected device, nothing is created, an error is reported to the status
        // interface, and the chain never starts.
        if (g_device == null) {
            TLog.d(TAG, "g_device == null");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("g_device == null");
            }
            return;
        }
        // SPP Setting
        mLorvevelLink = new LorvevelLink(activity);
        // Both listeners and the manager listener are keyed by TAG.
        mLorvevelLink.registerOnConnStateListener(TAG, mSppStateListener);
        mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
        mLorvevelOtaMgr = new Lorvevel153xMceRaceOtaMgr(mLorvevelLink);
        mLorvevelOtaMgr.registerListener(TAG, mAppListener);

        // From here the chain moves on fixed delays: connect after 2000 ms, then 1000, 300 and 500
        // ms until startSingleFota. It does not wait for OnConnected.
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 2000);
    }

    private LorvevelLink mLorvevelLink = null;
    private Lorvevel153xMceRaceOtaMgr mLorvevelOtaMgr = null;

    // 1.1 SPP connected setting
    private final OnLorvevelConnStateListener mSppStateListener = new OnLorvevelConnStateListener() {

        @Override
        public void OnConnected(String s) {
            TLog.d(TAG, "mSppStateListener Connected ");
            // querySingleFotaInfo to get FOTA information
            mLorvevelOtaMgr.querySingleFotaInfo(mRole);
        }

        @Override
        public void OnConnecting() {
            TLog.d(TAG, "OnConnecting Connecting ");
        }

        @Override
        public void OnDisConnecting() {
            TLog.d(TAG, "OnDisConnecting Disconnecting ");
        }

        @Override
        public void OnDisconnected() {
            TLog.d(TAG, "OnDisconnected Disconnected ");
        }

        @Override
        public void OnConnectionTimeout() {
            TLog.d(TAG, "OnConnectionTimeout Connection Timeout ");
        }

        @Override
        public void OnUnexpectedDisconnected() {
        }
    };

    // 1.2 Config Connect Timeout Condition
    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener
            = new OnLorvevelRespTimeoutListener() {

        @Override
        public void OnRespTimeout() {
            TLog.d(TAG, "Timeout. FW not responding");
        }
    };

    // 1.3 SppRole Setting
    private byte mRole;

    // 1.4 OnLorvevelFotaStatusClientAppListener
    private OnLorvevelFotaStatusClientAppListener mAppListener = new OnLorvevelFotaStatusClientAppListener() {

        @Override
        public void notifyBatterLevelLow() {
            TLog.d(TAG, "Battery Level is low, not allowed for FOTA");
        }

        @Override
        public void notifyClientExistence(boolean isExist) {
            TLog.d(TAG, "notifyClientExistence : " + isExist);
        }

        @Override
        public void notifyCompleted(String s) {
            TLog.d(TAG, "Completed : " + s);
        }

        @Override
        public void notifyError(String s) {
            TLog.d(TAG, "Error : " + s);

            if (mDeviceUpdateStatusInterface != null) {
                // Library errors go to the status interface, but nothing here stops the handler
                // chain or disconnects; that is left to the caller's onDestroy.
                mDeviceUpdateStatusInterface.error(s);
            }
        }

        @Override
        public void notifyInterrupted(String s) {
            TLog.d(TAG, "notifyInterrupted : " + s);
        }

        @Override
        public void notifyStateEnum(String s) {
            TLog.d(TAG, "StateEnum : " + s);

        }

        @Override
        public void notifyStatus(String s) {
            TLog.d(TAG, "notifyStatus : " + s);
        }

        @Override
        public void notifyWarning(String s) {
        }

        @Override
        public void onAvailableDualActionUpdated(DualActionEnum arg0) {
            TLog.e(TAG, "onAvailableDualActionUpdated:" + arg0);
        }

        @Override
        public void onAvailableSingleActionUpdated(SingleActionEnum arg0) {
            TLog.e(TAG, "onAvailableSingleActionUpdated:" + arg0);

            // The StartFota action only produces log output.
            if (SingleActionEnum.StartFota.equals(arg0)) {
                TLog.d(TAG, "notifyStartFota");
                TLog.d(TAG, "update_filesystem_flag = " + update_filesystem_flag);

            if (update_filesystem_flag) {
            }

            }

            if (SingleActionEnum.RestoreNewFileSystem.equals(arg0)) {
                TLog.d(TAG, "notifyRestoreNewFileSystem");
                // This is the only step that begins the second run. The 1000 ms delay comes before
                // the settings switch to the file-system partition.
                mTaskHandler.sendEmptyMessageDelayed(Lorvevel_RESTORE_FILESYSTEM, 1000);
            }

        }

        @Override
        public void onDualFotaInfoUpdated(DualFotaInfo arg0) {
        }

        @Override
        public void onProgressUpdated(String stage, int percentage, int devIdx, int current, int total) {
            // Progress comes only from this stage name and is ignored for every other stage, so
            // the bar moves only while the device storage is being programmed.
            if (stage.equals("FotaStage_12_ProgramDiffFotaStorage")) {
                TLog.d(TAG, "onProgressUpdated : " + "progress : " + Calculate_Progress(current, total));
                if (mDeviceUpdateStatusInterface != null) {
                    // g_progress is stored only when a status interface is set, so without one the
                    // success check below never sees 100.
                    g_progress = Calculate_Progress(current, total);
                    mDeviceUpdateStatusInterface.progress(g_progress);
                }

            }
        }

        @Override
        public void onSingleFotaInfoUpdated(SingleFotaInfo arg0) {
            // arg0 is used without a null check.
            TLog.d(TAG, "StateEnum : " + arg0.agentFotaState);
            TLog.d(TAG, "Version : " + String.format("V%s", arg0.agentVersion));
            TLog.d(TAG, "update_filesystem_flag : " + update_filesystem_flag);
            g_version = String.format("V%s", arg0.agentVersion);
            if (update_filesystem_flag) {

            }
            // With current no greater than total, the first run tops out at 50, so 100 is reached
            // only when the second run reports current equal to total. Success is then sent on the
            // next info update, and resetting to 0 keeps a later update from sending it again.
            if (g_progress == 100) {
                g_progress = 0;
                if (mDeviceUpdateStatusInterface != null) {
                    mDeviceUpdateStatusInterface.success();
                }

            }

        }
    };

    private void GetDeviceInfo() {
        // All three values come from the application's current connection, so they reflect
        // whichever device is connected when init runs.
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

    private void ConnectDeviceSpp() {
        // Called only from the SPP_CONNECT step, after init has created mLorvevelLink; the address
        // is the MAC string read in GetDeviceInfo.
        mLorvevelLink.connect(g_Connected_Headphone_Address);
    }

    private void DisconnectDeviceSpp() {
        if (mLorvevelLink != null) {
            mLorvevelLink.disconnect();
        }
    }

    private String mFOTA_Path = "";
    /**
     * Scales current/total to a percentage and maps it into one half of the bar. The cast binds
     * before the division, so for current 3 and total 8 the value is 37.5, cast to 37 and then 18
     * by integer division. That gives 18 in the first run and 68 in the second.
     */
    private int Calculate_Progress(int mCurrent, int mTotal) {
        int mProgress;



        // A zero total gives a float Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        float mCurrent2Total = 100 * ((float) mCurrent / mTotal);
        // The flag is set true when the first run is configured and false just before the second
        // run starts.
        if (g_start_updateprogressbar_flag == true) {
            mProgress = (int) mCurrent2Total / 2;
        } else {
            mProgress = 50 + (int) mCurrent2Total / 2;
        }

        return mProgress;
    }

    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;

    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    private int g_progress = 0;
    private boolean g_auto_update_flag = false;
    private boolean g_start_updateprogressbar_flag = false;

    private boolean mFolder_Updata = false;
    private boolean mFOTA_File_Select = false;
    private boolean mFileSystem_Select = false;

    /**
     * One settings object is shared by both runs. Each run overwrites the threshold, partition and
     * action before its start call, so it must not be changed between a configure step and its
     * start step.
     */
    private FotaSingleSettings mFotaSettings = new FotaSingleSettings();

    // 6.1 Handler Setting
    private final int SPP_CONNECT = 1;
    private final int Lorvevel_set_file = 2;
    private final int Lorvevel_init = 3;
    private final int Lorvevel_otastart = 4;
    private final int Lorvevel_RESTORE_FILESYSTEM = 5;
    private final int Lorvevel_filesystem_otastart = 6;

    /**
     * Created without an explicit Looper, so messages run on the looper of the thread that
     * constructs this instance. All chain steps and flag changes happen there in order.
     */
    private Handler mTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SPP_CONNECT:
                    TLog.d(TAG, "SPP_CONNECT");
                    // The next step is queued right after the connect call, whether or not the
                    // connection has succeeded yet.
                    ConnectDeviceSpp();
                    mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
                    break;


                case Lorvevel_set_file:
                    TLog.d(TAG, "Lorvevel_set_file");
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    TLog.d(TAG, "mRestoreFileSystem_Path: " + mRestoreFileSystem_Path);
                    Message msg_init = Message.obtain();
                    msg_init.what = Lorvevel_init;
                    // This step only logs the chosen paths before handing on to configuration.
                    mTaskHandler.sendMessageDelayed(msg_init, 300);
                    break;

                case Lorvevel_init:
                    TLog.d(TAG, "Lorvevel_init");
                    g_auto_update_flag = true;
                    // Maps the first run's progress into 0-50.
                    g_start_updateprogressbar_flag = true;
                    mFotaSettings.batteryThreshold = 20;
                    // The first run writes the FOTA partition, with a battery threshold of 20
                    // handed to the library.
                    mFotaSettings.partitionType = PartitionType.Fota;
                    mFotaSettings.actionEnum = SingleActionEnum.StartFota;

                    update_filesystem_flag = false;

                    Message msg_ota = Message.obtain();
                    msg_ota.what = Lorvevel_otastart;
                    mTaskHandler.sendMessageDelayed(msg_ota, 500);
                    break;

                case Lorvevel_otastart:
                    TLog.d(TAG, "Lorvevel_otastart");

                    // Uses the package path picked in startFWUpdate, which stays "" if no unzipped
                    // entry matched.
                    mLorvevelOtaMgr.startSingleFota(mFOTA_Path, mFotaSettings, mRole);



                    // Set true only after the first run has been started, and cleared again when
                    // the second run starts.
                    update_filesystem_flag = true;

                    break;

                case Lorvevel_RESTORE_FILESYSTEM:
                    // The log tag names a role switch, but this step configures the file-system
                    // restore.
                    TLog.d(TAG, "Lorvevel_ROLESWITCH");

                    mFotaSettings.batteryThreshold = 20;
                    mFotaSettings.partitionType = PartitionType.FileSystem;
                    mFotaSettings.actionEnum = SingleActionEnum.RestoreNewFileSystem;

                    Message msg_ota_two = Message.obtain();
                    msg_ota_two.what = Lorvevel_filesystem_otastart;
                    mTaskHandler.sendMessageDelayed(msg_ota_two, 200);
                    break;

                case Lorvevel_filesystem_otastart:
                    TLog.d(TAG, "Lorvevel_two_otastart");


                    // Cleared before the second start so its progress maps to 50-100 and can reach
                    // the 100 that triggers success.
                    g_start_updateprogressbar_flag = false;

                    update_filesystem_flag = false;


                    // Reuses mRole and the same settings object, now set to the file-system
                    // partition and the RestoreNewFileSystem action.
                    mLorvevelOtaMgr.startSingleFota(mRestoreFileSystem_Path, mFotaSettings, mRole);
                    break;
            }
        }

        ;
    };

    /**
     * The file-system image path picked in startFWUpdate; it stays "" when no entry matched, and
     * that empty path is passed to the second run.
     */
    private String mRestoreFileSystem_Path = "";
    private boolean update_filesystem_flag = false;
}
