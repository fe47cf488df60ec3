/*
 * Runs a firmware update over SPP for the headphone the application reports as connected, moving
 * through a fixed chain of timed handler steps. startFWUpdate stores the activity, file path and
 * listener, and init starts the chain. Once the adapter reports state 527, a worker thread fills
 * mOtaDeviceInfo, and the file-load step waits for that. Adapter callbacks forward errors to the
 * listener, scale progress into two halves split at the role switch, and post success back through
 * the handler. onDestroy clears pending steps and tears the adapter down.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.BinFactory;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.DeviceInfoWrapper;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.fota.device.realtek.DfuHelperImpl;
import com.landaren.headphone.utils.log.TLog;

public class RtkTWSFotaDevice implements FotaDeviceUpdateHelper {

    private static final String TAG = "HP.RtkTWSFotaDevice";

    /**
     * Supplies the context for the adapter, image loading and state-text lookup, so it must stay
     * valid until the callbacks stop.
     */
    private Activity mActivity;

    /**
     * May be null; every call to it is null-checked.
     */
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;

    private String g_Connected_Headphone_Name = "";
    /**
     * Read once by GetDeviceInfo and later set as the target address in startOtaProcess.
     */
    private String g_Connected_Headphone_Address = "";

    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    /**
     * The adapter's raw total progress, before Calculate_Progress maps it into a half; reset to 0
     * when a callback brings no info.
     */
    private int i_Update_Process_Percentage = 0;
    private boolean g_start_updateprogressbar_flag = false; //RTK是通过Role switch来进行分开2个进度条的

    /**
     * Obtained in RTK_Initialize and nulled in RTK_Destroy; ConnectDeviceSpp, refreshBinInfo and
     * startOtaProcess use it directly, so they depend on the RTK_init step having run first.
     */
    private SppDfuAdapter mDfuHelper;
    /**
     * Built once with its first settings, then filled in further by refreshBinInfo and
     * startOtaProcess before the OTA start.
     */
    private DfuConfig mDfuConfig;
    /**
     * Written on the worker thread started from onStateChanged and read on the handler thread,
     * hence volatile.
     */
    protected volatile OtaDeviceInfo mOtaDeviceInfo;
    /**
     * Loaded only while null, so a later refreshBinInfo keeps the first image even if the path
     * changes.
     */
    protected BinInfo mBinInfo;
    private String mPath;
    /**
     * The last process state from the adapter, stored by onProcessStateChanged.
     */
    private int mProcessState;

    /**
     * Message codes for mTaskHandler: the RTK_ steps post one another, and FOTA_SUCCESS comes from
     * onProcessStateChanged.
     */
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;
    private final int RTK_SPP_CONNECT = 1;
    private final int RTK_init = 2;
    private final int RTK_set_file = 3;
    private final int RTK_otastart = 4;
    private final int RTK_SPP_DISCONNECT = 8;

    private final int SPP_CONNECT = 9;
    private final int BLE_CONNECT = 10;
    private final int EXIT_ACTIVITY = 11;

    /**
     * Copied from mPath only when the file-load step runs, then handed to the config by
     * refreshBinInfo.
     */
    private String mFOTA_Path = "";
    /**
     * Steps run on fixed timers, not on adapter state. RTK_init runs 2 s after init, the SPP
     * connect 1 s later, the file load 2 s after that (later while device info is not yet read)
     * and the OTA start 2 s after the load, about
     * 7 s in all. The no-argument Handler binds to the Looper of the thread that builds this
     * object, so construct it on a Looper thread.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FOTA_SUCCESS: {
                    TLog.d(TAG, "FOTA_SUCCESS");
                    if (mDeviceUpdateStatusInterface  != null) {
                        mDeviceUpdateStatusInterface.success();
                    }
                    break;
                }
                // Connects first, then gives the link 2 s before the file load.
                case RTK_SPP_CONNECT: {
                    TLog.d(TAG, "RTK_SPP_CONNECT: ");
                    ConnectDeviceSpp();
                    Message message = obtainMessage(RTK_set_file);
                    mTaskHandler.sendMessageDelayed(message, 2000);
                    break;
                }
                case RTK_init: {
                    TLog.d(TAG, "RTK_init: ");
                    RTK_Initialize();
                    mTaskHandler.sendEmptyMessageDelayed(RTK_SPP_CONNECT, 1000);
                    break;
                }
                case RTK_set_file: {
                    TLog.d(TAG, "RTK_set_file: ");
                    // Re-posts itself every second until the worker thread has set mOtaDeviceInfo,
                    // so the file load and the OTA start both wait for device info.
                    if (mOtaDeviceInfo == null) {
                        mTaskHandler.sendEmptyMessageDelayed(RTK_set_file, 1000);
                        break;
                    }
                    // The load needs device info, because the image parameters in refreshBinInfo
                    // include mOtaDeviceInfo.
                    mFOTA_Path = mPath;
                    refreshBinInfo();
                    Message message = obtainMessage(RTK_otastart);
                    mTaskHandler.sendMessageDelayed(message, 2000);
                    break;
                }
                case RTK_otastart:
                    TLog.d(TAG, "RTK_otastart: ");
                    // Resets the half flag, so a fresh start reports in the 0–50 range.
                    g_start_updateprogressbar_flag = false; //Find remote之前的进度条, 到50%
                    startOtaProcess();
                    break;
                case RTK_SPP_DISCONNECT: {
                    TLog.d(TAG, "RTK_SPP_DISCONNECT");
                    DisconnectDeviceSpp();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void startFWUpdate(Activity activity, String filepath, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {

        // The listener is stored before init because init can call error on it at once when no
        // device is connected.
        mActivity = activity;
        mPath = filepath;
        TLog.d(TAG, "mPath:" + mPath);
        mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;

        init(mActivity);

    }

    @Override
    public void onDestroy(boolean ConnectRefuse) {
        TLog.d(TAG, " onDestroy ");
        // Queued steps are dropped first, so none of them runs against the adapter being torn down
        // below.
        mTaskHandler.removeCallbacksAndMessages(null);
        if (mDfuHelper != null) {
            mDfuHelper.disconnect();
        }
        RTK_Destroy();
    }

    private void init(Activity activity) {
        TLog.d(TAG, " init ");

        GetDeviceInfo();

        ShowInfo();

        // Without a connected device nothing is scheduled, and the listener gets an empty error message.
        if (g_device == null) {
            TLog.e(TAG, "没有传入设备，退出");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("");
            }
        } else {
            mTaskHandler.sendEmptyMessageDelayed(RTK_init, 2000);
        }
    }
    private void GetDeviceInfo() {
        // All three values come from the application object; the device decides whether init
        // schedules anything.
        g_device = BaseApplication.getContext().getConnectedDevice();
        g_Connected_Headphone_Name = BaseApplication.getContext().getDeviceName();
        g_Connected_Headphone_Address = BaseApplication.getContext().getDeviceMacAddress();
    }

    /**
     * Logs only; it changes no state.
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

    private void ConnectDeviceSpp() {
        mDfuHelper.connectDevice(g_device, false);
    }

    private void DisconnectDeviceSpp() {
        mDfuHelper.disconnect();
    }

    /**
     * Aborts any running update before destroying the adapter, then nulls it so a later
     * RTK_Initialize fetches a new instance.
     */
    private void RTK_Destroy() {
        if (mDfuHelper != null) {
            mDfuHelper.abort();
            mDfuHelper.destroy();
            mDfuHelper = null;
        }
    }

    private void RTK_Initialize() {
        // Reuses an existing adapter and config, so if RTK_init runs again it only reapplies
        // channel type and packet size and registers the callback again.
        if (mDfuHelper == null) {
            mDfuHelper = SppDfuAdapter.getInstance(mActivity.getApplicationContext());
        }
        TLog.d(TAG, "onCreate mDfuHelper = " + mDfuHelper);
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
            mDfuConfig.setAutomaticActiveEnabled(true);
            mDfuConfig.setBatteryCheckEnabled(false);
            mDfuConfig.setFileIndicator(-1);
        }
        mDfuConfig.setChannelType(1);
        mDfuConfig.setMaxPacketSize(256);
        // Registers mDfuHelperCallback, which is where every later state, error and progress
        // report arrives.
        mDfuHelper.initialize(mDfuHelperCallback);
    }

    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            TLog.d(TAG, "DfuHelperCallback state = " + state);
            if (state == 258) {
                TLog.d(TAG, "STATE_INIT_OK");
            } else if (state == 527) {
                TLog.d(TAG, "STATE_PREPARED");
                // Device info is read off the callback thread. The file load step waits until
                // mOtaDeviceInfo is set.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TLog.d(TAG, "SPP Connected");
                        mOtaDeviceInfo = mDfuHelper.getOtaDeviceInfo();
                        DeviceInfoWrapper deviceInfoWrapper = new DeviceInfoWrapper(mOtaDeviceInfo);
                    }
                }).start();
            } else if (state == 4097) {
                TLog.d(TAG, "STATE_DISCONNECTED");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        TLog.d(TAG, "SPP Disconnected");
                    }
                }).start();
            } else {
                TLog.d(TAG, "Other");
            }
        }

        @Override
        public void onError(int type, int code) {
            TLog.e(TAG, "onError   type = " + type);
            TLog.e(TAG, "onError   code = " + code);
            String message = DfuHelperImpl.parseError(mActivity, type, code);
            TLog.e(TAG, "onError   message = " + message);
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error(message);
            }
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);

            mProcessState = state;
            // The resolved text is also what the role-switch check below compares against, so that
            // check depends on the string resource.
            String message = mActivity.getString(DfuHelperImpl.getStateResId(state));
            if(state == 258) {
                TLog.d(TAG, "onProcessStateChanged PROGRESS_IMAGE_ACTIVE_SUCCESS OTA success = ");
                TLog.d(TAG, "onProcessStateChanged PROGRESS_IMAGE_ACTIVE_SUCCESS state = " + state);
                TLog.d(TAG, "onProcessStateChanged PROGRESS_PENDING_ACTIVE_IMAGE message = " + message);
                // Success goes through the handler 1 s later, so the listener is called on the
                // handler's thread, not the adapter's.
                mTaskHandler.sendEmptyMessageDelayed(FOTA_SUCCESS, 1000);
            } else if (state == 523) {
                TLog.d(TAG, "onProcessStateChanged PROGRESS_PENDING_ACTIVE_IMAGE state = " + state);
                TLog.d(TAG, "onProcessStateChanged PROGRESS_PENDING_ACTIVE_IMAGE message = " + message);
            } else if (state == 515 ||
                    state == 516 ||
                    state == 519 ||
                    state == 520) {
                TLog.d(TAG, "onProcessStateChanged PROGRESS_SCAN_REMOTE state = " + state);
                TLog.d(TAG, "onProcessStateChanged PROGRESS_SCAN_REMOTE message = " + message);
            }else {
                TLog.d(TAG, "onProcessStateChanged other message = " + message);
                // An exact match on this text flips progress into the upper half; any other text
                // leaves the flag as it is.
                if(message.equals("hand over processing …")) {
                    TLog.d(TAG, "Role switch");
                    g_start_updateprogressbar_flag = true;
                }
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            if (dfuProgressInfo != null) {
                TLog.d(TAG, "onProgressChanged dfuProgressInfo.getTotalProgress() = "
                        + dfuProgressInfo.getTotalProgress());
                // Each report is mapped through Calculate_Progress using the half flag as it
                // stands at that moment.
                i_Update_Process_Percentage = dfuProgressInfo.getTotalProgress();
                int mProcessState = RtkTWSFotaDevice.this.mProcessState;
                if (mDeviceUpdateStatusInterface != null) {
                    mDeviceUpdateStatusInterface.progress(Calculate_Progress(i_Update_Process_Percentage));
                }
            } else {
                TLog.d(TAG, "onProgressChanged other");
                i_Update_Process_Percentage = 0;
            }
        }
    };

    private void refreshBinInfo() {
        // Path and work mode are set on every call, even when the image is already loaded.
        mDfuConfig.setFilePath(mFOTA_Path);
        TLog.d(TAG, "refreshBinInfo mDfuConfig.getFilePath() = "
                + mDfuConfig.getFilePath());
        TLog.d(TAG, "refreshBinInfo   mBinInfo1 = " + mBinInfo);
        mDfuConfig.setOtaWorkMode(16);
        if (mBinInfo == null) {
            TLog.d(TAG, "refreshBinInfo   mDfuConfig.getOtaWorkMode() = "
                    + mDfuConfig.getOtaWorkMode());
            TLog.d(TAG, "refreshBinInfo   mOtaDeviceInfo = " + mOtaDeviceInfo);
            TLog.d(TAG, "refreshBinInfo   DfuConstants.IC_BBPRO = 4");
            try {
                // Loads the image against the device info; on DfuException it only logs, mBinInfo
                // stays null, and the OTA start is still scheduled.
                mBinInfo = BinFactory.loadImageBinInfo(new LoadParams.Builder()
                        .with(mActivity)
                        .setWorkMode(mDfuConfig.getOtaWorkMode())
                        .setPrimaryIcType(4)
                        .setFilePath(mDfuConfig.getFilePath())
                        .setOtaDeviceInfo(mOtaDeviceInfo)
                        .setIcCheckEnabled(true)
                        .versionCheckEnabled(false, 1)
                        .build());
                TLog.d(TAG, "refreshBinInfo   mBinInfo2 = " + mBinInfo);
            } catch (DfuException e) {
                TLog.d(TAG, "refreshBinInfo   error = " + e);
                TLog.d(TAG, "refreshBinInfo   message = " + DfuHelperImpl.parseErrorCode(mActivity, e.getErrorNumber()));
            }
        } else {
            TLog.d(TAG, "refreshBinInfo   mBinInfo3 = " + mBinInfo);
        }
    }

    private void startOtaProcess() {
        mDfuConfig.setAddress(g_Connected_Headphone_Address);
        TLog.d(TAG, "startOtaProcess  mOtaDeviceInfo = " + mOtaDeviceInfo);
        TLog.d(TAG, "startOtaProcess  mOtaDeviceInfo.getProtocolType() = "
                + (mOtaDeviceInfo != null ? mOtaDeviceInfo.getProtocolType() : null));
        // Takes the protocol type from the device info when it was read, otherwise falls back to
        // 0.
        if (mOtaDeviceInfo != null) {
            mDfuConfig.setProtocolType(mOtaDeviceInfo.getProtocolType());
        } else {
            mDfuConfig.setProtocolType(0);
        }
        mDfuConfig.setIcCheckEnabled(true);
        mDfuConfig.setVersionCheckEnabled(false);
        mDfuConfig.setVersionCheckMode(1);
        mDfuConfig.setBatteryCheckEnabled(false);
        // A false return is reported as an error with empty text; after a successful start,
        // progress and success arrive only through the callbacks.
        if (!mDfuHelper.startOtaProcess(mDfuConfig)) {
            TLog.e(TAG, "startOtaProcess  startOtaProcess failed");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("");
            }
        }
    }

    /**
     * Integer division runs before the float conversion. Example: 75 gives 37 before the role
     * switch and 37 + 50 = 87 after it, so adapter progress from 0 to 100 maps to 0–50 and then to
     * 50–100.
     */
    private int Calculate_Progress(final int i_progress)
    {
        float f_progess = 0;
        if(g_start_updateprogressbar_flag == false) {    //DFU进度计算
            f_progess = (i_progress / 2);
        }
        else    //Role switch进度计算
        {
            f_progess = (i_progress / 2) + 50;
        }
        return (int)f_progess;
    }
}
