/*
 * Runs a firmware update on a connected headphone through the GAIA client service and reports the
 * outcome to a status callback supplied by the caller. startFWUpdate stores the caller's activity,
 * file path and callback, then init reads the device from the application and queues the first
 * step on mTaskHandler. Each step in the handler's switch schedules the next one, so the connect,
 * subscribe, options and start steps run in that order on one thread. The connection listener and
 * the upgrade subscriber run outside that chain and feed it through shared fields and new handler
 * messages. onDestroy cancels whatever steps are still queued.
 */
package com.landaren.headphone.fota.device;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConfirmUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DisconnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.StartUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.utils.log.TLog;

import java.io.File;

/**
 * Drives a firmware update over GAIA as a chain of delayed handler messages: connect, subscribe,
 * build options, start, then answer each confirmation the device publishes. Fixed timers move
 * the opening steps forward, and the subscribe step waits for the connection to be reported.
 */
public class Qcc3046TWSFotaDevice implements FotaDeviceUpdateHelper {

    /**
     * Set by startFWUpdate and null-checked before each call; it receives error strings, integer
     * progress values and the final success.
     */
    private FotaDeviceUpdateHelper.DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;
    private static final String TAG = "HP.Qcc3046TWSFotaDevice";

    /**
     * The name, the address and g_device below are filled by GetDeviceInfo; ConnectDeviceSpp sends
     * the address in the connection request.
     */
    private String g_Connected_Headphone_Name = "";

    private String g_Connected_Headphone_Address = "";

    private String g_Company = "";

    private String g_Solution = "";

    private String g_Type = "";

    private BluetoothDevice g_device = null;

    private String g_version = "";

    /**
     * Every request takes its application context from this activity, and it is passed to prepare
     * and release, so it must be set before the first handler message fires.
     */
    private Activity        mActivity;
    private String          mPath;

    /**
     * Fetched again from GaiaClientService before each execute call, so the value held between
     * steps is not relied on.
     */
    private RequestManager requestManager;

    /**
     * Values for Message.what on mTaskHandler; the switch compares msg.what against them, so each
     * must stay distinct.
     */
    private final int   FOTA_FAIL = -1;
    private final int   SPP_DISCONNECT = 0;
    private final int   SPP_CONNECT = 1;
    private final int   QCC_set_file = 2;
    private final int   QCC_init = 3;
    private final int   QCC_otastart = 4;
    private final int   QCC_TRANSFER_COMPLETE = 5;
    private final int   QCC_IN_PROGRESS = 6;
    private final int   QCC_COMMIT = 7;

    /**
     * Copied from mPath when QCC_set_file runs, not when startFWUpdate is called.
     */
    private String mFOTA_Path = "";
    /**
     * Built in QCC_set_file and read by QCC_otastart 500 ms later, so the start step depends on
     * the options step having run first.
     */
    private UpdateOptions userSelection;
    /**
     * Read by the QCC_init poll; the connection listener sets it to true on completion or on an
     * IN_PROGRESS or ALREADY_CONNECTED error.
     */
    private boolean mSppConnected = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so every
     * step and every delayed confirmation runs one at a time on that thread.
     */
    private Handler mTaskHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case SPP_DISCONNECT:
                    TLog.d(TAG,"SPP_DISCONNECT: ");
                    DisconnectDeviceSpp();
                    break;
                case SPP_CONNECT:
                    TLog.d(TAG,"SPP_CONNECT: ");
                    ConnectDeviceSpp();
                    // QCC_init follows 1000 ms after the connection request is sent, and waits
                    // there until the connection listener reports the link up.
                    Message SPP_CONNECT1 = Message.obtain(mTaskHandler,QCC_init);
                    mTaskHandler.sendMessageDelayed(SPP_CONNECT1,1000);
                    break;
                case QCC_init:
                    TLog.d(TAG,"QCC_init: ");
                    // The step re-posts itself every 1000 ms until the flag is set; for example, a
                    // link reported at 3500 ms is picked up by the run at 4000 ms. Only
                    // onDestroy's removeCallbacksAndMessages ends a poll that never sees the link
                    // come up.
                    if (!mSppConnected) {
                        mTaskHandler.sendEmptyMessageDelayed(QCC_init,1000);
                        break;
                    }
                    // Subscribing before the start request is sent means the confirmation prompts
                    // the device publishes during the transfer reach mUpgradeSubscriber.
                    GaiaClientService.getPublicationManager().subscribe(mUpgradeSubscriber);
                    mTaskHandler.sendEmptyMessageDelayed(QCC_set_file,1000);
                    break;
                case QCC_set_file:
                    TLog.d(TAG,"QCC_set_file: ");

