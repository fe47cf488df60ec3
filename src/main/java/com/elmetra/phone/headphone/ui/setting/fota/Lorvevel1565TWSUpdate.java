/*
 * Updates a pair of earbuds over an SPP link through the Lorvevel SDK, driven entirely by fixed
 * delays rather than by connection callbacks. init prepares the SDK and starts the chain. DoFota
 * checks that the package exists, then queues the transfer, which waits by polling until a
 * background DFU query has returned a firmware version. SDK status and progress callbacks are
 * moved to the UI thread, where they report to mFotaCallback and decide between commit,
 * re-initialisation and failure. mIsFotaRunning is shared between the handler and the status
 * listener and decides whether an error status counts as a failure. onDestroy tears down the link,
 * listener, SDK and any pending steps.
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
import com.elmetra.phone.headphone.config.FotaConfig;

import java.util.UUID;

/**
 * Runs a two-earbud firmware update as a chain of delayed messages on one handler: SPP_CONNECT,
 * then Lorvevel_init, then (after DoFota) Lorvevel_set_file and Lorvevel_otastart. STATUS_REBOOT posts
 * Lorvevel_COMMIT.
 */
public class Lorvevel1565TWSUpdate extends BaseFotaUpdate implements HostStateListener, HostDataListener, LorvevelConnector.LorvevelConnectionListener {
    private final String TAG = getClass().getSimpleName();
    private final int SPP_CONNECT = 1;
    private final int Lorvevel_init = 2;
    private final int Lorvevel_info = 3;
    private final int Lorvevel_set_file = 4;
    private final int Lorvevel_otastart = 5;
    private final int Lorvevel_COMMIT = 6;
    /**
     * Lists every message code so onDestroy can remove them all, and a new step code must be added
     * here or it will still fire after destroy.
     */
    private final int[] MSG = {SPP_CONNECT, Lorvevel_init, Lorvevel_info, Lorvevel_set_file, Lorvevel_otastart, Lorvevel_COMMIT};

    LorvevelDevice lorvevelDevice;
    LorvevelConnector lorvevelDeviceConnector;
    private FotaInfo mFotaInfo;

