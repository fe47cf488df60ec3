/*
 * Runs a firmware update over SPP for the headphone that BaseApplication reports as connected,
 * using the BlueTrum OTA manager. startFWUpdate stores the activity, file path and status
 * callback, then init reads the device from BaseApplication. If a device is present, init builds
 * an SppOtaManager with this object as its listener and starts a delayed handler chain:
 * SPP_CONNECT, Bluetrun_set_file, Bluetrun_init, then Bluetrun_otastart. Once the update runs, the
 * manager's callbacks pass progress, success and errors on to the DeviceUpdateStatusInterface.
 * onDestroy drops any pending chain steps and releases the manager.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.bluetrum.fota.bluetooth.OtaError;
import com.bluetrum.fota.bluetooth.OtaManager;
import com.bluetrum.fota.bluetooth.SppOtaManager;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.utils.FileUtils;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;
import java.util.Locale;

/**
 * Implements both the update-helper contract and the manager's listener, so the SppOtaManager
 * built in init reports straight back to this instance.
 */
public class BlueTrumFotaDevice implements FotaDeviceUpdateHelper, OtaManager.EventListener {


    private static final String TAG = "HP.BlueTrumFotaDevice";
    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";
    private Activity mActivity;
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;
    /**
     * Path handed in by startFWUpdate; the set-file step copies it into mFOTA_Path when it runs,
     * not when it is stored.
     */
    private String mPath;
    @Override
    public void startFWUpdate(Activity activity, String path, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        mActivity = activity;
        mPath = path;
        TLog.d(TAG,"mPath:"+mPath);
        this.mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        init(activity);
    }

    @Override
    public void onDestroy(boolean _isChangingConfigurations) {
        TLog.d(TAG, " onDestroy ");
        // Clears every queued chain step first, so no later step calls init or startOTA on the
        // manager that the next line releases.
        mTaskHandler.removeCallbacksAndMessages(null);
        DisconnectDeviceSpp();
    }

