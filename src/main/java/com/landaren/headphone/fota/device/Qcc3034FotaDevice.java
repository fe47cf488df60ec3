/*
 * Drives a firmware update of the connected headphone through the Qualcomm GAIA client.
 * startFWUpdate stores the activity, the file path and the status callback, then init prepares
 * GaiaClientService and starts a chain of delayed messages on mTaskHandler. That chain connects
 * over SPP, subscribes mUpgradeSubscriber, builds UpdateOptions from the file and starts the
 * upgrade. The subscriber answers each confirmation the device asks for by posting a delayed
 * confirm message back to the handler, and it reports progress, success and errors to the
 * DeviceUpdateStatusInterface. onDestroy drops pending messages, unsubscribes and releases the
 * service unless the end of the upgrade already released it.
 */
package com.landaren.headphone.fota.device;

import android.annotation.SuppressLint;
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

public class Qcc3034FotaDevice implements FotaDeviceUpdateHelper {
    private static final String TAG = "HP.Qcc3034FotaDevice";
    private String g_Connected_Headphone_Name = "";
    private String g_Connected_Headphone_Address = "";
    private String g_Company = "";
    private String g_Solution = "";
    private String g_Type = "";
    private BluetoothDevice g_device = null;
    private String g_version = "";
    private RequestManager requestManager;
    private UpdateOptions userSelection;
    private ConfirmUpgradeRequest confirm_request;
    private UpgradeConfirmation confirmation;
    private ConfirmationOptions option;
    private Activity mActivity;
    private final int FOTA_FAIL = -1;
    /**
     * Message codes for the switch in mTaskHandler. The start path is SPP_CONNECT, then QCC_init 1
     * s later, then QCC_set_file after another 1 s, then QCC_otastart after 200 ms.
     */
    private final int SPP_DISCONNECT = 0;
    private final int SPP_CONNECT = 1;
    private final int QCC_set_file = 2;
    private final int QCC_init = 3;
    private final int QCC_otastart = 4;
    private final int QCC_TRANSFER_COMPLETE = 5;
    private final int QCC_IN_PROGRESS = 6;
    private final int QCC_COMMIT = 7;
    /**
     * Copied from mPath when QCC_set_file runs; the File and Uri for the upgrade are built from
     * this copy.
     */
    private String mFOTA_Path = "";
    private String mPath;
    private DeviceUpdateStatusInterface mDeviceUpdateStatusInterface;
    /**
     * Set when GaiaClientService is released, either at the END progress notification or in
     * onDestroy, so the service is not released twice; init clears it right after prepare.
     */
    private boolean mServiceReleased = false;

    /**
     * Must run before any handler step, because every request is executed with
     * mActivity.getApplicationContext(). The parameter mPath shadows the field, hence the explicit
     * this.mPath.
     */
    @Override
    public void startFWUpdate(Activity activity, String mPath, DeviceUpdateStatusInterface deviceUpdateStatusInterface) {
        this.mActivity = activity;
        this.mPath=mPath;
        TLog.d(TAG,"mPath:"+mPath);
        this.mDeviceUpdateStatusInterface = deviceUpdateStatusInterface;
        init(activity);
    }