    private String mFOTA_Path = "";
    /**
     * The Handler is bound to the Looper of the thread that constructs this object, and each step
     * below runs on that thread.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPP_CONNECT:
                    Log.e(TAG, "SPP_CONNECT");
                    ConnectDeviceSpp();

                    // Lorvevel_init is posted on a fixed 1000 ms delay after connect is requested,
                    // not on a connection callback.
                    Message msg_2 = obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(msg_2, 1000);
                    break;
                case Lorvevel_init:
                    Log.e(TAG, "Lorvevel_init");
                    // Skipped while a transfer runs. STATUS_SUCCEED clears mIsFotaRunning before
                    // re-posting Lorvevel_init, so that pass registers the listener again.
                    if (!mIsFotaRunning) {
                        addAllListener();
                    }

                    // The battery result is only logged by BatteryInfoListener and does not gate
                    // the update.
                    LorvevelSDK.getInst().getLorvevelDeviceControl()
                            .getBatteryInfo(new BatteryInfoListener());

                    // requestDFUInfo runs off the handler thread. Its result sets isLorvevelInitOk
                    // on the UI thread.
                    new RequestDfuThread().start();
                    break;
                case Lorvevel_info:
                    Log.e(TAG, "Lorvevel_info");
                    new RequestDfuThread().start();
                    break;
                case Lorvevel_set_file:
                    if (isLorvevelInitOk) { // 蓝牙已经预初始化完毕
                        Log.e(TAG, "Lorvevel_set_file");
                        mIsRebooting = false;

                        // Both earbuds get the same file, because mFOTA_Path is passed as both
                        // paths, with Typical type, Dual target, Adaptive mode and a battery
                        // threshold of 20.
                        FotaSettings.FotaTypeEnum fotaType = FotaSettings.FotaTypeEnum.Typical;
                        fotaSettings = new FotaSettings(fotaType, FotaSettings.FotaTargetEnum.Dual,
                                mFOTA_Path, mFOTA_Path);
                        fotaSettings.setFotaMode(FotaSettings.FotaModeEnum.Adaptive);
                        fotaSettings.setBatteryLevelThrd(20);

                        Message msg_5 = obtainMessage(Lorvevel_otastart);
                        mTaskHandler.sendMessageDelayed(msg_5, 300);
                    } else {
                        // Polls every 1000 ms with no retry limit until RequestDfuThread sets
                        // isLorvevelInitOk, and only onDestroy's message removal stops it.
                        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);
                    }
                    break;
                case Lorvevel_otastart:
                    Log.e(TAG, "Lorvevel_otastart");
                    // Set before the transfer starts so that error statuses arriving during it are
                    // reported as failures rather than ignored.
                    mIsFotaRunning = true;
                    try {
                        LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);
                    } catch (Exception e) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.e(TAG, "OtaErro = " + e.getMessage());
                                mIsFotaRunning = false;
                                if (mFotaCallback != null) {
                                    mFotaCallback.onFotaFailed();
                                }
                            }
                        });
                    }
                    break;
                case Lorvevel_COMMIT:
                    Log.e(TAG, "Lorvevel__COMMIT");
                    // Reached only through the delayed post from STATUS_REBOOT.
                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(0x14);
                    break;
            }
        }
    };

    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        @Override
        public void onFotaStatusChanged(FotaStatus newStatus) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // USER_CANCELLED falls into BATTERY_LOW, which falls into default. With no
                    // transfer running, these return without touching state. Otherwise default
                    // logs the status, clears mIsFotaRunning and reports the failure to
                    // mFotaCallback.
                    switch (newStatus) {
                        case STATUS_REBOOT:
                            Log.e(TAG, "STATUS_REBOOT");
                            // A static flag that nothing in this class clears.
                            FotaConfig.isReboot = true;
                            mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                            break;
                        case STATUS_STARTED:
                            Log.e(TAG, "STATUS_STARTED");
                            break;
                        case STATUS_SUCCEED:
                            mIsFotaRunning = false;
                            Log.e(TAG, "STATUS_SUCCEED");
                            if (mFotaCallback != null) {
                                mFotaCallback.onFotaCommitSucceed();
                            }
                            // Re-runs initialisation after success, and because mIsFotaRunning is
                            // now false the status listener is registered again and a fresh DFU
                            // query is made.
                            mTaskHandler.sendEmptyMessageDelayed(Lorvevel_init, 1000);
                            break;
                        case USER_CANCELLED:
                            Log.e(TAG, "USER_CANCELLED");
                        case BATTERY_LOW:
                            if (!mIsFotaRunning) {
                                Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                                return;
                            }
                        default:
                            Log.e(TAG, "Error = " + newStatus.getName());
                            if (!mIsFotaRunning) {
                                Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                                return;
                            }
                            mIsFotaRunning = false;
                            if (mFotaCallback != null) {
                                mFotaCallback.onFotaFailed();
                            }
                            break;
                    }
                }
            });
        }

        @Override
        public void onFotaProgressChanged(final int progress) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "onFotaProgressChanged = " + String.format("Progress : %d", progress));
                    if (mFotaCallback != null) {
                        mFotaCallback.onFotaProgress(progress, 100);

                        // Progress is reported against a total of 100.
                    }
                }
            });
        }
    };

    @Override
    public void init() {
        // isNeedDisBle returns true here, so the base init first calls CommandManager's
        // BleDisConnect.
        super.init();

        LorvevelSDK.getInst().init(this.mContext);
        // The SDK is initialised before SPP_CONNECT is queued, so the connector it returns already
        // exists when the connect step runs 1000 ms later.
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 1000);
    }

    private FotaSettings fotaSettings;
    /**
     * Set to true only by RequestDfuThread and never reset within this class.
     */
    boolean isLorvevelInitOk;
    private boolean mIsRebooting = false;
    private boolean mIsFotaRunning = false;
    private boolean mIsDestroyed = false;
    /**
     * Held as a string, and getCurrentUUID parses a new UUID from it on each call.
     */
    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();

    public static UUID getCurrentUUID() {
        return UUID.fromString(CURRENT_UUID);
    }

    public Lorvevel1565TWSUpdate(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean isDestoryBeforeReconnect() {
        return true;
    }

    /**
     * This override and the two around it turn on the base class's BLE disconnect in init and its
     * flag write in setFotaFlag.
     */
    @Override
    protected boolean isNeedDisBle() {
        return true;
    }

    @Override
    protected boolean isNeedSetFotaFlag() {
        return true;
    }

    /**
     * Returns false if unzipping fails or the package file is missing. True only means
     * Lorvevel_set_file was scheduled, not that the update succeeded.
     */
    @Override
    public boolean DoFota() {

        // If the package is already extracted, doUnZip returns true without touching the zip.
        // isFotaBinExist then checks the same path again, because a successful unzip alone does
        // not confirm it.
        if (!doUnZip(FOTA_PACKAGE_BIN, TAG)) {
            return false;
        }

        if (!isFotaBinExist()) {
            return false;
        }

        // Gives the same path as the no-argument getFotaPackageBinPath.
        mFOTA_Path = getFotaPackageBinPath(FOTA_PACKAGE_BIN);
        // The path is set before the post so Lorvevel_set_file reads it when it builds
        // FotaSettings.
        mTaskHandler.sendEmptyMessageDelayed(Lorvevel_set_file, 1000);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before teardown so that a DFU query finishing later sees it and does not queue
        // another Lorvevel_info.
        mIsDestroyed = true;
        DisconnectDeviceSpp();
        removeAllListener();

        LorvevelSDK.getInst().destroy();

        // Clears every pending step, so none of them can call into the SDK after destroy.
        for (int i = 0; i < MSG.length; i++) {
            if (mTaskHandler.hasMessages(MSG[i])) {
                mTaskHandler.removeMessages(MSG[i]);
            }
        }
    }

    /**
     * These host and connection callbacks only log, and none of them advances the handler chain.
     */
    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData data) {
        Log.e(TAG, "onHostScheduleTimeout");
    }