    private void init(Activity activity) {
        TLog.d(TAG, " init ");
        // 获取设备信息
        GetDeviceInfo();
        // 显示设备信息
        ShowInfo();

        // With no connected device, no manager is created and nothing is scheduled, so the
        // caller is told through the error callback.
        if (g_device == null) {
            TLog.d(TAG, "g_device == null");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("升级出错:未连接设备");
            }
        } else {
            // 创建设备连接器
            otaManager = new SppOtaManager(activity, g_device, this);
            String pcbaVersion = BaseApplication.getContext().getPcbaVersion();
            TLog.d(TAG,"pcbaVersion: "+pcbaVersion);
            // 这些机型升级时跳过身份识别
            if (g_Connected_Headphone_Name.equals("Philips TAK4206") ||
                    (g_Connected_Headphone_Name.equals("Philips TAT3216") && pcbaVersion.equals("V1.0"))) {
                otaManager.setNeedIdentification(false);
                TLog.d(TAG,"otaManager.setNeedIdentification(false)");
            }else {
                TLog.d(TAG,"don`t need otaManager.setNeedIdentification(false)");
            }
            // This starts a timed chain: connect, then after 2000 ms load the file, after 1300 ms
            // re-init, and after 2500 ms start. The whole chain takes about 7.8 s.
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
     * Stays null when no device is connected; the handler cases dereference it without a check,
     * which holds because messages are queued only after it is created.
     */
    private OtaManager otaManager;
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;
    /**
     * Chain message codes, handled in the order 1, 2, 3, 4, each step queuing the next.
     */
    private final int SPP_CONNECT = 1;
    private final int Bluetrun_set_file = 2;
    private final int Bluetrun_init = 3;
    private final int Bluetrun_otastart = 4;
    private String mFOTA_Path = "";
    /**
     * Built without an explicit Looper, so it uses the Looper of the thread constructing this
     * object, and every chain step runs on that thread.
     */
    private Handler mTaskHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Last step of the chain; if the manager is not ready, the caller gets an error
                // and nothing further is queued.
                case Bluetrun_otastart:
                    // 开始升级
                    if (otaManager.isReadyToUpdate()) {
                        otaManager.startOTA(); // 立即开始升级
                    } else if (mDeviceUpdateStatusInterface != null) {
                        mDeviceUpdateStatusInterface.error("升级出错:升级器未就绪");
                    }
                    break;
                case Bluetrun_init:
                    otaManager.init();
                    // Takes a fresh Message instead of reusing msg, because the Looper recycles
                    // the handled message once handleMessage returns.
                    msg = Message.obtain();
                    msg.what = Bluetrun_otastart;
                    mTaskHandler.sendMessageDelayed(msg, 2500);
                    break;
                case SPP_CONNECT:
                    // 连接 SPP
                    ConnectDeviceSpp();
                    mTaskHandler.sendEmptyMessageDelayed(Bluetrun_set_file, 2000);
                    break;
                case Bluetrun_set_file:
                    mFOTA_Path = mPath;
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    // Releases the manager initialised by SPP_CONNECT; the data and version are
                    // set on the released manager, and Bluetrun_init calls init() again
                    // afterwards.
                    otaManager.release();

                    // 选择升级文件
                    if (!readOtaFile(mFOTA_Path)) {
                        // readOtaFile has already reported the failure, so nothing is queued and
                        // the chain ends here.
                        break;
                    }
                    msg = Message.obtain();
                    msg.what = Bluetrun_init;
                    mTaskHandler.sendMessageDelayed(msg, 1300);
                    break;
            }
        }
    };

    private void ConnectDeviceSpp() {
        // 初始化升级器
        otaManager.init();
    }

    /**
     * Called only from onDestroy, which may run before or without init creating a manager.
     */
    private void DisconnectDeviceSpp() {
        // 未连接设备时升级器未创建
        if (otaManager != null) {
            otaManager.release();
        }
    }

    /**
     * Returns true only after both the OTA data and the fixed version have been set on the
     * manager; on IOException it reports the error and returns false, setting neither.
     */
    private boolean readOtaFile(String FOTA_Path) {
        try {
            // If reading fails, the caller is told and the chain stops here.
            byte[] data = FileUtils.readFile(FOTA_Path);
            otaManager.setOtaData(data);
        } catch (IOException e) {
            TLog.d(TAG, "升级文件读取出错");
            if (mDeviceUpdateStatusInterface != null) {
                mDeviceUpdateStatusInterface.error("升级出错:升级文件读取出错");
            }
            return false;
        }

        // 升级文件版本号固定写0xffff
        otaManager.setOtaFirmwareVersion(0xffff);
        return true;
    }

    /**
     * Only logs, and reads the TWS state from the manager instead of the callback arguments, so
     * both TWS callbacks can share it.
     */
    private void handleTWSMessage() {
        // TWS设备时记录耳机间的连接状态
        if (otaManager.isTwsDevice()) {
            if (otaManager.isTwsConnected()) {

                TLog.d(TAG, " 已连接 ");
            } else {

                TLog.d(TAG, " 未连接 ");
            }
        }
    }


    /**
     * Device-reported error codes recognised by showErrorDescription; any other code falls through
     * to the default case.
     */
    private final int ERROR_CODE_SAME_FIRMWARE = 1;
    private final int ERROR_CODE_KEY_MISMATCH = 2;
    private final int ERROR_CODE_CRC_ERROR = 11;



    /**
     * Starts from the error's own description; only REPORT_FROM_DEVICE is refined by its device
     * code. Every path ends in error(), including code 1 (same firmware), even though its text
     * says the upgrade is complete.
     */
    private void showErrorDescription(OtaError error) {
        // 若在升级过程中出错，可根据具体的错误进行一些提示或处理
        String errorDesc = error.getDescription();

        if (error == OtaError.REPORT_FROM_DEVICE) {
            // 设备上报的错误，可在此处获取具体的错误码
            byte errorCode = OtaError.REPORT_FROM_DEVICE.getDeviceErrorCode();
            switch (errorCode) {
                case ERROR_CODE_CRC_ERROR:
                    errorDesc = "CRC错误";
                    break;
                case ERROR_CODE_KEY_MISMATCH:
                    errorDesc = "Key不对应";
                    break;
                case ERROR_CODE_SAME_FIRMWARE:
                    errorDesc = "固件相同,升级完成!";
                    break;
                default:
                    // The signed byte is appended in decimal, e.g. code 5 gives the description
                    // followed by "5", and a raw 0xFD appears as -3.
                    errorDesc += errorCode;
                    break;
            }
        }
        TLog.d(TAG, "升级出错:" + errorDesc);
        if (mDeviceUpdateStatusInterface != null) {
            mDeviceUpdateStatusInterface.error("升级出错:" + errorDesc);
        }
    }

    /**
     * Passes the manager's progress value on unchanged.
     */
    private void showProgress(int x) {
        if (mDeviceUpdateStatusInterface != null) {
            mDeviceUpdateStatusInterface.progress(x);
        }
    }

    /*-----------------------------------------------下面是实现的接口回调方法-----------------------------------------------*/

    /**
     * 当前正在准备就绪时
     */
    @Override
    public void onOtaReady() {
        TLog.d(TAG, " 准备就绪 ");
    }

    /**
     * 开始升级
     */
    @Override
    public void onOtaStart() {
        // Enable device screen always on
        setKeepScreenOn(true);
        TLog.d(TAG, " 正在升级固件... ");
    }

    /**
     * 升级进度改变时
     */
    @Override
    public void onOtaProgress(int progress) {
        showProgress(progress);
        // update progress
    }

    /**
     * 停止升级
     */
    @Override
    public void onOtaStop() {
        // Cancel device screen always on
        setKeepScreenOn(false);
        TLog.d(TAG, " 蓝牙已断开... ");
    }

    @Override
    public void onOtaOneFinish() {
        // Only the first earbud is done here; the caller is not told, and success comes only from
        // onOtaAllFinish.
        TLog.d(TAG, "主机升级完成，等待连接副机...");
    }

    @Override
    public void onOtaAllFinish() {
        // Cancel device screen always on
        setKeepScreenOn(false);
        TLog.d(TAG, " 升级完成... ");
        if (mDeviceUpdateStatusInterface != null) {
            // The only place in this class that reports success to the caller.
            mDeviceUpdateStatusInterface.success();
        }

    }

    /**
     * 暂停升级
     */
    @Override
    public void onOtaPause() {
        TLog.d(TAG, " 升级已暂停... ");
    }

    /**
     * 继续升级
     */
    @Override
    public void onOtaContinue() {
        TLog.d(TAG, " 正在升级固件... ");
    }

    /**
     * 升级出错
     */
    @Override
    public void onOtaError(OtaError error) {
        // Show the error.
        showErrorDescription(error);
        // Cancel device screen always on
        setKeepScreenOn(false);
    }

    /**
     * TWS耳机升级时出错: TWS链路断开
     */
    @Override
    public void onTWSDisconnected() {
        // A broken link between earbuds reaches the caller as an error, the same channel used for
        // file and device errors.
        TLog.d(TAG, " TWS已断开，停止升级... ");
        if (mDeviceUpdateStatusInterface != null) {
            mDeviceUpdateStatusInterface.error("TWS已断开，停止升级...");
        }
    }

    @Override
    public void onReceiveVersion(int oldVersion) {
        // 换算出字符串格式的版本号"V{0-15}.{0-15}.{0-15}.{0-15}"，每段取4位
        String stringVer = String.format(Locale.getDefault(), "V%d.%d.%d.%d",
                (oldVersion >> 12) & 0xf, (oldVersion >> 8) & 0xf,
                (oldVersion >> 4) & 0xf, oldVersion & 0xf);
        TLog.d(TAG, "获取到固件版本号：" + stringVer);
    }

    @Override
    public void onReceiveIsTWS(boolean isTWS) {
        // 获取设备是否为TWS回调
        String text = "isTWS： " + isTWS;
        TLog.d(TAG, text);

        // 根据是否为TWS状态决定是否获取TWS耳机连接状态
        handleTWSMessage();
    }

    @Override
    public void onReceiveTWSConnected(boolean connectYes) {
        // 获取TWS耳机间是否已连接回调
        handleTWSMessage();
    }

    @Override
    public void onReceiveChannel(boolean b) {
    }


    // 屏幕常亮未实现，调用时不做任何处理
    private void setKeepScreenOn(boolean keepOn) {
    }
}
