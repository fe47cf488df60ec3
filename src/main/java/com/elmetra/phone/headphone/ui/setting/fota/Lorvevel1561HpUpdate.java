/*
 * Runs a two-stage firmware update of a headset through the vendor SDK. Construction opens an SPP
 * link to the device at macAddress and registers a status listener. DoFota later unzips a firmware
 * image and a file-system image and starts a chain of delayed messages on mTaskHandler, where each
 * stage schedules the next. STATUS_SUCCEED with g_fota_step 0 starts the file-system stage, and a
 * reboot while running triggers the commit. g_fota_step and mIsFotaRunning are shared by the
 * handler and the SDK callbacks, and progress from both stages is merged into a single 0–100 scale
 * for mFotaCallback.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.tools.Tool;

import java.util.UUID;

/**
 * Every callback here that hops to the UI thread casts mContext to Activity, so this class must be
 * built with an Activity context or those paths throw ClassCastException. The host state and data
 * callbacks only log.
 */
public class Lorvevel1561HpUpdate extends BaseFotaUpdate implements HostStateListener, HostDataListener {

    LorvevelConnector lorvevelDeviceConnector;
    LorvevelDevice lorvevelDevice;

    /**
     * Fota功能对应的TAG
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Entry name of the file-system image inside the package; the set_file stage renames the
     * unzipped file so its path contains "_FileSystemPackage".
     */
    public static final String FOTA_FILESYSTEM_NAME = "_FileSystem.bin";
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;
    private final int SPP_CONNECT = 0x01;
    private final int Lorvevel_init = 0x02;
    private final int Lorvevel_info = 0x03;
    private final int Lorvevel_set_file = 0x04;
    private final int Lorvevel_otastart = 0x05;
    private final int Lorvevel_filesystemtart = 0x06;
    private final int Lorvevel_COMMIT = 0x07;