    @Override
    public void onDestroy(boolean isDeviceConnected) {
        TLog.d(TAG," onDestroy ");
        mTaskHandler.removeCallbacksAndMessages(null);
        if (mActivity != null) {
            GaiaClientService.getPublicationManager().unsubscribe(mUpgradeSubscriber);
            if (!mServiceReleased) {
                GaiaClientService.release(mActivity);
                mServiceReleased = true;
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * every step of the update runs there, in posting order.
     */
    @SuppressLint("HandlerLeak")
    private Handler mTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SPP_DISCONNECT:
                    TLog.d(TAG, "SPP_DISCONNECT: ");
                    DisconnectDeviceSpp();
                    break;
                // The connection request is asynchronous, and QCC_init is scheduled 1 s later
                // whether or not it succeeds; a failed connection shows up only through
                // buildRequestListener's onError.
                case SPP_CONNECT:
                    TLog.d(TAG, "SPP_CONNECT: ");
                    ConnectDeviceSpp();
                    Message message_init = obtainMessage(QCC_init);
                    mTaskHandler.sendMessageDelayed(message_init, 1000);
                    break;
                // A missing or non-regular file is only logged. The Uri is still built and the
                // upgrade is still started, so any failure surfaces later through the listeners.
                case QCC_set_file:
                    TLog.d(TAG, "QCC_set_file: ");
                    mFOTA_Path = mPath;
                    TLog.d(TAG, "mFOTA_Path: " + mFOTA_Path);
                    File inFile = new File(mFOTA_Path);
                    if (inFile.exists() && inFile.isFile()) {
                        TLog.d(TAG, "file exist and file length:" + String.valueOf(inFile.length()));
                    } else {
                        TLog.d(TAG, "file doesn't exist or is not a file");
                    }

                    Uri uri = Uri.fromFile(inFile);
                    userSelection = new UpdateOptions(uri,
                            false, false, true, 0);
                    Message message_otastart = obtainMessage(QCC_otastart);
                    mTaskHandler.sendMessageDelayed(message_otastart, 200);
                    break;
                // mUpgradeSubscriber was subscribed in QCC_init 1.2 s earlier, so progress
                // notifications from this request have a receiver from the start.
                case QCC_otastart:
                    TLog.d(TAG, "QCC_otastart: ");
                    StartUpgradeRequest request = new StartUpgradeRequest(userSelection, buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(), request);

                    break;
                // Subscribing here, before QCC_set_file and QCC_otastart, means the subscriber is
                // in place before the upgrade request is ever executed.
                case QCC_init:
                    TLog.d(TAG, "QCC_init: ");
                    GaiaClientService.getPublicationManager().subscribe(mUpgradeSubscriber);
                    mTaskHandler.sendEmptyMessageDelayed(QCC_set_file, 1000);
                    break;
                // This case and the next two are identical except for the UpgradeConfirmation
                // value. Each always answers CONFIRM, and each is scheduled by mUpgradeSubscriber
                // after 5 s, 8 s or 2 s.
                case QCC_TRANSFER_COMPLETE:
                    TLog.d(TAG, "QCC_TRANSFER_COMPLETE: ");
                    confirmation = UpgradeConfirmation.TRANSFER_COMPLETE;
                    option = ConfirmationOptions.CONFIRM;
                    confirm_request = new ConfirmUpgradeRequest(confirmation, option,
                    buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(), confirm_request);
                    break;
                case QCC_IN_PROGRESS:
                    TLog.d(TAG, "QCC_IN_PROGRESS: ");
                    confirmation = UpgradeConfirmation.IN_PROGRESS;
                    option = ConfirmationOptions.CONFIRM;
                    confirm_request = new ConfirmUpgradeRequest(confirmation, option,
                            buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(), confirm_request);
                    break;
                case QCC_COMMIT:
                    TLog.d(TAG, "QCC_COMMIT: ");
                    confirmation = UpgradeConfirmation.COMMIT;
                    option = ConfirmationOptions.CONFIRM;
                    confirm_request = new ConfirmUpgradeRequest(confirmation, option,
                            buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mActivity.getApplicationContext(), confirm_request);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. Device info is read first so ConnectDeviceSpp has an address, and
     * prepare runs before any request. Example timeline from the call: connect at 2 s, subscribe
     * at 3 s, options at 4 s, upgrade start at 4.2 s.
     */
    private void init(Activity activity) {
        TLog.d(TAG, " init ");
        GetDeviceInfo();
        ShowInfo();
        GaiaClientService.prepare(activity);
        mServiceReleased = false;
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 2000);
    }

    /**
     * Reads the current device, name and MAC address from BaseApplication. Only the address drives
     * a request (ConnectionRequest); the other two values are logged.
     */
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
     * Fetches the request manager each time and connects to g_Connected_Headphone_Address. The
     * result arrives asynchronously through the listener built below.
     */
    private void ConnectDeviceSpp() {
        requestManager = GaiaClientService.getRequestManager();
        requestManager.execute(mActivity.getApplicationContext(), new ConnectionRequest(g_Connected_Headphone_Address, buildRequestListener(g_device)));
    }

    /**
     * Sends a DisconnectionRequest with no listener, so its outcome is not reported to the status
     * callback.
     */
    private void DisconnectDeviceSpp() {
        requestManager = GaiaClientService.getRequestManager();
        requestManager.execute(mActivity.getApplicationContext(), new DisconnectionRequest());
    }


    /**
     * onProgress and onComplete only log. On error, the status text reaches the callback unless
     * the status is IN_PROGRESS or ALREADY_CONNECTED, which are treated as non-fatal and only
     * logged.
     */
    private RequestListener<Void, Void, BluetoothStatus> buildRequestListener(final BluetoothDevice device) {
        return new RequestListener<Void, Void, BluetoothStatus>() {
            @Override
            public void onProgress(Void parameter) {
                TLog.d(TAG, "buildRequestListener onProgress");
            }

            @Override
            public void onComplete(Void result) {
                TLog.d(TAG, "buildRequestListener onComplete");
            }

            @Override
            public void onError(BluetoothStatus status) {
                TLog.d(TAG, "buildRequestListener onError");
                TLog.d(TAG, "buildRequestListener onError status = " + status);
                // Every error status except IN_PROGRESS and ALREADY_CONNECTED is forwarded to the
                // callback; those two only get a log line afterwards.
                if (mDeviceUpdateStatusInterface != null && status != BluetoothStatus.IN_PROGRESS && status != BluetoothStatus.ALREADY_CONNECTED){
                    mDeviceUpdateStatusInterface.error(String.valueOf(status));
                }

                if (status == BluetoothStatus.IN_PROGRESS || status == BluetoothStatus.ALREADY_CONNECTED) {
                    TLog.d(TAG, "[RequestListener->onError] unexpected connection status received: " + status);
                }
            }
        };
    }

    /**
     * Shared by the start request and all three confirm requests. Only onError reaches the status
     * callback, always with an empty message, because real progress comes through
     * mUpgradeSubscriber.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(UpgradeErrorStatus action) {
        TLog.d(TAG, "UpgradeRepository buildUpgradeProgressListener ");
        return new RequestListener<Void, Void, Void>() {
            @Override
            public void onProgress(Void parameter) {
                // Progress will be provided via the subscription.
                TLog.d(TAG, "UpgradeRepository buildUpgradeProgressListener onProgress");
            }

            @Override
            public void onComplete(Void result) {
                TLog.d(TAG, "UpgradeRepository buildUpgradeProgressListener onComplete");
            }

            @Override
            public void onError(Void parameter) {
                TLog.d(TAG, "UpgradeRepository buildUpgradeProgressListener onError");
                if (mDeviceUpdateStatusInterface != null){
                    mDeviceUpdateStatusInterface.error("");
                }
            }
        };
    }

    /**
     * Registered in QCC_init and unregistered in onDestroy. It turns library notifications into
     * handler messages and status callbacks.
     */
    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(UpgradeProgress progress) {
            TLog.d(TAG, "onProgress = " + progress.getUploadProgress());
            TLog.d(TAG, "onProgress progress.getConfirmation() = " + progress.getConfirmation());


            if(progress.getConfirmation()==UpgradeConfirmation.TRANSFER_COMPLETE){
                TLog.d(TAG, "onProgress progress.getConfirmation() = " + progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_TRANSFER_COMPLETE, 5000);
            }else if(progress.getConfirmation()==UpgradeConfirmation.IN_PROGRESS){
                TLog.d(TAG, "onProgress progress.getConfirmation() = " + progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_IN_PROGRESS, 8000);
            }else if(progress.getConfirmation()==UpgradeConfirmation.COMMIT){
                TLog.d(TAG, "onProgress progress.getConfirmation() = " + progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_COMMIT, 2000);
            }

            // This check runs for every notification, confirmation requests included, so those
            // also report the current upload progress. At END the service is released here and
            // mServiceReleased stops onDestroy from releasing it again.
            if (progress.getType() == UpgradeInfoType.END) {
                TLog.d(TAG, "Update finish!!");
                GaiaClientService.release(mActivity);
                mServiceReleased = true;
                if (mDeviceUpdateStatusInterface != null){
                    mDeviceUpdateStatusInterface.success();
                }
            } else {
                // intValue truncates toward zero, so an upload progress of 42.9 is reported as 42.
                TLog.d(TAG, String.valueOf((new Double(progress.getUploadProgress())).intValue()));
                if (mDeviceUpdateStatusInterface != null){
                    mDeviceUpdateStatusInterface.progress((new Double(progress.getUploadProgress())).intValue());
                }
            }
        }

        @Override
        public void onError(UpgradeFail fail) {
            TLog.d(TAG, "mUpgradeSubscriber onError");
            if (mDeviceUpdateStatusInterface != null){
                mDeviceUpdateStatusInterface.error(String.valueOf(fail));
            }
        }

        @Override
        public void onChunkSize(ChunkSizeType chunkSizeType, int value) {
            switch (chunkSizeType) {
                case SET:
                    TLog.d(TAG, "mUpgradeSubscriber onChunkSize SET");

                    break;
                case AVAILABLE:
                    TLog.d(TAG, "mUpgradeSubscriber onChunkSize AVAILABLE");

                    break;
                case DEFAULT:
                    TLog.d(TAG, "mUpgradeSubscriber onChunkSize DEFAULT");

                    break;
                default:
                    break;
            }
        }
    };

}