    @Override
    public void onHostConnected() {
        Log.e(TAG, "onHostConnected");
    }

    @Override
    public void onHostDisconnected() {
        Log.e(TAG, "onHostDisconnected");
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
    public boolean onHostPacketReceived(byte[] packet) {
        return false;
    }

    @Override
    public void onHostError(int errorCode) {
        Log.e(TAG, "onHostError");
    }

    @Override
    public void onStatusChanged(int status) {
        Log.e(TAG, "onStatusChanged");
    }

    @Override
    public void onDataReceived(LorvevelBaseMsg lorvevelBaseMsg) {
        Log.e(TAG, "onDataReceived");
    }

    /**
     * Builds a new device object on each call, using the MAC captured in the base constructor and
     * the untrimmed device name, and asks for SPP with the Lorvevel SPP UUID.
     */
    private void ConnectDeviceSpp() {
        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        TestDeviceStrategy strategy = new TestDeviceStrategy();
        lorvevelDevice.setApiStrategy(strategy);
        lorvevelDevice.setTargetAddr(macAddress);
        lorvevelDevice.setDeviceName(BluetoothConfig.getInstance().getDeviceName());
        ConnectionUUID connectionUUID = new ConnectionUUID(getCurrentUUID());
        Log.e(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, connectionUUID);
    }

    /**
     * Gives a 90000 ms connect timeout and 3 retries, and returns 0 for the offline timeout and
     * the scan window and interval.
     */
    public class TestDeviceStrategy extends ApiStrategy {
        int mConnectTimeoutMs = 90000;
        int mMaxRetryOnFail = 3;

        @Override
        public void reset() {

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
        public int getConnectTimeout() {
            return mConnectTimeoutMs;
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
     * Clears the reopen flag before disconnecting, and does nothing if the SDK has no connector.
     */
    private void DisconnectDeviceSpp() {
        if (LorvevelSDK.getInst().getLorvevelDeviceConnector() != null) {
            LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
            LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
        }
    }

    /**
     * Uses the same mStatusListener instance that addAllListener registers, so the unregister
     * matches it, and skips the call if the SDK has no FOTA control.
     */
    void removeAllListener() {
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            Log.e(TAG, "removeAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(mStatusListener);
        }
    }

    void addAllListener() {
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            Log.e(TAG, "addAllListener");
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(mStatusListener);
        }
    }

    /**
     * Only logs the two earbud levels. onRead hops to the UI thread and catches any exception,
     * including a content object that is not LorvevelBatteryInfo, so a bad reply is logged instead
     * of thrown.
     */
    class BatteryInfoListener implements LorvevelDeviceListener {
        @Override
        public void onChanged(LorvevelStatusCode code, LorvevelBaseMsg msg) {

        }

        @Override
        public void onRead(LorvevelStatusCode code, LorvevelBaseMsg msg) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (code == LorvevelStatusCode.STATUS_SUCCESS && msg != null) {
                            LorvevelBatteryInfo info = (LorvevelBatteryInfo) msg.getMsgContent();
                            Log.e(TAG, "mTextViewAgentBatteryLevel = " + info.getMasterLevel());
                            Log.e(TAG, "mTextViewPartnerBatteryLevel = " + info.getSlaveLevel());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "e = " + e);
                    }
                }
            });
        }
    }

    /**
     * requestDFUInfo is called on this worker thread, and its result is stored in mFotaInfo before
     * the UI-thread block reads it. A null result queues Lorvevel_info after 1000 ms, which starts
     * another thread, so the query repeats until it returns something or the object is destroyed.
     */
    class RequestDfuThread extends Thread {
        public void run() {
            LorvevelFOTAControl fotaControl = LorvevelSDK.getInst().getLorvevelFotaControl();
            mFotaInfo = fotaControl.requestDFUInfo(FotaSettings.FotaTargetEnum.Dual);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-null info with a null version leaves isLorvevelInitOk false and logs
                    // nothing.
                    if (mFotaInfo != null && mFotaInfo.getFwVersion() != null) {
                        isLorvevelInitOk = true;
                        Log.e(TAG, "已连接，初始化完毕");
                    } else if (mFotaInfo == null) {
                        Log.e(TAG, "mFotaInfo == null");
                        if (!mIsDestroyed) {
                            mTaskHandler.sendEmptyMessageDelayed(Lorvevel_info, 1000);
                        }
                    }
                }
            });
        }
    }
}
