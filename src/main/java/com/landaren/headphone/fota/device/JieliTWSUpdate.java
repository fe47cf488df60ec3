/*
 * Runs a firmware update of the connected headphone through the Jieli OTA library as a timed chain
 * of Handler messages. startFWUpdate stores the activity, firmware path and status listener, then
 * init starts the SDK, reads the connected device from the application and queues either failure
 * after 1000 ms or JIELI_INIT after 500 ms. Each handler step queues the next one with a fixed
 * delay: 500 ms to the SPP connect, 2500 ms to setting the file path, and 500 ms to startOTA.
 * Progress, success and errors reach the caller's status interface, and onDestroy drops queued
 * steps and releases the OTA manager.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.lorvevel.sdk.LorvevelSDK;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.fota.device.jieli.bluetooth.BluetoothHelper;
import com.landaren.headphone.fota.device.jieli.ota.OTAManager;
import com.landaren.headphone.utils.log.TLog;

public class JieliTWSUpdate implements FotaDeviceUpdateHelper {

    private static final String TAG = "HP.JieliTWSUpdate";
    /**
     * Overwritten by every constructor call; the JIELI_OTA_START step hands whichever instance was
     * built last to the upgrade callback.
     */
    private static JieliTWSUpdate mInstance;
    /**
     * Static and set in startFWUpdate; JIELI_INIT passes it to the OTAManager constructor, so
     * startFWUpdate must have run before that step fires.
     */
    private static Activity mActivity;

    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";

    /**
     * On the positive button this queues code 8 after 100 ms; the handler has no case for 8, so
     * its default branch handles it.
     */
    DialogInterface.OnClickListener diaListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mTaskHandler.sendEmptyMessageDelayed(JIELI_SPP_DISCONNECT, 100);
            }
        }
    };

    /**
     * Message codes for mTaskHandler; FOTA_FAIL and every code without its own case end up in the
     * default branch.
     */
    private final int FOTA_FAIL = -1;
    private final int FOTA_SUCCESS = 0;
    private final int JIELI_SPP_CONNECT = 1;
    private final int JIELI_SET_FILE = 2;
    private final int JIELI_INIT = 3;
    private final int JIELI_OTA_START = 4;
    private final int JIELI_SPP_DISCONNECT = 8;
    private final int SPP_CONNECT = 9;
    private final int BLE_CONNECT = 10;
    private final int EXIT_ACTIVITY = 11;

    public static Activity getActivity() {
        return mActivity;
    }



    /**
     * Shared 0 to 100 value forwarded to the status interface; it is reset when OTA starts.
     */
    private static int mOTA_Progress;

    /**
     * Lets only one FOTA_SUCCESS message be queued per run; JIELI_OTA_START clears it.
     */
    private static boolean mFOTA_Done;

    private OTAManager mOTAManager;
    private String mFOTA_Path = "";
    private String mPath;

    private BluetoothHelper mBluetoothHelper;
    private FotaDeviceUpdateHelper.DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;

    public JieliTWSUpdate() {
        mInstance = this;
    }

    @Override
    public void startFWUpdate(Activity activity, String path, FotaDeviceUpdateHelper.DeviceUpdateStatusInterface statusInterface) {
        TLog.d(TAG, "startFWUpdate");
        mActivity = activity;

        mPath  = path;
        TLog.d(TAG, "mPath:"+mPath);

        mDeviceUpdateStatusInterface = statusInterface;
        init(activity);
    }

    @Override
    public void onDestroy(boolean hasError) {
        TLog.d(TAG, " onDestroy hasError:"+hasError);
        TLog.i(TAG, "mOTAManager.release()");
        // Removing queued messages stops a pending step from running after the manager is
        // released; the manager is null if JIELI_INIT never ran, hence the check.
        mTaskHandler.removeCallbacksAndMessages(null);
        if (mOTAManager != null) {
            mOTAManager.release();
        }
    }

    private void init(Activity activity) {

        TLog.d(TAG, " init ");
        LorvevelSDK.getInst().init(activity.getApplication());
        TLog.d(TAG, " init 2");
        // Device data must be read before the null test below; with no connected device the update
        // fails after 1000 ms instead of starting.
        GetDeviceInfo();
        ShowInfo();
        if (g_device == null){
            TLog.d(TAG, "g_device == null");
            mTaskHandler.sendEmptyMessageDelayed(FOTA_FAIL,1000);
        } else {
            mTaskHandler.sendEmptyMessageDelayed(JIELI_INIT, 500);
        }
    }

    /**
     * Takes the device, name and MAC address from the application's connection state rather than
     * from the caller.
     */
    private void GetDeviceInfo() {
        g_device = BaseApplication.getContext().getConnectedDevice();
        g_Connected_Headphone_Name = BaseApplication.getContext().getDeviceName();
        g_Connected_Headphone_Address = BaseApplication.getContext().getDeviceMacAddress();
    }


    /**
     * Company, solution, type and version are never assigned in this class, so they are logged as
     * empty strings.
     */
    private void ShowInfo()
    {
        TLog.d(TAG, "onCreate");
        TLog.d(TAG,"EXTRAS_DEVICE_ID: " + g_device);
        TLog.d(TAG,"EXTRAS_DEVICE_NAME: " + g_Connected_Headphone_Name);
        TLog.d(TAG,"EXTRAS_DEVICE_ADDRESS: " + g_Connected_Headphone_Address);
        TLog.d(TAG,"EXTRAS_DEVICE_COMPANY: " + g_Company);
        TLog.d(TAG,"EXTRAS_DEVICE_SOLUTION: " + g_Solution);
        TLog.d(TAG,"EXTRAS_DEVICE_TYPE: " + g_Type);
        TLog.d(TAG,"EXTRAS_DEVICE_VERSION: " + g_version);
    }


    private void ConnectDeviceSpp()
    {
        // Relies on mBluetoothHelper, which is created only in the JIELI_INIT step.
        mBluetoothHelper.connectDevice(g_device);
    }

    private void DisconnectDeviceSpp()
    {
        mBluetoothHelper.disconnectDevice(g_device);
    }

    // Steps: JIELI_INIT -> JIELI_SPP_CONNECT -> JIELI_SET_FILE -> JIELI_OTA_START; unknown messages count as failure
    private Handler mTaskHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // release() is called here without a null check; the manager exists because this
                // message is queued only from onProgress after startOTA. Nothing is released when
                // no status interface is set.
                case FOTA_SUCCESS:
                    TLog.i(TAG,"FOTA_SUCCESS");
                    if (mDeviceUpdateStatusInterface != null){
                        mDeviceUpdateStatusInterface.success();
                        TLog.i(TAG,"mOTAManager.release()");
                        mOTAManager.release();
                    }
                    break;
                // Java matches exact case labels first, so default still only catches codes with
                // no case, e.g. -1 or 8, even though it comes before the later cases.
                default:
                    TLog.i(TAG,"FOTA_FAIL");
                    if (mDeviceUpdateStatusInterface != null){
                        mDeviceUpdateStatusInterface.error("error");
                        TLog.i(TAG,"mOTAManager.release()");
                        if (mOTAManager != null) {
                            mOTAManager.release();
                        }
                    }
                    break;
                case JIELI_INIT:
                    TLog.e(TAG,"JIELI_INIT");
                    // Builds the helper and manager and registers the connection listener before
                    // any connect or OTA call uses them.
                    mBluetoothHelper = new BluetoothHelper();
                    mOTAManager = new OTAManager(mActivity);
                    mOTAManager.registerBluetoothCallback(m_bluetoothCallback);
                    Message spp_connect_msg = obtainMessage(JIELI_SPP_CONNECT);
                    mTaskHandler.sendMessageDelayed(spp_connect_msg,500);
                    break;
                case JIELI_SPP_CONNECT:
                    TLog.e(TAG,"JIELI_INIT");
                    ConnectDeviceSpp();
                    Message set_file = obtainMessage(JIELI_SET_FILE);
                    // The 2500 ms wait gives the SPP connection time to come up before the
                    // firmware path is given to the manager.
                    mTaskHandler.sendMessageDelayed(set_file,2500);
                    break;
                case JIELI_SET_FILE:
                    TLog.e(TAG,"JIELI_SET_FILE");
                    // The path from startFWUpdate is copied only now, so the manager gets it just
                    // before OTA starts.
                    mFOTA_Path = mPath;
                    TLog.e(TAG,"mFOTA_Path: "+mFOTA_Path);
                    mOTAManager.getBluetoothOption().setFirmwareFilePath(mFOTA_Path);
                    Message ota_start_msg = obtainMessage(JIELI_OTA_START);
                    mTaskHandler.sendMessageDelayed(ota_start_msg,500);
                    break;
                case JIELI_OTA_START:
                    TLog.e(TAG,"JIELI_OTA_START");
                    // The flag is cleared before startOTA so that progress callbacks from this run
                    // can queue success again.
                    mFOTA_Done = false;
                    CustomUpdateCallback customCallback = new CustomUpdateCallback(mActivity, g_device, mInstance);
                    mOTAManager.startOTA(customCallback);
                    mOTA_Progress = 0;
                    break;
            }
        }
    };

    /**
     * Turns the library's upgrade events into progress and error calls on the status interface.
     */
    private final class CustomUpdateCallback implements IUpgradeCallback {
        private final Context context;
        private final BluetoothDevice device;
        private final JieliTWSUpdate viewModel;

        public CustomUpdateCallback(Context context, BluetoothDevice device, JieliTWSUpdate viewModel) {
            this.context = context;
            this.device = device;
            this.viewModel = viewModel;
        }
        @Override
        public void onStartOTA() {
            TLog.i(TAG,"CustomUpdateCallback:onStartOTA");
            mOTA_Progress = 0;
        }

        @Override
        public void onNeedReconnect(String addr, boolean isReconnectNow) {
            TLog.e(TAG,"CustomUpdateCallback:onNeedReconnect");
        }

        @Override
        public void onProgress(int type, float progress) {
            TLog.i(TAG,"CustomUpdateCallback:onProgress = " + progress);
            mOTA_Progress = (int) progress;
            // Only the first callback above 99.5 in a run queues FOTA_SUCCESS, 5000 ms later. The cast
            // truncates, so 99.4 is reported as 99 and 99.6 is reported as 100.
            if (progress > 99.5) {
                mOTA_Progress = 100;
                if (!mFOTA_Done) {
                    mFOTA_Done = true;

                    // Success is reported 5000 ms after the run reaches full progress, not at
                    // once.
                    mTaskHandler.sendEmptyMessageDelayed(FOTA_SUCCESS,5000);
                }

            }
            // Every progress callback is forwarded, including repeats above 99.5, which are all
            // reported as 100.
            if (mDeviceUpdateStatusInterface != null){
                mDeviceUpdateStatusInterface.progress(mOTA_Progress);
            }
        }

        @Override
        public void onStopOTA() {
            TLog.e(TAG,"CustomUpdateCallback:onStopOTA");
        }

        @Override
        public void onCancelOTA() {
            TLog.e(TAG,"CustomUpdateCallback:onCancelOTA");
            // A cancel is reported with the same generic error text, and the manager is not
            // released here.
            if (mDeviceUpdateStatusInterface != null){
                mDeviceUpdateStatusInterface.error("error");
            }
        }

        @Override
        public void onError(BaseError baseError) {
            // Errors are logged under the onCancelOTA label and reported with the same generic
            // error text as a cancel.
            TLog.e(TAG,"CustomUpdateCallback:onCancelOTA baseError = " + baseError);
            if (mDeviceUpdateStatusInterface != null){
                mDeviceUpdateStatusInterface.error("error");
            }
        }
    }


    /**
     * Registered in JIELI_INIT; both events are only logged and do not change the step chain.
     */
    private BtEventCallback m_bluetoothCallback = new BtEventCallback() {
        @Override
        public void onConnection(BluetoothDevice bluetoothDevice, int status) {
            TLog.e(TAG,"m_bluetoothCallback onConnection device = " + bluetoothDevice + " status = " + status);
        }

        @Override
        public void onMandatoryUpgrade(BluetoothDevice bluetoothDevice) {
            TLog.e(TAG,"m_bluetoothCallback onMandatoryUpgrade device = " + bluetoothDevice);
        }
    };

}