                    mFOTA_Path = mPath;
                    TLog.d(TAG,"mFOTA_Path: "+mFOTA_Path);

                    File file = new File(mFOTA_Path);
                    // The check only decides what is logged; the options and the start request are
                    // built whether or not the path names a real file.
                    if (file.exists() && file.isFile()) {
                        TLog.d(TAG,"file exist and file length:" + String.valueOf(file.length()));
                    } else {
                        TLog.d(TAG,"file doesn't exist or is not a file");
                    }

                    // Uri.fromFile gives a file-scheme URI for the path, which is what
                    // UpdateOptions carries to the library.
                    Uri uri = Uri.fromFile(file);

                    userSelection = new UpdateOptions(
                            uri,
                            false,
                            false,
                            true,
                            0
                    );

                    Message otaStartMsg = Message.obtain(mTaskHandler,QCC_otastart);
                    mTaskHandler.sendMessageDelayed(otaStartMsg,500);

                    break;
                case QCC_otastart:
                    TLog.d(TAG,"QCC_otastart: ");
                    // The listener reports a failed start to the caller as an error with an empty
                    // string.
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(),
                            new StartUpgradeRequest(
                                    userSelection,
                                    buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR)));
                    break;
                case QCC_TRANSFER_COMPLETE:
                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE: ");

                    // The device's transfer-complete prompt is answered with INTERACTIVE_COMMIT.
                    UpgradeConfirmation confirmation1 = UpgradeConfirmation.TRANSFER_COMPLETE;
                    ConfirmationOptions option1 = ConfirmationOptions.INTERACTIVE_COMMIT ;

                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE confirmation1 : "+confirmation1);
                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE option1 : "+option1);

                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(),
                            new ConfirmUpgradeRequest(
                                    confirmation1,
                                    option1,
                                    buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR)));
                    break;
                case QCC_IN_PROGRESS:
                    TLog.d(TAG,"QCC_IN_PROGRESS: ");

                    // The in-progress prompt is answered with CONFIRM.
                    UpgradeConfirmation confirmation2 = UpgradeConfirmation.IN_PROGRESS;
                    ConfirmationOptions option = ConfirmationOptions.CONFIRM;

                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE confirmation2 : "+confirmation2);
                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE option2 : "+option);

                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(),
                            new ConfirmUpgradeRequest(
                                    confirmation2,
                                    option,
                                    buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR)));
                    break;
                case QCC_COMMIT:
                    TLog.d(TAG,"QCC_COMMIT: ");

                    // The commit prompt is answered with CONFIRM, which agrees to keep the new
                    // image.
                    UpgradeConfirmation confirmation3 = UpgradeConfirmation.COMMIT;
                    ConfirmationOptions option3 = ConfirmationOptions.CONFIRM ;

                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE confirmation3 : "+confirmation3);
                    TLog.d(TAG,"QCC_TRANSFER_COMPLETE option3 : "+option3);

                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(),
                            new ConfirmUpgradeRequest(
                                    confirmation3,
                                    option3,
                                    buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR)));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void startFWUpdate(Activity activity, String pathOfFileToBeUpdated, FotaDeviceUpdateHelper.DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        mActivity = activity;
        mPath = pathOfFileToBeUpdated;
        TLog.d(TAG,"mPath:"+mPath);
        mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        init(activity);
    }

    @Override
    public void onDestroy(boolean isFotaBtnClicked) {
        TLog.d(TAG, " onDestroy ");
        mTaskHandler.removeCallbacksAndMessages(null);
        GaiaClientService.getPublicationManager().unsubscribe(mUpgradeSubscriber);
    }

    /**
     * Runs once per startFWUpdate; it only gathers and logs device data, prepares the GAIA service
     * and schedules the first step.
     */
    private void init(Activity activity){

        TLog.d(TAG, " init ");
        GetDeviceInfo();
        ShowInfo();

        // Prepares the GAIA client service with the activity before any request is sent through
        // its request manager.
        GaiaClientService.prepare(activity);

        // Timeline from here: SPP_CONNECT at 2000 ms, QCC_init at 3000 ms (again each 1000 ms
        // until the link is up), QCC_set_file 1000 ms later, and StartUpgradeRequest 500 ms after
        // that.
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT,2000);
    }

    /**
     * Takes the connected device, its name and its MAC address from the application object, so
     * that object must already hold a connected headphone.
     */
    private void GetDeviceInfo() {

        g_device = BaseApplication.getContext().getConnectedDevice();
        g_Connected_Headphone_Name = BaseApplication.getContext().getDeviceName();
        g_Connected_Headphone_Address = BaseApplication.getContext().getDeviceMacAddress();

    }

    /**
     * Logging only; the company, solution, type and version fields are printed as they stand.
     */
    private void ShowInfo() {

        TLog.d(TAG, "onCreate");
        TLog.d(TAG, "EXTRAS_DEVICE_ID: " + g_device);
        TLog.d(TAG,"EXTRAS_DEVICE_NAME: " + g_Connected_Headphone_Name);
        TLog.d(TAG,"EXTRAS_DEVICE_ADDRESS: " + g_Connected_Headphone_Address);
        TLog.d(TAG,"EXTRAS_DEVICE_COMPANY: " + g_Company);
        TLog.d(TAG,"EXTRAS_DEVICE_SOLUTION: " + g_Solution);
        TLog.d(TAG,"EXTRAS_DEVICE_TYPE: " + g_Type);
        TLog.d(TAG,"EXTRAS_DEVICE_VERSION: " + g_version);
    }

    /**
     * Asks the GAIA service to connect to the stored address; the outcome arrives later in the
     * listener from buildRequestListener, not as a return value.
     */
    private void ConnectDeviceSpp() {
        requestManager = GaiaClientService.getRequestManager();
        requestManager.execute(
                mActivity.getApplicationContext(),
                new ConnectionRequest(
                        g_Connected_Headphone_Address,
                        buildRequestListener(g_device)));

    }

    /**
     * Prepares the service again with the stored activity before executing the disconnection
     * request, so it depends on startFWUpdate having set mActivity.
     */
    private void DisconnectDeviceSpp(){
        GaiaClientService.prepare(mActivity);
        requestManager = GaiaClientService.getRequestManager();
        requestManager.execute(mActivity.getApplicationContext(), new DisconnectionRequest());
    }

    /**
     * Returns the callback for the connection request; its onComplete and its two tolerated error
     * statuses are what release the QCC_init poll.
     */
    private RequestListener<Void, Void, BluetoothStatus> buildRequestListener(BluetoothDevice name) {
        return new RequestListener<Void, Void, BluetoothStatus>() {

            @Override
            public void onProgress(Void value) {
                TLog.d(TAG,"buildRequestListener onProgress");

            }

            @Override
            public void onComplete(Void value) {
                TLog.d(TAG,"buildRequestListener onComplete");
                mSppConnected = true;
            }

            @Override
            public void onError(BluetoothStatus connectionStatus) {

                TLog.d(TAG,"buildRequestListener onError");

                TLog.d(TAG,"buildRequestListener onError status = "+connectionStatus);

                // Every error status except IN_PROGRESS and ALREADY_CONNECTED is forwarded to
                // the caller; those two are only singled out in the log.
                if(mDeviceUpdateStatusInterface != null
                        && connectionStatus != BluetoothStatus.IN_PROGRESS
                        && connectionStatus != BluetoothStatus.ALREADY_CONNECTED){
                    mDeviceUpdateStatusInterface.error(String.valueOf(connectionStatus));
                }

                if (connectionStatus == BluetoothStatus.IN_PROGRESS
                        || connectionStatus == BluetoothStatus.ALREADY_CONNECTED) {

                    TLog.d(TAG,"[RequestListener->onError] unexpected connection status received: " + connectionStatus);
                    mSppConnected = true;
                }
            }
        };
    }

    /**
     * Builds the listener shared by the start request and the three confirmation requests; only
     * onError reaches the caller, as an error with an empty string.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(UpgradeErrorStatus errorStatus) {

        TLog.d(TAG,"UpgradeRepository buildUpgradeProgressListener ");

        return new RequestListener<Void, Void, Void>() {

            @Override
            public void onProgress(Void aVoid) {
                TLog.d(TAG,"UpgradeRepository buildUpgradeProgressListener onProgress");
            }

            @Override
            public void onComplete(Void aVoid) {
                TLog.d(TAG,"UpgradeRepository buildUpgradeProgressListener onComplete");
            }

            @Override
            public void onError(Void aVoid) {
                TLog.d(TAG,"UpgradeRepository buildUpgradeProgressListener onError");

                if(mDeviceUpdateStatusInterface != null){
                    mDeviceUpdateStatusInterface.error("");
                }
            }
        };
    }

    /**
     * Turns upgrade publications into handler steps. Each confirmation prompt schedules its reply:
     * 5000 ms for TRANSFER_COMPLETE and IN_PROGRESS, 2000 ms for COMMIT. The confirmation check
     * and the END check are separate, so a publication can schedule a reply and also report
     * progress.
     */
    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(UpgradeProgress progress) {

            TLog.d(TAG,"onProgress = "+progress.getUploadProgress());
            TLog.d(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());

            if(progress.getConfirmation() == UpgradeConfirmation.TRANSFER_COMPLETE){

                TLog.d(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_TRANSFER_COMPLETE,5000);

            }else if(progress.getConfirmation() == UpgradeConfirmation.IN_PROGRESS){

                TLog.d(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_IN_PROGRESS,5000);

            }else if(progress.getConfirmation() == UpgradeConfirmation.COMMIT){

                TLog.d(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_COMMIT,2000);
            }

            // On END the subscriber is removed and the service is released before success is
            // reported.
            if (progress.getType() == UpgradeInfoType.END) {

                TLog.d(TAG,"Update finish!!");
                GaiaClientService.getPublicationManager().unsubscribe(mUpgradeSubscriber);
                GaiaClientService.release(mActivity);

                if(mDeviceUpdateStatusInterface != null){
                    mDeviceUpdateStatusInterface.success();
                }

            } else {

                // intValue truncates toward zero, so an upload progress of 57.9 is logged and
                // reported as 57.
                TLog.d(TAG,String.valueOf((new Double(progress.getUploadProgress()).intValue())));

                if(mDeviceUpdateStatusInterface != null){
                    mDeviceUpdateStatusInterface.progress((new Double(progress.getUploadProgress()).intValue()));
                }
            }
        }

        @Override
        public void onError(UpgradeFail fail) {
            // Failures published here are logged and forwarded to the status interface.
            TLog.d(TAG,"mUpgradeSubscriber onError");

            if(mDeviceUpdateStatusInterface != null){
                mDeviceUpdateStatusInterface.error(String.valueOf(fail));
            }
        }

        // Chunk-size publications are only logged by type; the chunkSize value is not used.
        @Override
        public void onChunkSize(ChunkSizeType type, int chunkSize) {

            switch (type) {
                case SET:
                    TLog.d(TAG,"mUpgradeSubscriber onChunkSize SET");
                    break;
                case AVAILABLE:
                    TLog.d(TAG,"mUpgradeSubscriber onChunkSize AVAILABLE");
                    break;
                case DEFAULT:
                    TLog.d(TAG,"mUpgradeSubscriber onChunkSize DEFAULT");
                    break;
                default: {
                    break;
                }
            }
        }
    };
}
