/*
 * Starts a connection through the application's BleService and registers a listener for connection
 * errors. On error, the listener hides the caller's loading dialog and then either opens
 * ConnectDeviceFailActivity, when the caller is LaunchPageActivity, or shows a toast, clears the
 * stored MAC and opens the system Bluetooth settings for a result.
 * downLoadServiceDataAndEnterNewActivity is scheduled 2000 ms after connect(), whatever the
 * outcome.
 */
package com.landaren.headphone.ble;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.utils.ToastUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class ConnectBleApiUtils {
    public static final String TAG = "HP.ConnectBleApiUtils";
    /**
     * Values for the isFirstLogin argument, which is passed unchanged to
     * downLoadServiceDataAndEnterNewActivity.
     */
    public static final boolean FIRST_LOGIN = true;
    public static final boolean UN_FIRST_LOGIN = false;
    /**
     * Request code for the Bluetooth settings screen, so the caller's onActivityResult can
     * recognise its return.
     */
    public static final int BLUETOOTH_SETTINGS = 0x1234;
    public static final int ENABLE_CODE = 0x1357;
    //连接蓝牙Api
    public static void connectBle(final BaseActivity baseActivity, boolean isFirstLogin) {
        BleService bleService = BaseApplication.getContext().getBleService();
        String simpleName = baseActivity.getClass().getSimpleName();
        // Without a BleService, nothing is connected or scheduled.
        if (bleService != null) {
            TLog.d(TAG,"will showLoadingDialog");
            bleService.setConnectListener(new BleService.ConnectListener() {
                @Override
                public void success() {
                }

                @Override
                public void error() {
                    TLog.d(TAG," connect error, baseActivity:" + baseActivity);
                    if (baseActivity != null) {
                        baseActivity.hideLoadingDialog("ConBActErr");
                        // The caller is identified by its simple class name, so a renamed or
                        // subclassed launch page takes the settings branch instead.
                        if(TextUtils.equals(simpleName,"LaunchPageActivity")){
                            Utils.moveToActivity(baseActivity, ConnectDeviceFailActivity.class);
                        }else{
                            // 跳转到蓝牙设置界面
                            baseActivity.runOnUiThread(()->{
                                ToastUtil.shortToast(baseActivity,"重新配对连接耳机");
                            });
                            BaseApplication.getContext().setMacAddress("");
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            baseActivity.startActivityForResult(intent,BLUETOOTH_SETTINGS);
                        }
                    }
                }
            });
            TLog.d(TAG,"will call bleService.connect();");
            bleService.connect();
            TLog.d(TAG," connect success, isFirstLogin:" + isFirstLogin + ", will call downLoadServiceDataAndEnterNewActivity in 7 seconds later.");
            // new Handler() binds to the calling thread's Looper, so connectBle must be called on
            // a thread that has one, normally the UI thread.
            new Handler().postDelayed(() -> {
                downLoadServiceDataAndEnterNewActivity(baseActivity, isFirstLogin);
            }, 2000);
        }
    }

    private static void downLoadServiceDataAndEnterNewActivity(BaseActivity baseActivity, boolean isFirstLogin) {
    }

}
