/*
 * Runs a headset firmware upgrade through the GAIA client service, using a Handler as a timed
 * state machine. The constructor prepares the service and schedules a connection. One second after
 * the connection request is sent, mUpgradeSubscriber is subscribed. DoFota extracts the package,
 * stores its path and schedules building the upgrade options and then the StartUpgradeRequest.
 * After that the subscriber drives the rest: it answers each confirmation the device asks for by
 * posting a confirm message, passes upload percentages to mFotaCallback, and on END unsubscribes
 * and disconnects. userSelection, mFOTA_Path, requestManager and isCompleted are shared between
 * the handler and the subscriber callbacks.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
import com.elmetra.phone.headphone.util.RLog;

import java.io.File;

public class Qcc3046TWSUpdate extends BaseFotaUpdate {
    private static final String TAG = Qcc3046TWSUpdate.class.getSimpleName();
    /**
     * Written by the QCC_set_file case and read by QCC_otastart, so the start message must follow
     * the set-file message; QCC_set_file posts it itself 500 ms later.
     */
    private UpdateOptions userSelection;

    private final int FOTA_FAIL = -1;
    /**
     * what codes for mTaskHandler; each case below issues one step of the connect, upgrade or
     * confirm sequence.
     */
    private final int SPP_DISCONNECT = 0;
    private final int SPP_CONNECT = 1;
    private final int QCC_set_file = 2;
    private final int QCC_init = 3;
    private final int QCC_otastart = 4;
    private final int QCC_TRANSFER_COMPLETE = 5;
    private final int QCC_IN_PROGRESS = 6;
    private final int QCC_COMMIT = 7;
    private RequestManager requestManager;
    /**
     * Empty until DoFota succeeds, and only then is QCC_set_file scheduled to turn it into a Uri.
     */
    private String mFOTA_Path = "";

    /**
     * Latched when the upload reaches 100 so later UPLOAD_PROGRESS events neither report progress
     * nor repeat onFotaCommitSucceed; nothing in this class clears it.
     */
    boolean isCompleted;

    public Qcc3046TWSUpdate(Context context) {
        super(context);

        // The handler and helpers below call getRequestManager and getPublicationManager, so the
        // service is prepared before the first message is handled.
        GaiaClientService.prepare(context);
        // Starts the chain: SPP_CONNECT after 1 s, which in turn posts QCC_init 1 s later.
        mTaskHandler.sendEmptyMessageDelayed(SPP_CONNECT, 1000);
    }

    @Override
    public boolean DoFota() {
        // mReplaceName comes from the base class; with no name there is nothing to extract, and
        // the call reports failure immediately.
        if (TextUtils.isEmpty(mReplaceName)){
            return false;
        }
        //解压升级文件到FOTA文件夹
        boolean IsSuccess = doUnZip("_FotaPackage.bin", TAG);
        if (!IsSuccess){
            return false;
        }
        // Built from the download folder, mReplaceName and the same suffix given to doUnZip; for
        // example a folder "/d/" and a name "A" give "/d/A_FotaPackage.bin".
        mFOTA_Path = getDownloadFolderPath() + mReplaceName + "_FotaPackage.bin";
        // Returns true once scheduling is done; the outcome of the upgrade arrives later through
        // mFotaCallback, not through this return value.
        mTaskHandler.sendEmptyMessageDelayed(QCC_set_file, 2000);
        return true;
    }

    /**
     * Constructed without a Looper, so it uses the Looper of the thread that creates this object,
     * and every case runs on that thread.
     */
    Handler mTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SPP_DISCONNECT:
                    Log.e(TAG,"SPP_DISCONNECT: ");
                    DisconnectDeviceSpp();
                    break;
                case SPP_CONNECT:
                    Log.e(TAG,"SPP_CONNECT: ");
                    ConnectDeviceSpp();
                    // QCC_init is posted on a fixed 1 s delay after the request is issued, not
                    // after the connection listener reports completion.
                    Message m = obtainMessage(QCC_init);
                    mTaskHandler.sendMessageDelayed(m, 1000L);

                    break;
                case QCC_set_file:
                    Log.e(TAG,"QCC_set_file: ");
                    Uri fileUri = Uri.fromFile(new File(mFOTA_Path));
                    // Wraps the extracted package path as a file Uri for the library's upgrade
                    // options.
                    userSelection = new UpdateOptions(fileUri, false, false, true, 0);
                    Message m1 = obtainMessage(QCC_otastart);
                    mTaskHandler.sendMessageDelayed(m1, 500L);
                    break;

                case QCC_init:
                    //no init in gaia, init change to subscribe here
                    Log.e(TAG,"QCC_init: ");
                    // Without this subscription, no progress or confirmation events reach
                    // mUpgradeSubscriber, and the confirm cases below would never be posted.
                    GaiaClientService.getPublicationManager().subscribe(mUpgradeSubscriber);
                    break;

                case QCC_otastart:
                    Log.e(TAG,"QCC_otastart: ");
                    // The error status given to the listener is used only in its log line.
                    StartUpgradeRequest startUpgradeRequest = new StartUpgradeRequest(userSelection, buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mContext, startUpgradeRequest);
                    break;

                case QCC_TRANSFER_COMPLETE:
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE: ");
                    // Answers the device's transfer-complete confirmation with an interactive
                    // commit. The IN_PROGRESS and COMMIT cases follow the same pattern with
                    // CONFIRM.
                    UpgradeConfirmation confirmation1 = UpgradeConfirmation.TRANSFER_COMPLETE;
                    ConfirmationOptions option1 = ConfirmationOptions.INTERACTIVE_COMMIT;
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE confirmation1 : " + confirmation1);
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE option1 : " + option1);
                    ConfirmUpgradeRequest confirmUpgradeRequest1 = new ConfirmUpgradeRequest(confirmation1,option1,buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mContext, confirmUpgradeRequest1);
                    break;

                case QCC_IN_PROGRESS:
                    Log.e(TAG,"QCC_IN_PROGRESS: ");
                    UpgradeConfirmation confirmation2 = UpgradeConfirmation.IN_PROGRESS;
                    ConfirmationOptions option2 = ConfirmationOptions.CONFIRM;
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE confirmation2 : " + confirmation2);
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE option2 : " + option2);
                    ConfirmUpgradeRequest confirmUpgradeRequest2 = new ConfirmUpgradeRequest(confirmation2,option2,buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mContext, confirmUpgradeRequest2);
                    break;

                case QCC_COMMIT:
                    Log.e(TAG,"QCC_COMMIT: ");
                    UpgradeConfirmation confirmation3 = UpgradeConfirmation.COMMIT;
                    ConfirmationOptions option3 = ConfirmationOptions.CONFIRM;
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE confirmation3 : " + confirmation3);
                    Log.e(TAG,"QCC_TRANSFER_COMPLETE option3 : " + option3);
                    ConfirmUpgradeRequest confirmUpgradeRequest3 = new ConfirmUpgradeRequest(confirmation3,option3,buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
                    requestManager = GaiaClientService.getRequestManager();
                    requestManager.execute(mContext, confirmUpgradeRequest3);
                    break;

            }
        }
    };

    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        public void onProgress(UpgradeProgress progress) {

            // Each confirmation the device requests is answered after a delay through the handler:
            // 5 s for TRANSFER_COMPLETE and IN_PROGRESS, 2 s for COMMIT.
            if (progress.getConfirmation() == UpgradeConfirmation.TRANSFER_COMPLETE) {
                Log.e(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_TRANSFER_COMPLETE, 5000);
            } else if(progress.getConfirmation() == UpgradeConfirmation.IN_PROGRESS){
                Log.e(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_IN_PROGRESS, 5000);
            }else if(progress.getConfirmation() == UpgradeConfirmation.COMMIT) {
                Log.e(TAG,"onProgress progress.getConfirmation() = "+progress.getConfirmation());
                mTaskHandler.sendEmptyMessageDelayed(QCC_COMMIT, 2000);
            }

            // On END the subscriber removes itself and drops the link. No callback is made here;
            // the success signal to the UI comes from the 100% upload branch below.
            if (progress.getType() == UpgradeInfoType.END) {
                Log.e(TAG,"Update finish!!");
                GaiaClientService.getPublicationManager().unsubscribe(this);
                DisconnectDeviceSpp();
            } else if (progress.getType() == UpgradeInfoType.UPLOAD_PROGRESS) {
                if (mFotaCallback != null) {
                    // Once 100% has been reported, the remaining upload events are ignored.
                    if (isCompleted) return;

                    double v = progress.getUploadProgress();
                    // Truncates rather than rounds, so 99.7 becomes 99, and the commit callback
                    // fires only when the library reports a full 100.
                    int progressValue = (new Double(v)).intValue();
                    RLog.d(TAG, "Progress: " + progressValue);
                    mFotaCallback.onFotaProgress(progressValue, 100);

                    if (progressValue == 100) {
                        mFotaCallback.onFotaCommitSucceed();
                        isCompleted = true;
                    }
                }
            }
        }

        // Any upgrade failure is passed to the UI as onFotaFailed.
        public void onError(UpgradeFail error) {
            Log.e(TAG,"mUpgradeSubscriber onError");
            if (mFotaCallback != null) {
                mFotaCallback.onFotaFailed();
            }
        }

        // Chunk size events are only logged and do not change the upgrade.
        public void onChunkSize(ChunkSizeType type, int size) {
            switch(type) {
                case SET:
                    Log.e(TAG,"mUpgradeSubscriber onChunkSize SET");
                    break;
                case DEFAULT:
                    Log.e(TAG,"mUpgradeSubscriber onChunkSize DEFAULT");
                    break;
                case AVAILABLE:
                    Log.e(TAG,"mUpgradeSubscriber onChunkSize AVAILABLE");
            }
        }
    };

    private void ConnectDeviceSpp(){
        requestManager = GaiaClientService.getRequestManager();
        // macAddress comes from the base class and selects the device to connect to.
        requestManager.execute(mContext, new ConnectionRequest(macAddress, buildRequestListener()));
    }

    private void DisconnectDeviceSpp(){
        GaiaClientService.prepare(mContext);
        requestManager = GaiaClientService.getRequestManager();
        requestManager.execute(mContext, new DisconnectionRequest());

    }

    /**
     * The connection listener only logs. An error, including ALREADY_CONNECTED or IN_PROGRESS,
     * does not stop the scheduled QCC_init.
     */
    private RequestListener<Void, Void, BluetoothStatus> buildRequestListener() {
        return new RequestListener<Void, Void, BluetoothStatus>() {
            public void onProgress(Void ignored) {
                Log.e(TAG,"连接中");
            }

            public void onComplete(Void ignored) {
                Log.e(TAG,"准备就绪");
            }

            public void onError(BluetoothStatus status) {
                Log.e(TAG,"buildRequestListener onError");
                Log.e(TAG,"buildRequestListener onError" + " status = " + status);
                if (status == BluetoothStatus.ALREADY_CONNECTED || status == BluetoothStatus.IN_PROGRESS) {
                    Log.e(TAG,"[RequestListener->onError] unexpected connection status received: " + status);

                }

            }
        };
    }

    /**
     * Shared by the start and confirm requests. onError of any of them ends in onFotaFailed.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(UpgradeErrorStatus errorStatus) {
        return new RequestListener<Void, Void, Void>() {
            public void onProgress(Void progress) {
                Log.e(TAG,"UpgradeRepository buildUpgradeProgressListener onProgress");
            }

            public void onComplete(Void ignored) {
                Log.e(TAG,"UpgradeRepository buildUpgradeProgressListener onComplete");
            }

            public void onError(Void error) {
                Log.e(TAG,"UpgradeRepository buildUpgradeProgressListener onError " + errorStatus);
                if (mFotaCallback != null) {
                    mFotaCallback.onFotaFailed();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a pending delayed step from sending requests after
        // teardown; the subscription is released as well.
        mTaskHandler.removeCallbacksAndMessages(null);
        GaiaClientService.getPublicationManager().unsubscribe(mUpgradeSubscriber);
    }

    @Override
    protected boolean isNeedDisBle() {
        return true;
    }
}
