/*
 * Runs a headset firmware update over SPP through the Bluetrum OTA library. DoFota unpacks and
 * checks the package, releases the OtaManager and loads the file bytes into it. The task handler
 * then runs two timed steps: init after 500 ms, and startOTA 1500 ms later if the manager reports
 * it is ready. The manager reports back through the EventListener methods, which log events and
 * pass progress, failure and completion to mFotaCallback. onDestroy cancels pending steps and
 * releases the manager.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bluetrum.fota.bluetooth.OtaError;
import com.bluetrum.fota.bluetooth.OtaManager;
import com.bluetrum.fota.bluetooth.SppOtaManager;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.util.FileUtils;
import com.elmetra.phone.headphone.util.RLog;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

/**
 * Permission lint is suppressed for the whole class, so no Bluetooth permission check is made
 * before the bonded-device lookup or the library calls.
 */
@SuppressLint("MissingPermission")
public class BluetrumUpdate extends BaseFotaUpdate implements OtaManager.EventListener {
    /**
     * Message codes for the two-step start: DoFota sends INIT, and handling INIT schedules
     * OTASTART.
     */
    static final int BLUETRUN_INIT = 1001;
    static final int BLUETRUN_OTASTART = 1002;
    String TAG = this.getClass().getSimpleName();
    BluetoothDevice mDevice;
    OtaManager otaManager;
    /**
     * Codes matched in showErrorDescription when the error is REPORT_FROM_DEVICE; any other device
     * code is appended to the library's description instead.
     */
    private final int ERROR_CODE_SAME_FIRMWARE = 0x01;  // 相同固件，升级已完成
    private final int ERROR_CODE_KEY_MISMATCH  = 0x02;  // Key不对应
    private final int ERROR_CODE_CRC_ERROR     = 0x0B;  // CRC校验失败
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object, and both timed steps run there.
     */
    private Handler mTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BLUETRUN_INIT:
                    otaManager.init();
                    mTaskHandler.sendEmptyMessageDelayed(BLUETRUN_OTASTART, 1500);
                    break;
                case BLUETRUN_OTASTART:
                    // If the manager is not ready after the 1.5 s wait, the update is not started
                    // and no further message is scheduled.
                    if (otaManager.isReadyToUpdate()) otaManager.startOTA();
                    break;
            }
        }
    };


    /**
     * The context is kept by the base class as mContext, and onOtaReady and onOtaStart cast it to
     * Activity, so an Activity context is expected. The device lookup can yield null, which is
     * passed to SppOtaManager as is.
     */
    public BluetrumUpdate(Context context) {
        super(context);
        mDevice = getDeviceForMac(macAddress);
        otaManager = new SppOtaManager(context, mDevice, this);
        String name = BluetoothConfig.getInstance().getDeviceName().trim();
        // Identification is turned off only for the two named models when the PCBA version is not
        // "V3.0" (case-insensitive); every other device keeps the library's setting.
        if ((name.equals("Philips TAK4206") || name.equals("Philips TAT3216")) && ! "V3.0".equalsIgnoreCase(PhilipsAPI.PCBA_Version)) {
            //不需要身份校验
            otaManager.setNeedIdentification(false);
        }
    }

    /**
     * Searches the bonded devices linearly for an exact, case-sensitive address match, and returns
     * null if there is no adapter or no device matches.
     */
    private BluetoothDevice getDeviceForMac(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        for (BluetoothDevice bondedDevice : bondedDevices) {
            if (bondedDevice.getAddress().equals(mac)) {
                return bondedDevice;
            }
        }
        return null;
    }

    @Override
    public boolean DoFota() {
        // Each early false return happens before the manager is touched; true only means the start
        // was scheduled, not that the update succeeded.
        if (! doUnZip("_FotaPackage.bin", TAG)) {
            return false;
        }
        if (!isFotaBinExist()) {
            return false;
        }
        final String filePath = getFotaPackageBinPath();
        // Release comes before the new data is set. INIT follows 500 ms later and OTASTART 1500 ms
        // after that, so the transfer starts about 2 s after this call.
        if (otaManager != null) {
            otaManager.release();
            readOtaFile(filePath);
            mTaskHandler.sendEmptyMessageDelayed(BLUETRUN_INIT, 500);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Pending INIT and OTASTART messages are removed before release, so neither can run
        // against a released manager.
        mTaskHandler.removeCallbacksAndMessages(null);
        otaManager.release();
        super.onDestroy();
    }


    /**
     * A read failure is only logged and setOtaData is skipped; the firmware version is set to
     * 0xFFFF in both cases.
     */
    private void readOtaFile(final String filePath) {
        try {
            byte[] data = FileUtils.readFile(filePath);
            otaManager.setOtaData(data);
        } catch (IOException e) {
            RLog.d(TAG, "升级文件读取出错: "+e.getMessage());
        }
        otaManager.setOtaFirmwareVersion(0xFFFF); // 固件版本号
    }

    @Override
    protected boolean isNeedDisBle() {
        return true;
    }

    private void handleTWSMessage() {
        // Only logs the TWS link state, and only for TWS devices. It is reached from
        // onReceiveTWSConnected and onReceiveIsTWS.
        if (otaManager.isTwsDevice()) { // TWS设备
            if (otaManager.isTwsConnected()) {  // 检查TWS连接状态
                RLog.d(TAG, "已连接");
            } else {
                RLog.d(TAG, "未连接");
            }
        }
    }

    /**
     * 升级时，进度回调
     * @param progress
     */
    @Override public void onOtaProgress(int progress) {
        // Progress is passed on against a fixed total of 100, so the library value is treated as a
        // percentage.
        RLog.d(TAG, "onOtaProgress: "+ progress);
        if (mFotaCallback != null) {
            mFotaCallback.onFotaProgress(progress,100);
        }
    }

    /**
     * OtaError 升级错误回调
     * @param error
     */
    @Override public void onOtaError(OtaError error) {
        RLog.d(TAG, "onOtaError");
        // The reason is only logged; the callback receives a bare failure with no error detail.
        showErrorDescription(error);
        if (mFotaCallback != null) {
            mFotaCallback.onFotaFailed();
        }
    }

    /**
     * 升级完成回调
     */
    @Override public void onOtaAllFinish() {
        RLog.d(TAG, "onOtaAllFinish");
        if (mFotaCallback != null) {
            // Progress is forced to 100/100 before the commit callback, so the UI shows completion
            // even if the last progress event was below 100.
            mFotaCallback.onFotaProgress(100,100);
            mFotaCallback.onFotaCommitSucceed();
        }
        otaManager.release();
    }

    /**
     * 一只完成，一只开始升级
     */
    @Override public void onOtaOneFinish() {
        RLog.d(TAG, "onOtaOneFinish");
    }

    /**
     * 准备开始升级回调
     */
    @Override public void onOtaReady() {
        ((Activity) mContext).invalidateOptionsMenu();
        RLog.d(TAG, "onOtaReady");
    }


    @Override public void onOtaPause() {
        RLog.d(TAG, "onOtaPause");
    }

    @Override public void onReceiveTWSConnected(boolean isTwsConnected) {
        RLog.d(TAG, "onReceiveTWSConnected: "+isTwsConnected);
        handleTWSMessage();
    }

    @Override public void onTWSDisconnected() {
        RLog.d(TAG, "onTWSDisconnected");
    }

    @Override public void onReceiveVersion(int version) {
        // Splits the low 16 bits into four 4-bit fields, high nibble first; for example, 0x1234
        // logs 1.2.3.4. Any bits above bit 15 are ignored.
        String v = String.format(Locale.getDefault(), "版本号：%d.%d.%d.%d",
                version >> 12 & 0xf,
                version >> 8 & 0xf,
                version >> 4 & 0xf,
                version & 0xf);
        RLog.d(TAG, "onReceiveVersion："+v);
    }

    /**
     * 开始阶段回调
     */
    @Override public void onOtaStart() {
        ((Activity) mContext).invalidateOptionsMenu();
        RLog.d(TAG, "onOtaStart");
    }

    /**
     * 停止阶段回调
     */
    @Override public void onOtaStop() {
        RLog.d(TAG, "onOtaStop");
    }

    @Override public void onReceiveChannel(boolean isLeftChannel) {
        // true maps to the left-ear label and false to the right-ear label; the value is only
        // logged.
        String ch = isLeftChannel ? "左耳" : "右耳";
        RLog.d(TAG, "onReceiveChannel: "+ch);
    }

    @Override
    public void onReceiveIsTWS(boolean isTws) {
        RLog.d(TAG, "onReceiveIsTWS: "+isTws);
        handleTWSMessage();
    }

    @Override
    public void onOtaContinue() {
        RLog.d(TAG, "onOtaContinue");
    }

    /**
     * 输出错误信息
     * @param error 错误信息
     */
    private void showErrorDescription(OtaError error) {
        // For device-reported errors, the three known codes replace the description. Any other
        // code is appended in decimal, so 0x05 appends "5" and a byte above 0x7F appends a
        // negative number.
        String errorInfo = error.getDescription();
        if (error == OtaError.REPORT_FROM_DEVICE) {
            byte deviceError = OtaError.REPORT_FROM_DEVICE.getDeviceErrorCode();
            switch (deviceError) {
                case ERROR_CODE_SAME_FIRMWARE: errorInfo = "固件相同,升级完成!"; break;
                case ERROR_CODE_KEY_MISMATCH : errorInfo = "Key不对应"; break;
                case ERROR_CODE_CRC_ERROR    : errorInfo = "CRC错误"; break;
                default: errorInfo += deviceError; break;
            }
        }
        RLog.d(TAG, String.format(Locale.getDefault(), "升级出错: %s", errorInfo));
    }


}