    private boolean g_auto_update_flag = false;
    private boolean g_start_updateprogressbar_flag = false;
    private String mFOTA_Path = "";
    private String mFilesystem_Path = "";
    /**
     * Stage selector: 0 while the firmware image transfers, 1 while the file-system image
     * transfers. It decides what a STATUS_SUCCEED does next and which half of the progress bar a
     * report fills.
     */
    private int g_fota_step = 0;
    private FotaSettings fotaSettings;
    private FotaInfo mFotaInfo;
    /**
     * The message codes onDestroy purges from mTaskHandler, so no queued stage runs after
     * teardown.
     */
    private final int[] MSG = new int[]{FOTA_FAIL, SPP_CONNECT, Lorvevel_init, Lorvevel_info, Lorvevel_set_file, Lorvevel_otastart, Lorvevel_filesystemtart, Lorvevel_COMMIT};
    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();
    /**
     * Created without a Looper argument, this Handler binds to the Looper of the thread that
     * constructs this object. Every stage therefore runs one at a time on that thread, spaced out
     * by the send delays.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPP_CONNECT:
                    Log.e(TAG, "SPP_CONNECT");
                    // The connect call is not awaited; the init step is timed only by the 1000 ms
                    // delay, not by onHostConnected.
                    ConnectDeviceSpp();
                    Message obtain = obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(obtain, 1000);
                    break;
                case Lorvevel_init:
                    Log.e(TAG, "Lorvevel_init");
                    // Registration is skipped while a transfer is running.
                    if (!mIsFotaRunning) {
                        addAllListener();
                    }
                    LorvevelSDK.getInst().getLorvevelDeviceControl().getBatteryInfo(new BatteryInfoListener());
                    // The DFU info request runs on its own thread; its result is only logged.
                    new RequestDfuThread().start();
                    break;
                case Lorvevel_set_file:
                    Log.e(TAG, "Lorvevel_set_file");
                    // Example: ".../x_FileSystem.bin" has no "FileSystemPackage", so the file is
                    // renamed to ".../x_FileSystemPackage.bin" and the new path is kept for the
                    // file-system stage. String.replace rewrites every occurrence of
                    // "_FileSystem".
                    if (!mFilesystem_Path.contains("FileSystemPackage")) {
                        Log.e(TAG, "Lorvevel 1562 File System bin name must FileSystemPackage!! ");
                        Log.e(TAG, "mFilesystem_Path : " + mFilesystem_Path);
                        String new_FileSystem_Path = mFilesystem_Path.replace("_FileSystem", "_FileSystemPackage");
                        Tool.renameFile(mFilesystem_Path, new_FileSystem_Path);
                        Log.e(TAG, "new_FileSystem_Path : " + new_FileSystem_Path);
                        mFilesystem_Path = new_FileSystem_Path;
                    }

                    Log.e(TAG, "mFOTA_Path: " + mFOTA_Path);
                    Log.e(TAG, "mFilesystem_Path: " + mFilesystem_Path);
                    mIsRebooting = false;
                    // Resetting to 0 makes the first STATUS_SUCCEED start the file-system stage
                    // and maps progress to 0–50.
                    g_fota_step = 0;
                    // Both path arguments get the firmware image; the transfer is foreground,
                    // single target, with a battery threshold of 20 set on the settings.
                    fotaSettings = new FotaSettings(FotaSettings.FotaTypeEnum.Typical, FotaSettings.FotaTargetEnum.Single,
                            mFOTA_Path,
                            mFOTA_Path);
                    fotaSettings.setBackgroundFOTA(false);
                    fotaSettings.setBatteryLevelThrd(20);
                    Message FOTA_Start = obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(FOTA_Start, 500);
                    break;
                case Lorvevel_otastart:
                    Log.e(TAG, "Lorvevel_otastart");
                    // Set before the transfer starts so the REBOOT, cancel and error branches of
                    // the status listener see a running update.
                    mIsFotaRunning = true;
                    // Uses whichever fotaSettings the previous stage built, so this one case
                    // serves both the firmware and the file-system transfer.
                    LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);

                    break;
                case Lorvevel_filesystemtart:
                    Log.e(TAG, "Lorvevel_filesystemtart");
                    // Step 1 makes the next STATUS_SUCCEED end the chain and maps progress to
                    // 50–100.
                    g_fota_step = 1;
                    mIsRebooting = false;
                    fotaSettings = new FotaSettings(FotaSettings.FotaTypeEnum.Typical, FotaSettings.FotaTargetEnum.Single,
                            mFilesystem_Path,
                            mFilesystem_Path);
                    fotaSettings.setBackgroundFOTA(false);
                    fotaSettings.setBatteryLevelThrd(20);
                    Message Filesystem_Start = obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(Filesystem_Start, 500);
                    break;
                case Lorvevel_COMMIT:
                    Log.e(TAG, "Lorvevel__COMMIT");
                    // Reached only from a STATUS_REBOOT received while mIsFotaRunning is true.
                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(20);
                    break;

            }
        }
    };


    private boolean mIsRebooting = false;
    private boolean mIsFotaRunning = false;
    private String g_version = "";

    /**
     * The SDK is initialised before the connect step is queued 1000 ms later.
     */
    public Lorvevel1561HpUpdate(Context context) {
        super(context);
        LorvevelSDK.getInst().init(context);
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 1000);
    }


    /**
     * Returns false at the first step that fails (unzip of either image, or the firmware bin
     * check); by then mFOTA_Path may already be set. True only means the set_file stage is queued
     * 1000 ms later, and the update itself proceeds asynchronously.
     */
    @Override
    public boolean DoFota() {
        if (!doUnZip("_FotaPackage.bin", TAG)) {
            return false;
        }
        if (!isFotaBinExist()) {
            return false;
        }
        mFOTA_Path = getFotaPackageBinPath("_FotaPackage.bin");


        if (!doUnZip(FOTA_FILESYSTEM_NAME, TAG)) {
            return false;
        }
        mFilesystem_Path = getFotaPackageBinPath(FOTA_FILESYSTEM_NAME);
        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
        return true;
    }

    @Override
    protected boolean isNeedSetFotaFlag() {
        return true;
    }

    /**
     * Order: drop the SPP link, unregister the status listener, destroy the SDK, then purge
     * pending stage messages so a delayed stage cannot call into the destroyed SDK.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DisconnectDeviceSpp();
        removeAllListener();
        LorvevelSDK.getInst().destroy();
        for (int i = 0; i < MSG.length; i++) {
            if (mTaskHandler.hasMessages(MSG[i])) {
                mTaskHandler.removeMessages(MSG[i]);
            }
        }

    }

    /**
     * Every incoming packet is ignored and false is returned.
     */
    @Override
    public boolean onHostPacketReceived(byte[] packet) {
        return false;
    }

    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData scheduledData) {

    }

    @Override
    public void onHostConnected() {
        Log.e(TAG, "onHostConnected");


    }

    /**
     * Hops to the UI thread only to log.
     */
    @Override
    public void onHostDisconnected() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "Unexpected disconnection!");
            }
        });
    }

    @Override
    public void onHostWaitingConnectable() {
        Log.e(TAG, "onHostWaitingConnectable");
    }

    @Override
    public void onHostInitialized() {
        Log.e(TAG, "onHostInitialized");
    }

    @Override
    public void onHostError(int error) {
        Log.e(TAG, "onHostError");
    }


    /**
     * Connection policy for the device: 90,000 ms connect timeout, up to 3 retries on failure, and
     * 0 for the offline timeout, scan window and scan interval; reset does nothing.
     */
    public class TestDeviceStrategy extends ApiStrategy {
        int mConnectTimeoutMs = 90*1000;
        int mMaxRetryOnFail = 3;

        @Override
        public void reset() {
        }

        @Override
        public int getConnectTimeout() {
            return mConnectTimeoutMs;
        }

        @Override
        public int getOfflineTimeout() {
            return 0;
        }

        @Override
        public int getMaxRetryOnFail() {
            return mMaxRetryOnFail;
        }

        @Override
        public int getNextScanWindow() {
            return 0;
        }

        @Override
        public int getNextScanInterval() {
            return 0;
        }
    }

    /**
     * Parses the stored SPP UUID string on each call.
     */
    public static UUID getCurrentUUID() {

        return UUID.fromString(CURRENT_UUID);
    }

    /**
     * Builds a fresh device object on every call, targeting the inherited macAddress with the
     * configured device name, and asks the connector to open it over SPP with the UUID from
     * getCurrentUUID.
     */
    private void ConnectDeviceSpp() {
        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        ApiStrategy strategy = new TestDeviceStrategy();
        lorvevelDevice.setApiStrategy(strategy);
        lorvevelDevice.setTargetAddr(macAddress);
        lorvevelDevice.setDeviceName(BluetoothConfig.getInstance().getDeviceName());
        ConnectionUUID connectionUUID = new ConnectionUUID(getCurrentUUID());
        Log.e(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, connectionUUID);
    }

    private void DisconnectDeviceSpp() {
        // Does nothing when the SDK has no connector; otherwise the reopen flag is cleared before
        // disconnect is called.
        if (LorvevelSDK.getInst().getLorvevelDeviceConnector() != null) {
            LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
            LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
        }

    }

    class RequestDfuThread extends Thread {

        @Override
        public void run() {
            LorvevelFOTAControl lorvevelControl = LorvevelSDK.getInst().getLorvevelFotaControl();

            // The request runs off the handler thread; the result goes into the shared mFotaInfo
            // field and is inspected on the UI thread.
            mFotaInfo = lorvevelControl.requestDFUInfo(FotaSettings.FotaTargetEnum.Single);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null info or null firmware version is only logged; no stage of the update
                    // waits on this result.
                    if (mFotaInfo == null || mFotaInfo.getFwVersion() == null) {
                        if (mFotaInfo == null) {
                            Log.e(TAG, "mFotaInfo == null");
                        }
                    } else {
                        Log.e(TAG, "已连接，初始化完毕");
                    }
                }
            });
        }
    }


    class BatteryInfoListener implements LorvevelDeviceListener {

        @Override
        public void onRead(LorvevelStatusCode statusCode, LorvevelBaseMsg rawMsg) {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Levels are logged only for a successful read with a message; any
                        // exception, such as a failed cast of the content, is caught and logged.
                        if (statusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                            if (rawMsg != null) {
                                LorvevelBatteryInfo aiohaBatteryInfo = (LorvevelBatteryInfo) rawMsg.getMsgContent();
                                Log.e(TAG, "mTextViewAgentBatteryLevel = " + aiohaBatteryInfo.getMasterLevel());
                                Log.e(TAG, "mTextViewPartnerBatteryLevel = " + aiohaBatteryInfo.getSlaveLevel());
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "e = " + e);
                    }
                }
            });


        }

        @Override
        public void onChanged(LorvevelStatusCode rspStatusCode, LorvevelBaseMsg rawMsg) {

        }
    }


    void removeAllListener() {
        Log.e(TAG, "removeAllListener");
        Log.e(TAG, "LorvevelSDK.getInst().getLorvevelFotaControl() = " + LorvevelSDK.getInst().getLorvevelFotaControl());
        // Guarded because the SDK may return no FOTA control.
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            Log.e(TAG, "removeAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(mStatusListener);
        }
    }

    void addAllListener() {
        Log.e(TAG, "addAllListener");
        Log.e(TAG, "LorvevelSDK.getInst().getLorvevelFotaControl() = " + LorvevelSDK.getInst().getLorvevelFotaControl());
        // Same null guard as removeAllListener; registration is skipped when no FOTA control
        // exists.
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(mStatusListener);
        }
    }


    /**
     * Shared by add and remove so the same instance is registered and unregistered. Each callback
     * switches to the UI thread before reading or changing the stage flags.
     */
    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        @Override
        public void onFotaStatusChanged(FotaStatus status) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status == FotaStatus.STATUS_STARTED) {
                        String message = status.getName();
                        Log.e(TAG, "STATUS_STARTED");
                    } else if (status == FotaStatus.STATUS_READY_TO_UPDATE_FILESYSTEM) {
                        Log.e(TAG, "STATUS_READY_TO_UPDATE_FILESYSTEM");
                    } else if (status == FotaStatus.STATUS_SUCCEED) {
                        // After the firmware stage, the file-system stage is queued 1000 ms later;
                        // after the file-system stage the update is marked finished.
                        if (g_fota_step == 0) {
                            Log.e(TAG, "FOTA Bin 升级完成...");
                            mTaskHandler.sendEmptyMessageDelayed(Lorvevel_filesystemtart, 1000);
                        } else {
                            Log.e(TAG, "全部升级完成...");
                            mIsFotaRunning = false;
                        }
                        Log.e(TAG, "STATUS_SUCCEED");
                    } else if (status == FotaStatus.STATUS_AUTO_REBOOT) {
                        Log.e(TAG, "升級中,等待回連..");


                    } else if (status == FotaStatus.STATUS_REBOOT) {
                        Log.e(TAG, "STATUS_REBOOT");
                        // The commit is queued only while an update is running.
                        if (mIsFotaRunning) {
                            mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                        }

                    } else if (status == FotaStatus.USER_CANCELLED || status == FotaStatus.BATTERY_LOW) {
                        Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                        // With no update running, the status is only logged and the handler
                        // returns; otherwise the running flag is cleared.
                        if (!mIsFotaRunning) {
                            Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                            return;
                        } else {
                            mIsFotaRunning = false;
                        }
                        String message = "Error = " + status.getName();
                        Log.e(TAG, message);
                        Log.e(TAG, "Error : " + status.getName());
                    } else {
                        String message = "Error = " + status.getName();
                        Log.e(TAG, message);
                        if (!mIsFotaRunning) {
                            Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                        } else {
                            mIsFotaRunning = false;
                        }
                    }
                }
            });
        }

        @Override
        public void onFotaProgressChanged(final int progress) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each stage's 0–100 report fills half the bar using integer division.
                    // Example: raw 60 gives 30 in step 0 and 80 in step 1; raw 99 in step 0 gives
                    // 49.
                    int real_progress = 0;
                    if(g_fota_step == 0 ){
                        real_progress = progress/2;
                    }else{
                        real_progress = 50 + progress/2;
                    }
                    Log.e(TAG, "onFotaProgressChanged = " + String.format("Progress : %d", real_progress));
                    if (mFotaCallback != null) {
                        mFotaCallback.onFotaProgress(real_progress, 100);
                        // Only step 1 at raw 100 reaches 100, so commit success is reported once
                        // the file-system transfer completes; step 0 tops out at 50.
                        if (real_progress == 100) {
                            mFotaCallback.onFotaCommitSucceed();
                        }
                    }
                }
            });
        }
    };
}
