/*
 * Runs a dual-target firmware update over an SPP link with the SDK, with each step driven by
 * delayed messages on mTaskHandler. The constructor initialises the SDK and schedules the connect
 * step. After connecting, the init step registers mStatusListener, asks for battery levels and
 * fetches DFU info on a worker thread, which stores the lower of the agent and partner versions in
 * g_version. DoFota unpacks the package files and queues the steps that build FotaSettings and
 * start the transfer. Status and progress callbacks are handled on the UI thread, where progress
 * goes to mFotaCallback and a reboot queues the commit step.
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

import java.util.UUID;

/**
 * The host state and data callbacks only log or return false. All update work goes through the SDK
 * singleton and mTaskHandler.
 */
public class Lorvevel1562TWSUpdate extends BaseFotaUpdate implements HostStateListener, HostDataListener {
    final String TAG = getClass().getSimpleName();
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;

    /**
     * Message codes for the update steps, each handled in mTaskHandler.
     */
    private final int SPP_CONNECT = 1;
    private final int Lorvevel_init = 2;
    private final int Lorvevel_info = 3;
    private final int Lorvevel_set_file = 4;
    private final int Lorvevel_otastart = 5;
    private final int Lorvevel_COMMIT = 6;
    private boolean g_auto_update_flag;
    private boolean g_start_updateprogressbar_flag;
    /**
     * Lists every step code so onDestroy can drop any step that is still queued.
     */
    private final int[] MSG = new int[]{
            SPP_CONNECT, Lorvevel_init, Lorvevel_info, Lorvevel_set_file, Lorvevel_otastart, Lorvevel_COMMIT
    };
    /**
     * DoFota fills this from the unpacked package and Lorvevel_set_file reads it. It stays empty
     * until DoFota gets past the first unzip and the existence check.
     */
    private String mFOTA_Path = "";

    public static final String FOTA_FILESYSTEM_NAME = "_FileSystemImage.bin";

    private String mFilesystem_Path = "";
    /**
     * Holds the lower of the agent and partner firmware versions with a "V" prefix, as set by
     * FW_Version_Setting.
     */
    private String g_version = "";

    LorvevelDevice lorvevelDevice;
    LorvevelConnector lorvevelDeviceConnector;

