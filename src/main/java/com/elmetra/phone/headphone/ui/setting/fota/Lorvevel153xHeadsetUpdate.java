/*
 * Runs a two-stage firmware update for one headset over a Lorvevel link. The constructor registers
 * listeners, asks for an A2DP proxy and opens the link to macAddress. DoFota extracts the package
 * and programs the Fota partition. When the device then reports RestoreNewFileSystem as its
 * available action, the listener starts the file-system stage. The isUpdateHalfDone flag joins
 * both stages into one progress bar of twice the per-stage total. Callbacks cast mContext to
 * Activity to reach the UI thread, so the context must be an Activity. onDestroy undoes all of
 * this.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.lorvevel.android.lib.fota.Lorvevel153xMceRaceOtaMgr;
import com.lorvevel.android.lib.fota.OnLorvevelFotaStatusClientAppListener;
import com.lorvevel.android.lib.fota.actionEnum.DualActionEnum;
import com.lorvevel.android.lib.fota.actionEnum.SingleActionEnum;
import com.lorvevel.android.lib.fota.fotaInfo.DualFotaInfo;
import com.lorvevel.android.lib.fota.fotaInfo.SingleFotaInfo;
import com.lorvevel.android.lib.fota.fotaSetting.FotaSingleSettings;
import com.lorvevel.android.lib.fota.fotaSetting.PartitionType;
import com.lorvevel.android.lib.transport.LorvevelLink;
import com.lorvevel.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.lorvevel.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.elmetra.phone.headphone.util.FileUtils;

import java.io.File;

public class Lorvevel153xHeadsetUpdate extends BaseFotaUpdate {

    private final String TAG = getClass().getSimpleName();
    private BluetoothA2dp mA2dpProfileProxy;
    private BluetoothAdapter mBluetoothAdapter;
    private LorvevelLink mLorvevelLink;
    private Lorvevel153xMceRaceOtaMgr mLorvevelOtaMgr;
    /**
     * Role byte passed unchanged to every query, start and cancel call on the OTA manager.
     */
    private byte mRole;
    /**
     * One settings object serves both stages; each start overwrites partitionType and actionEnum,
     * so it holds whichever stage began last.
     */
    private FotaSingleSettings mFotaSettings = new FotaSingleSettings();
    /**
     * Set once the device offers the file-system restore. Progress from then on is shifted into
     * the upper half of the bar.
     */
    private boolean isUpdateHalfDone = false;//固件半程升级完成
    /**
     * Set when the second stage reports current equal to total, just before onFotaCommitSucceed.
     */
    private boolean isUpdateFinished = false;

    /**
     * Suffix of the file-system image. The image is extracted to getDownloadFolderPath() +
     * mReplaceName + this suffix.
     */
    public static final String LORVEVEL_FILESYSTEM_NAME = "_FileSystem.bin";

    public Lorvevel153xHeadsetUpdate(Context context) {
        super(context);
        mLorvevelLink = new LorvevelLink(context);
        // Both link listeners are registered before any connect is started, so an early
        // OnConnected is not missed.
        mLorvevelLink.registerOnConnStateListener(TAG, mOnConnStateListener);// 注册连接状态监听
        mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
        // The manager talks over the same link instance, so it only works while that link is
        // connected.
        mLorvevelOtaMgr = new Lorvevel153xMceRaceOtaMgr(mLorvevelLink);
        mLorvevelOtaMgr.registerListener(TAG, mFotaStatusClientAppListener);
        // The proxy and receiver set up here can each start another connect besides the one below.
        connectProfile();

        // Connects on a new thread to the inherited macAddress, off the calling thread.
        new Thread(() -> mLorvevelLink.connect(macAddress)).start();
    }

    @Override
    protected boolean isNeedSetFotaFlag() {
        return true;
    }

    @Override
    public boolean DoFota() {
        if (mFotaSettings == null) {
            return false;
        }
        if (mLorvevelOtaMgr == null) {
            return false;
        }

        if (mReplaceName == null || TextUtils.isEmpty(mReplaceName)) {
            return false;
        }
        if (doUnZip("_FotaPackage.bin", TAG)) {
            String filePath = getDownloadFolderPath() + mReplaceName + "_FotaPackage.bin";
            File file = new File(filePath);
            if (!file.exists()) {
                Log.d(TAG, "not found fota file");
                return false;
            }
            try {
                // Both stages use the same battery threshold and differ only in partition and
                // action.
                mFotaSettings.batteryThreshold = 20;
                mFotaSettings.partitionType = PartitionType.Fota;
                mFotaSettings.actionEnum = SingleActionEnum.StartFota;
                mLorvevelOtaMgr.startSingleFota(filePath, mFotaSettings, mRole);
                return true;
            } catch (Exception e) {
                Log.d(TAG, "DoFota error:" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Starts the second stage with the file-system image. Unlike DoFota, it returns true when
     * doUnZip reports false. It returns false only for missing preconditions, a missing extracted
     * file or an exception.
     */
    private boolean RestoreFileSystem() {
        if (mFotaSettings == null) {
            return false;
        }
        if (mLorvevelOtaMgr == null) {
            return false;
        }

        if (mReplaceName == null || TextUtils.isEmpty(mReplaceName)) {
            return false;
        }

        if (doUnZip(LORVEVEL_FILESYSTEM_NAME, TAG)) {
            String filePath = getDownloadFolderPath() + mReplaceName + LORVEVEL_FILESYSTEM_NAME;
            File file = new File(filePath);
            if (!file.exists()) {
                Log.d(TAG, "not found RestoreFileSystem file");
                return false;
            }
            try {
                mFotaSettings.batteryThreshold = 20;
                mFotaSettings.partitionType = PartitionType.FileSystem;
                mFotaSettings.actionEnum = SingleActionEnum.RestoreNewFileSystem;
                mLorvevelOtaMgr.startSingleFota(filePath, mFotaSettings, mRole);
                return true;
            } catch (Exception e) {
                Log.d(TAG, "RestoreFileSystem error:" + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * getProfileProxy answers asynchronously through mServiceListener. The receiver reconnects the
     * link whenever A2DP comes up.
     */
    private void connectProfile() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.getProfileProxy(mContext, mServiceListener,
                BluetoothProfile.A2DP);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(mA2dpListener, filter);
    }

    private void disconnectProfile() {
        // The proxy is non-null only after onServiceConnected ran, so closing is skipped if the
        // service never connected.
        if (mA2dpProfileProxy != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP,
                    mA2dpProfileProxy);
        }
        if (mA2dpListener != null) {
            mContext.unregisterReceiver(mA2dpListener);
        }
    }

    private void CancelUpdate() {
        if (null != mLorvevelOtaMgr) {
            // Cancels only the single-device update for mRole; the link stays open.
            mLorvevelOtaMgr.cancelSingleFota(mRole);
        }
    }

    /**
     * 退出时释放资源
     */
    @Override
    public void onDestroy() {
        // Order matters here. The status listener is removed before cancelling, so cancel results
        // do not drive the progress logic. The link is then closed, the extracted images are
        // deleted, and the callback is cleared last. Lambdas already queued for the UI thread
        // check it for null and so do nothing.
        super.onDestroy();
        if (null != mLorvevelOtaMgr) {
            mLorvevelOtaMgr.unregisterListener(mFotaStatusClientAppListener);
            CancelUpdate();
        }

        if (null != mLorvevelLink) {
            mLorvevelLink.disconnect();
            mLorvevelLink.unregisterOnConnStateListener(TAG);
        }

        disconnectProfile();
        FileUtils.recursionDeleteFile(new File(getDownloadFolderPath()));
        mFotaCallback = null;
    }

    /**
     * A response timeout is only logged and does not cancel the update.
     */
    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener = () -> Log.d(TAG, "OnRespTimeout");

    // 添加蓝牙连接监听类
    private final OnLorvevelConnStateListener mOnConnStateListener = new OnLorvevelConnStateListener() {
        @Override
        public void OnConnected(String macAddress) {
            // On every link connection the device's single-device update info is queried with
            // mRole.
            Log.d(TAG, "OnConnected type:" + macAddress);
            // Single OTA
            mLorvevelOtaMgr.querySingleFotaInfo(mRole);
        }

        @Override
        public void OnConnecting() {
            Log.d(TAG, "OnConnecting");
        }

        @Override
        public void OnDisConnecting() {
            Log.d(TAG, "OnDisConnecting");
        }

        @Override
        public void OnDisconnected() {
            Log.d(TAG, "OnDisconnected");
        }

        @Override
        public void OnConnectionTimeout() {
            Log.d(TAG, "OnConnectionTimeout");
        }

        @Override
        public void OnUnexpectedDisconnected() {
            Log.d(TAG, "OnUnexpectedDisconnected");
        }
    };

    /**
     * Only notifyCompleted, onAvailableSingleActionUpdated and onProgressUpdated do anything;
     * every other notification is ignored.
     */
    private OnLorvevelFotaStatusClientAppListener mFotaStatusClientAppListener = new OnLorvevelFotaStatusClientAppListener() {
        @Override
        public void notifyBatterLevelLow() {
        }

        @Override
        public void notifyClientExistence(boolean isClientExist) {
        }

        @Override
        public void notifyWarning(String msg) {
        }

        @Override
        public void notifyError(String msg) {
        }

        @Override
        public void notifyCompleted(String msg) {
            Log.d(TAG, "notifyCompleted   : " + msg);
        }

        @Override
        public void notifyInterrupted(String msg) {
        }

        @Override
        public void onSingleFotaInfoUpdated(SingleFotaInfo info) {
        }

        @Override
        public void onDualFotaInfoUpdated(DualFotaInfo info) {
        }

        @Override
        public void onAvailableSingleActionUpdated(SingleActionEnum action) {
            // Only RestoreNewFileSystem acts; any other reported action changes nothing.
            Log.d(TAG, "onAvailableSingleActionUpdated  : " + action);
            SingleActionEnum nextAction = SingleActionEnum.StartFota;
            if (SingleActionEnum.RestoreNewFileSystem == action) {
                // The flag is set before RestoreFileSystem starts, so all progress from the new
                // stage is already mapped to the upper half.
                isUpdateHalfDone = true;
                RestoreFileSystem();
                ((Activity) mContext).runOnUiThread(() -> {
                    if (null != mFotaCallback) {
                        // Jumps the bar to the midpoint, the same place the mapped progress
                        // reaches when the first stage ends.
                        mFotaCallback.onFotaProgress(50, 100);
                    }
                });
            }
        }

        @Override
        public void onAvailableDualActionUpdated(DualActionEnum action) {
        }

        @Override
        public void onProgressUpdated(String stageEnun, int percentage,
                                      int devIdx, int current, int total) {
            ((Activity) mContext).runOnUiThread(() -> {
                String progress = String.format("%s: (%d/%d)", stageEnun, current,
                        total);
                Log.d(TAG, "onProgressUpdated " + progress);
                // Only this stage name moves the bar; all other stages are just logged.
                if (stageEnun.equals("FotaStage_12_ProgramDiffFotaStorage")) {
                    if (null != mFotaCallback) {
                        // The bar spans two stages. Example with total 200: first stage current
                        // 100 shows 100/400; second stage current 100 shows 300/400; second stage
                        // current 200 shows 400/400.
                        mFotaCallback.onFotaProgress(isUpdateHalfDone ? (current + total) : current, total * 2);
                        // Commit success is reported only when the second stage reaches its total.
                        // The first stage ending at 200/400 reports nothing.
                        if (isUpdateHalfDone && current == total) {
                            isUpdateFinished = true;
                            if (null != mFotaCallback) {
                                mFotaCallback.onFotaCommitSucceed();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void notifyStateEnum(String state) {
        }

        @Override
        public void notifyStatus(String status) {
        }
    };

    private BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dpProfileProxy = (BluetoothA2dp) proxy;
                try {
                    // Uses only the first connected A2DP device. An empty list, or a device with
                    // no UUIDs, throws inside the try and is just logged.
                    BluetoothDevice device = mA2dpProfileProxy
                            .getConnectedDevices().get(0);
                    Log.d(TAG, "a2dp connected device: "
                            + device.getName()
                            + device.getUuids().toString());
                    for (ParcelUuid u : device.getUuids()) {
                        Log.d(TAG, u.toString());
                        // The SPP link is opened only to a device that advertises the Lorvevel SPP
                        // UUID.
                        if (u.getUuid().compareTo(
                                LorvevelLink.UUID_LORVEVEL_SPP) == 0) {
                            Log.d(TAG, "found Lorvevel device");
                            // The break starts at most one connect per proxy connection. It
                            // targets the proxy's device address, not macAddress.
                            new Thread(() -> mLorvevelLink.connect(device.getAddress())).start();
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        }
    };

    private BroadcastReceiver mA2dpListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                // The default 0 is STATE_DISCONNECTED, so an intent without the extra never
                // triggers a connect.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // Checking isConnected keeps an A2DP reconnect from opening a second link
                    // while one is already up. The connect goes to the inherited macAddress, not
                    // to the device in the intent.
                    if (!mLorvevelLink.isConnected()) {
                        new Thread(() -> mLorvevelLink.connect(macAddress)).start();
                    }
                }
            }
        }
    };
}
