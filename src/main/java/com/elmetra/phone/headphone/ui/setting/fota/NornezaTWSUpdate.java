/*
 * Runs a two-earbud firmware update over a LorvevelLink. The constructor opens the link in two
 * ways: directly to macAddress, and through the A2DP profile proxy to a connected device that
 * advertises CURRENT_UUID. Once connected, the OTA manager is asked for dual update info. Its
 * callbacks then drive the flow: StartFota can rerun DoFota, RoleSwitch marks the first earbud as
 * done, and TwsCommit reports success and commits. Failure, progress and success reach
 * mFotaCallback on the UI thread, so mContext must be an Activity. onDestroy cancels the update,
 * drops the link and deletes the download folder.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.OnLorvevelFotaStatusClientAppListener;
import com.norneza.android.lib.fota.actionEnum.DualActionEnum;
import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;
import com.norneza.android.lib.fota.fotaInfo.DualFotaInfo;
import com.norneza.android.lib.fota.fotaInfo.SingleFotaInfo;
import com.norneza.android.lib.fota.fotaSetting.FotaDualSettings;
import com.norneza.android.lib.transport.LorvevelLink;
import com.norneza.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.norneza.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.util.ExecutorpoolController;
import com.elmetra.phone.headphone.util.FileUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ToastUtils;

import java.io.File;
import java.util.UUID;

public class NornezaTWSUpdate extends BaseFotaUpdate{

    private static final String TAG = "Airoha155xTWSUpdate";
    /**
     * Service UUID used for every link connect call and for picking the device out of the A2DP
     * device's advertised UUIDs, where compareTo returning 0 means equal.
     */
    private final UUID CURRENT_UUID = UUID.fromString("00000000-0000-0000-0099-AABBCCDDEEFF");

    private LorvevelLink mLorvevelLink;
    private LorvevelRaceOtaMgr mLorvevelOtaMgr;
    private FotaDualSettings mFotaDualSettings = new FotaDualSettings();
    /**
     * Last action passed to onAvailableDualActionUpdated. Once it holds TwsCommit it is never
     * overwritten, so a later StartFota is no longer treated as a repeat.
     */
    private DualActionEnum mDualActionEnum = null;
    /**
     * Set only after DoFota has started an update, and cleared when commit success is posted. It
     * decides whether a StartFota notification reruns DoFota.
     */
    private boolean mUpdateAction = false;
    /**
     * Becomes true at the role switch; from then on reported progress is shifted up by one full
     * stage total.
     */
    private boolean isUpdateHalfDone = false;
    private BluetoothA2dp mA2dpProfileProxy;
    private BluetoothAdapter mBluetoothAdapter;
    public static final String AI_TYPE_ALEXA = "Alexa";
    public static final String AI_TYPE_GOOGLE = "Google";
    public static final String AI_TYPE_TENCENT = "Tencent";

    public static final String PCBA_VERSION = "PCBA";

    /**
     * Returns false without starting anything when the settings or the manager are null,
     * mReplaceName is null or empty, doUnZip fails, or the unpacked bin is missing. Returns true
     * only once startDualFota has been called without throwing.
     */
    @Override
    public boolean DoFota() {

        if(mFotaDualSettings == null){
            return  false;
        }
        if(mLorvevelOtaMgr == null){
            return  false;
        }

        if(mReplaceName == null  || TextUtils.isEmpty(mReplaceName)){
            return  false;
        }

        if(doUnZip("_FotaPackage.bin", TAG)){

            // No separator is inserted between the folder path and the name, so folder "/d/" and
            // name "X" give "/d/X_FotaPackage.bin".
            String binPath = this.getDownloadFolderPath()+mReplaceName + "_FotaPackage.bin";
            File binFile = new File(binPath);

            if(!binFile.exists()){
                RLog.d(TAG,"not found fota file");
                return  false;
            }
            try{
                // Settings and packet options are reapplied on every call before startDualFota.
                // Any exception from setup or start is logged and turned into a false result
                // instead of being thrown.
                mFotaDualSettings.enableNormalPowerMode = false;
                mFotaDualSettings.enableActiveFota = false;
                mFotaDualSettings.eraseSlidingWindow = 3;
                mFotaDualSettings.programSlidingWindow = 3;
                mFotaDualSettings.batteryThreshold = 20;

                mLorvevelOtaMgr.enableLongPacketMode(false);
                mLorvevelOtaMgr.setLongPacketCmdCount(3);
                mLorvevelOtaMgr.setLongPacketCmdDelay(200);
                mLorvevelOtaMgr.startDualFota(binPath,null,mFotaDualSettings);
            }catch (Exception e){
                RLog.d(TAG,"DoFota error:" + e.getMessage());
                return  false;
            }

            // Marks an update as started, so a later StartFota notification retries DoFota.
            mUpdateAction = true;

            return true;
        }

        return false;

    }

    /**
     * getProfileProxy only requests the proxy; the proxy itself arrives later in
     * mServiceListener.onServiceConnected.
     */
    private void connectProfile() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothAdapter.getProfileProxy(mContext, mServiceListener, BluetoothProfile.A2DP);
    }

    /**
     * Closes the proxy only if it was delivered; mBluetoothAdapter was set by connectProfile,
     * which the constructor calls.
     */
    private void disconnectProfile() {
        if (mA2dpProfileProxy != null) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mA2dpProfileProxy);
        }
    }

    private void CancelUpdate(){
        if(mLorvevelOtaMgr != null){
            mLorvevelOtaMgr.cancelDualFota();
        }
    }

    /**
     * Takes the A2DP proxy and looks for a matching device; a service disconnect is ignored.
     */
    private BluetoothProfile.ServiceListener mServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dpProfileProxy = (BluetoothA2dp) proxy;
                try {
                    // Only the first connected A2DP device is checked. If none is connected, or
                    // the device has no UUIDs, the exception is caught and logged below.
                    BluetoothDevice device = mA2dpProfileProxy.getConnectedDevices().get(0);
                    RLog.d(TAG, "a2dp connected device: " + device.getName() + device.getUuids().toString());
                    ParcelUuid[] uuids = device.getUuids();
                    for (ParcelUuid uuid : uuids) {
                        RLog.d(TAG, uuid.toString());
                        if (uuid.getUuid().compareTo(CURRENT_UUID) == 0) {
                            RLog.d(TAG, "found Lorvevel device");
                            // Connects on a new thread so the profile callback is not blocked; the
                            // loop stops at the first matching UUID.
                            new Thread(() -> {
                                        mLorvevelLink.connect(device.getAddress(), CURRENT_UUID);
                                    }
                            ).start();
                            break;
                        }
                    }
                } catch (Exception e) {
                    RLog.d(TAG, e.getMessage());
                }
            }
        }
    };

    /**
     * Listener fields are initialised before this body runs, so they are non-null when registered
     * here. Two connect attempts start: one to macAddress on the executor, and one later from the
     * A2DP callback.
     */
    public NornezaTWSUpdate(Context context){
        super(context);

        mLorvevelLink = new LorvevelLink(context);
        mLorvevelLink.registerOnConnStateListener(TAG, mSppStateListener);
        mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
        mLorvevelOtaMgr = new LorvevelRaceOtaMgr(mLorvevelLink);
        mLorvevelOtaMgr.registerListener(TAG, mAppListener);
        connectProfile();
        ExecutorpoolController.getInstance().execAction(() -> { mLorvevelLink.connect(macAddress, CURRENT_UUID); });
    }

    /**
     * Nulling mFotaCallback at the end makes UI runnables already queued by the listeners do
     * nothing, since each one checks it for null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLorvevelOtaMgr != null) {
            mLorvevelOtaMgr.unregisterListener(mAppListener);
            CancelUpdate();
        }
        if (mLorvevelLink != null) {
            mLorvevelLink.disconnect();
            mLorvevelLink.unregisterOnConnStateListener(TAG);
        }

        // delete the download folder
        File myFolder = new File(this.getDownloadFolderPath());
        // Deletes the unpacked package along with everything else under the download folder.
        FileUtils.recursionDeleteFile(myFolder);
        disconnectProfile();
        mFotaCallback = null;
    }

    /**
     * Response timeouts are only logged; they neither cancel nor fail the update.
     */
    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener = new OnLorvevelRespTimeoutListener() {
        @Override
        public void OnRespTimeout() {
            RLog.d(TAG, "OnRespTimeout");
        }
    };

    /**
     * Status callbacks from the OTA manager. Those that touch mFotaCallback hop to the UI thread
     * through the Activity cast of mContext; most of the rest only log.
     */
    private OnLorvevelFotaStatusClientAppListener mAppListener = new OnLorvevelFotaStatusClientAppListener() {
        @Override
        public void onModelNameReceived(String s) {

        }

        // The error is logged on the callback thread, then reported as a failure on the UI thread.
        @Override
        public void notifyError(int errorCode, int errorType, String errorMsg) {
            RLog.d(TAG, "notifyError errorMsg: " + errorMsg);
            ((Activity)mContext).runOnUiThread(()->{
                RLog.d(TAG, "notifyError : " + errorMsg);
                if(mFotaCallback != null){
                    mFotaCallback.onFotaFailed();
                }
            });
        }

        @Override
        public void notifyStatus(String s) {
            RLog.d(TAG, "notifyStatus status:" + s);
        }

        @Override
        public void notifyCompleted(String s) {
            RLog.d(TAG, "notifyCompleted msg:" + s);
        }

        @Override
        public void notifyInterrupted(String msg) {
            RLog.d(TAG, "notifyInterrupted msg:" + msg);
        }

        @Override
        public void notifyBatterLevelLow() {

            // Only a toast is shown; mFotaCallback is not told here.
            RLog.d(TAG, "notifyBatterLevelLow, Battery Level is low, not allowed for FOTA");
            ToastUtils.show(R.string.battery_level_low);
        }

        @Override
        public void notifyClientExistence(boolean b) {
            RLog.d(TAG, "notifyClientExistence: " + b);
        }

        @Override
        public void onSingleFotaInfoUpdated(SingleFotaInfo singleFotaInfo) {

        }

        @Override
        public void onDualFotaInfoUpdated(DualFotaInfo info) {

            RLog.d(TAG, String.format("%s V%s", "onDualFotaInfoUpdated agentVersion is: ", info.agentVersion));
            RLog.d(TAG, String.format("%s V%s", "onDualFotaInfoUpdated clientVersion is: ", info.clientVersion));
        }

        @Override
        public void onAvailableDualActionUpdated(DualActionEnum action) {

            // Acts only on a move into StartFota, so repeated StartFota reports do not restart the
            // update. DoFota runs again only after an earlier successful start, and a false result
            // is posted as a failure.
            if (DualActionEnum.StartFota == action && mDualActionEnum != DualActionEnum.StartFota) {
                RLog.d(TAG, "onAvailableDualActionUpdated notify StartFota");

                if(mUpdateAction && !DoFota()){
                    ((Activity)mContext).runOnUiThread(()->{
                        if(mFotaCallback != null){
                            mFotaCallback.onFotaFailed();
                        }
                    });
                }
            }
            // The success callback is queued on the UI thread before the commit is sent.
            // mUpdateAction is cleared only when a callback is set.
            if (DualActionEnum.TwsCommit == action) {
                RLog.d(TAG, "onAvailableDualActionUpdated notify TwsCommit");


                ((Activity)mContext).runOnUiThread(()->{
                    if(mFotaCallback != null){
                        RLog.d(TAG, "Fota Update Commit succeed");
                        mUpdateAction=false;
                        mFotaCallback.onFotaCommitSucceed();
                    }
                });



                /***********The execution point of complete fota************/
                SystemClock.sleep(1000);
                // The one-second sleep above blocks the thread delivering this callback before
                // startTwsCommit is issued.
                RLog.d(TAG, "startTwsCommit");
                mLorvevelOtaMgr.startTwsCommit();
            }

            if (DualActionEnum.RoleSwitch == action) {
                RLog.d(TAG, "onAvailableDualActionUpdated notify RoleSwitch");

                // After the role switch, later progress from the program stage moves into the
                // upper half of the range.
                mLorvevelOtaMgr.doRoleSwitch();
                isUpdateHalfDone = true;
            }
            // TwsCommit is sticky: once it is stored, no later action replaces it.
            if (mDualActionEnum != DualActionEnum.TwsCommit) {
                mDualActionEnum = action;
            }
        }

        @Override
        public void onAvailableSingleActionUpdated(SingleActionEnum singleActionEnum) {

        }

        @Override
        public void onProgressUpdated(String symbol, int stageId, int stageCount, int current, int total, int elapse) {

            ((Activity)mContext).runOnUiThread(()->{
                String desc = String.format("%s: (%d/%d)", symbol, current, total);

                RLog.d(TAG, "onProgressUpdated "+ desc);

                // Only this program-storage stage moves the progress bar; other stages are just
                // logged. With total 500 and current 200 the bar shows 200/1000 before the role
                // switch and 700/1000 after it, so the two halves join without a jump.
                if (symbol.equals("FotaStage_22_TwsProgramDiffFotaStorage")) {
                    if (mFotaCallback != null){

                        // progress covers both earbuds, so the range is doubled
                        if(isUpdateHalfDone){
                            mFotaCallback.onFotaProgress(current+total, total*2);
                        }else{
                            mFotaCallback.onFotaProgress(current, total*2);
                        }
                    }
                }
            });

        }

        @Override
        public void onBatteryStatusReceived(byte b, int batteryValue) {
            // 0 = agent, 1 = client
            switch (b) {
                case 0:
                    RLog.d(TAG, "onBatteryStatusReceived : AGENT : "+batteryValue+" % ");
                    break;
                case 1:
                    RLog.d(TAG, "onBatteryStatusReceived : CLIENT : "+batteryValue+" % ");
                    break;
            }

        }

        @Override
        public void onVersionReceived(byte b, String version) {
            // Uses the same 0/1 side coding as battery status; any other byte is left unlogged.
            switch (b) {
                case 0:
                    RLog.d(TAG, "onVersionReceived AGENT: " + version);
                    break;
                case 1:
                    RLog.d(TAG, "onVersionReceived CLIENT: " + version);
                    break;
            }


        }

        @Override
        public void onAgentChannelReceived(boolean b) {

            String msg = "onAgentChannelReceived is ";
            // true is logged as the right side, false as the left.
            msg += b? "Right Side":"Left Side";
            RLog.d(TAG, msg);


        }

        @Override
        public void notifyStateEnum(byte b, String s) {
            // State strings are logged per side with the same 0/1 coding; other values are
            // ignored.
            switch (b){
                case 0:
                    RLog.d(TAG, "notifyStateEnum AGENT = " + s);
                    break;
                case 1:
                    RLog.d(TAG, "notifyStateEnum CLIENT = " + s);
                    break;
            }
        }
    };

    /**
     * Connection events are only logged, except OnConnected, which asks the OTA manager for dual
     * update info.
     */
    private final OnLorvevelConnStateListener mSppStateListener = new OnLorvevelConnStateListener() {

        @Override
        public void OnConnecting() {
            RLog.d(TAG, "OnConnecting");
        }

        @Override
        public void OnConnected(String addr) {

            // Runs on every OnConnected, so each reconnect also triggers a fresh dual info query.
            mLorvevelOtaMgr.queryDualFotaInfo();
            RLog.d(TAG, "OnConnected");

        }

        @Override
        public void OnDisConnecting() {
            RLog.d(TAG, "OnDisConnecting");
        }

        @Override
        public void OnDisconnected() {
            RLog.d(TAG, "OnDisconnected");
        }

        @Override
        public void OnUnexpectedDisconnected() {
            RLog.d(TAG, "OnUnexpectedDisconnected");
        }

        @Override
        public void OnConnectionTimeout() {
            RLog.d(TAG, "OnConnectionTimeout");
        }

    };
}