    /**
     * The SDK is initialised before anything else, and the connect step runs 1000 ms later.
     * mTaskHandler is already set here because instance field initialisers run before the
     * constructor body.
     */
    public Lorvevel1562TWSUpdate(Context context) {
        super(context);

        LorvevelSDK.getInst().init(context);
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 1000);
    }


    /**
     * Tears down in this order: SPP link, status listener, SDK, then any queued steps. This stops
     * a pending message such as Lorvevel_COMMIT from running after the SDK is destroyed.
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
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object, and every step runs on that thread.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Message msg2;
            // Steps are chained by delayed messages: SPP_CONNECT, then Lorvevel_init 1000 ms later.
            // DoFota queues Lorvevel_set_file, which queues Lorvevel_otastart 300 ms later.
            // STATUS_REBOOT during a transfer queues Lorvevel_COMMIT.
            switch (msg.what) {
                case SPP_CONNECT:
                    Log.e(TAG, "SPP_CONNECT");
                    ConnectDeviceSpp();
                    msg2 = obtainMessage(Lorvevel_init);
                    mTaskHandler.sendMessageDelayed(msg2, 1000);
                    break;
                // The status listener is registered here, before any transfer is started, so that
                // events from a later transfer reach mStatusListener.
                case Lorvevel_init:
                    Log.e(TAG, "Lorvevel_init");

                    if (!mIsFotaRunning) {
                        addAllListener();
                    }

                    LorvevelSDK.getInst().getLorvevelDeviceControl().getBatteryInfo(
                            new BatteryInfoListener());

                    // requestDFUInfo runs on its own thread, and its result is handled on the UI
                    // thread.
                    new RequestDfuThread().start();
                    break;
                case Lorvevel_info:
                    Log.e(TAG, "Lorvevel_info");

                    break;
                case Lorvevel_set_file:
                    Log.e(TAG, "Lorvevel_set_file");
                    Log.e(TAG, "mFOTA_Path: " + mFOTA_Path);
                    Log.e(TAG, "mFilesystem_Path: " + mFilesystem_Path);
                    mIsRebooting = false;
                    // The settings are kept in a field because Lorvevel_otastart reads them 300 ms
                    // later.
                    fotaSettings = new FotaSettings(FotaSettings.FotaTypeEnum.Typical, FotaSettings.FotaTargetEnum.Dual, mFOTA_Path, mFOTA_Path);
                    fotaSettings.setBackgroundFOTA(false);
                    fotaSettings.setBatteryLevelThrd(20);

                    msg2 = obtainMessage(Lorvevel_otastart);
                    mTaskHandler.sendMessageDelayed(msg2, 300);
                    break;
                case Lorvevel_otastart:
                    Log.e(TAG, "Lorvevel_otastart");
                    // The flag is set before the transfer starts so that STATUS_REBOOT,
                    // USER_CANCELLED and BATTERY_LOW events from this transfer are acted on.
                    mIsFotaRunning = true;
                    LorvevelSDK.getInst().getLorvevelFotaControl().startDataTransfer(fotaSettings, null);
                    break;
                case Lorvevel_COMMIT:
                    Log.e(TAG, "Lorvevel__COMMIT");
                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(20);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean DoFota() {
        // Any failed unzip or missing package returns false before Lorvevel_set_file is queued, so
        // the transfer never starts.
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
    /**
     * Strips V, v and dots, then compares the remaining digits as integers and keeps the lower
     * version. For example, agent "1.0.5" gives 105 and partner "1.1.0" gives 110, so g_version
     * becomes "V1.0.5"; equal values keep the agent string. If what remains is not a plain
     * integer, parseInt throws NumberFormatException.
     */
    private void FW_Version_Setting(String Agent_FW, String Partner_FW) {
        int AgentVersion = Integer.parseInt(Agent_FW.replace("V", "").replace("v", "").replace(".", ""));
        int PartnerVersion = Integer.parseInt(Partner_FW.replace("V", "").replace("v", "").replace(".", ""));
        if (AgentVersion < PartnerVersion) {
            g_version = "V" + Agent_FW;
        } else if (AgentVersion > PartnerVersion) {
            g_version = "V" + Partner_FW;
        } else  {
            g_version = "V" + Agent_FW;
        }
    }

    @Override
    public void onHostConnected() {
        Log.e(TAG, "onHostConnected");
    }

    /**
     * Only logs, posting through runOnUiThread, which needs mContext to be an Activity or the cast
     * throws.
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
    public void onHostError(int errorCode) {
        Log.e(TAG, "onHostError");

    }

    /**
     * Returns false for every packet without reading it.
     */
    @Override
    public boolean onHostPacketReceived(byte[] data) {
        return false;
    }

    @Override
    public void onHostScheduleTimeout(TxScheduler.ITxScheduledData data) {
    }



    /**
     * Static and shared by all instances; getCurrentUUID parses it on each call.
     */
    private static String CURRENT_UUID = UuidTable.LORVEVEL_SPP_UUID.toString();

    public static UUID getCurrentUUID() {
        String uuid = CURRENT_UUID;
        return UUID.fromString(uuid);
    }



    /**
     * Builds a new device on each call from the stored macAddress, the configured device name,
     * TestDeviceStrategy and SPP as the preferred protocol, then connects with the SPP UUID. The
     * fields keep the last device and connector.
     */
    private void ConnectDeviceSpp() {
        lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
        lorvevelDevice = new LorvevelDevice();
        lorvevelDevice.setApiStrategy(new TestDeviceStrategy());
        lorvevelDevice.setTargetAddr(macAddress);
        lorvevelDevice.setDeviceName(BluetoothConfig.getInstance().getDeviceName());
        ConnectionUUID uuid = new ConnectionUUID(getCurrentUUID());
        Log.e(TAG, "lorvevelDevice = " + lorvevelDevice);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        lorvevelDeviceConnector.connect(lorvevelDevice, uuid);
    }

    /**
     * Does nothing when the SDK returns no connector; otherwise it clears the reopen flag before
     * disconnect().
     */
    private void DisconnectDeviceSpp() {
        if (LorvevelSDK.getInst().getLorvevelDeviceConnector() != null) {
            LorvevelSDK.getInst().getLorvevelDeviceConnector().setReopenFlag(false);
            LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
        }
    }

    /**
     * Supplies a connect timeout of 30000 * 3 = 90000 ms and 3 retries on failure. The scan
     * interval, scan window and offline timeout are all 0.
     */
    public class TestDeviceStrategy extends ApiStrategy {
        int mConnectTimeoutMs = 30000 * 3;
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
        public int getOfflineTimeout() {
            return 0;
        }

        @Override
        public int getMaxRetryOnFail() {
            return mMaxRetryOnFail;
        }


    }

    /**
     * Only logs the master and slave levels. Any exception while reading them, such as message
     * content of another type, is caught and logged.
     */
    class BatteryInfoListener implements LorvevelDeviceListener {
        @Override
        public void onRead(final LorvevelStatusCode code, final LorvevelBaseMsg msg) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                LorvevelBatteryInfo batteryInfo;
                @Override
                public void run() {
                    try {
                        if (code == LorvevelStatusCode.STATUS_SUCCESS && msg != null) {
                            batteryInfo = (LorvevelBatteryInfo) msg.getMsgContent();
                            Log.e(TAG, "mTextViewAgentBatteryLevel = "+ batteryInfo.getMasterLevel());
                            Log.e(TAG, "mTextViewPartnerBatteryLevel = "+ batteryInfo.getSlaveLevel());

                        }

                    } catch (Exception e) {
                        Log.e(TAG, "e = " + e);
                    }
                }
            });

        }

        @Override
        public void onChanged(LorvevelStatusCode code, LorvevelBaseMsg msg) {
        }
    }

    /**
     * Stores the DFU info in mFotaInfo from this worker thread, then reads it on the UI thread.
     * Version handling runs only when both the info and its firmware version are non-null.
     */
    class RequestDfuThread extends Thread {
        public void run() {
            LorvevelFOTAControl control = LorvevelSDK.getInst().getLorvevelFotaControl();

            mFotaInfo = control.requestDFUInfo(FotaSettings.FotaTargetEnum.Dual);

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFotaInfo != null && mFotaInfo.getFwVersion() != null) {
                        Log.e(TAG, "AgentFwVersion mFotaInfo.getFwVersion() = "+ mFotaInfo.getFwVersion());
                        Log.e(TAG, "PartnerFwVersion mFotaInfo.getPartnerFwVersion() = "+ mFotaInfo.getPartnerFwVersion());


                        // The leading V is removed here, FW_Version_Setting strips it again, and a
                        // single V is added back to the result.
                        FW_Version_Setting(mFotaInfo.getFwVersion().replace("V", ""),
                                mFotaInfo.getPartnerFwVersion().replace("V", ""));

                        Log.e(TAG, "已连接，初始化完毕");

                    } else {
                        if (mFotaInfo == null) {
                            Log.e(TAG, "mFotaInfo == null");
                        }
                    }

                }
            });

        }
    }


    /**
     * Both listener methods do nothing when the SDK has no FOTA control.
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
     * Set true by Lorvevel_otastart and cleared on success, cancel, low battery or any other
     * unmatched status. While it is false, the status handler ignores reboots and errors.
     */
    private FotaInfo mFotaInfo;
    private boolean mIsRebooting = false;
    private boolean mIsFotaRunning = false;
    private FotaSettings fotaSettings;
    /**
     * Each callback is re-posted to the UI thread, so status and progress changes are handled
     * there.
     */
    LorvevelFOTAControl.LorvevelFOTAStatusListener mStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        public void onFotaStatusChanged(final FotaStatus newStatus0) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                private FotaStatus newStatus = newStatus0;

                @Override
                public void run() {
                    newStatus.getName();
                    switch (newStatus) {
                        case STATUS_STARTED:
                            Log.e(TAG, "正在升级固件...");
                            break;
                        case STATUS_SUCCEED:
                            Log.e(TAG, "升级完成...");
                            mIsFotaRunning = false;
                            break;
                        case STATUS_AUTO_REBOOT:
                            Log.e(TAG, "升級中,等待回連..");
                            break;
                        // A reboot queues the commit step 1000 ms later, but only while a transfer
                        // is running.
                        case STATUS_REBOOT:
                            if (mIsFotaRunning) {
                                Log.e(TAG, "升級中,等待回連..");
                                mTaskHandler.sendEmptyMessageDelayed(Lorvevel_COMMIT, 1000);
                            }
                            break;
                        // When no transfer is running, these two statuses return early and change
                        // nothing; otherwise they end the run.
                        case USER_CANCELLED:
                        case BATTERY_LOW:
                            if (!mIsFotaRunning) {
                                Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                                return;
                            }
                            mIsFotaRunning = false;
                            Log.e(TAG, "Error = " + newStatus.getName());
                            break;
                        case STATUS_READY_TO_UPDATE_FILESYSTEM:
                            Log.e(TAG, "Update File System...");
                            if (mIsFotaRunning) {
                            }
                            break;
                        // Any other status also ends a running transfer.
                        default:
                            Log.e(TAG, "Error = " + newStatus.getName());
                            if (!mIsFotaRunning) {
                                Log.e(TAG, "USER_CANCELLED / BATTERY_LOW");
                                return;
                            }
                            mIsFotaRunning = false;
                            break;
                    }
                }
            });
        }

        // Reports progress against a total of 100, so progress 45 becomes onFotaProgress(45, 100),
        // and at exactly 100 the commit is also reported as succeeded. Nothing is reported when
        // mFotaCallback is null.
        public void onFotaProgressChanged(final int progress) {
            ((Activity) mContext).runOnUiThread(new Runnable() {

                public void run() {

                    Log.e(TAG, "onFotaProgressChanged = " + String.format("Progress : %d", progress));

                    if (mFotaCallback != null) {
                        mFotaCallback.onFotaProgress(progress, 100);
                        if (progress == 100) {
                            mFotaCallback.onFotaCommitSucceed();
                        }
                    }
                }
            });
        }
    };

    /**
     * Always returns true.
     */
    @Override
    protected boolean isNeedSetFotaFlag() {
        return true;
    }
}
