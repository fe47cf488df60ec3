/*
 * Drives a firmware update over mLorvevelLink for a single device or an agent/partner pair, on top
 * of the base OTA manager's query, stage and settings machinery. An application sets the file path
 * or bytes, address and UUID, registers listeners, and calls start(), which sets the packet mode
 * and either queries at once or asks for a connection. Queried device states reach
 * handleQueriedStates or handleTwsQueriedStates, which choose an action. The chosen action is kept
 * in mActingDualAction or mActingSingleAciton and, if flash operations are allowed, the transfer
 * starts one second later on the main looper. Stage progress becomes one 0–100 figure through
 * getStartPortion, and after startCommitProcess the acting action lets a later query tell a
 * finished update from a new one.
 */
package com.norneza.android.lib.fota;

import android.content.Context;
import android.os.Handler;

import com.norneza.android.lib.fota.actionEnum.DualActionEnum;
import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;
import com.norneza.android.lib.fota.fotaError.ErrorEnum;
import com.norneza.android.lib.fota.fotaError.FotaErrorMsg;
import com.norneza.android.lib.fota.stage.FotaStageEnum;
import com.norneza.android.lib.fota.stage.ILorvevelFotaStage;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_04_CheckIntegrity;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_11_DiffFlashPartitionEraseStorage;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_12_ProgramDiffFotaStorage;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_21_TwsDiffFlashPartitionEraseStorage;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_22_TwsProgramDiffFotaStorage;
import com.norneza.android.lib.transport.PacketParser.OnRaceMmiRoleSwitchIndListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LorvevelFotaMgrEx extends LorvevelRaceOtaMgr {
    /**
     * Tag for every log line, and the key under which the role-switch listener is registered with
     * the link.
     */
    private static final String TAG = "LorvevelFotaMgrEx";

    /***************************************************************************
     * Private fields
     ***************************************************************************/
    private byte[] mBinayFile; /** Set by applications */
    private String mFilePath; /** Set by applications */
    private String mBdAddress; /** Set by applications */
    private UUID mUUID; /** Set by applications */
    /**
     * Null entries are skipped at every notification, and registerLorvevelOtaListener keeps out
     * duplicates.
     */
    private List<LorvevelFotaListener> mLorvevelFotaListeners =
            new CopyOnWriteArrayList<LorvevelFotaListener>();
    /**
     * Last dual action accepted by notifyDualAction; it decides whether progress reaches listeners
     * and whether a repeated StartFota is ignored or read as a reboot.
     */
    private DualActionEnum mActingDualAction = DualActionEnum.UNKNOWN;
    /**
     * Single-device counterpart: StartFota while a transfer runs, Commit after startCommitProcess,
     * and UNKNOWN after start() or a reported reboot.
     */
    private SingleActionEnum mActingSingleAciton = SingleActionEnum.UNKNOWN;

    /***************************************************************************
     * Public methods
     ***************************************************************************/

    public LorvevelFotaMgrEx(Context context) {
        super(context);

        mLorvevelLink.logToFile(TAG,"LorvevelFotaMgrEx constructor");
        // Registered once per instance under TAG; a role value of 0x00 reaches listeners as
        // onRhoNotification.
        mLorvevelLink.registerOnRaceMmiRoleSwitchIndListener(TAG, mOnRaceMmiRoleSwitchIndListener);
    }

    public void setBinaryFile(byte[] files) {
        // The array reference is stored as given, and it is used only when mFilePath is null,
        // because the delayed start tasks try the path first.
        mBinayFile = files;
    }

    public void setFilePath(String filePath) {
        // Takes priority over the byte array when a transfer starts.
        mFilePath = filePath;
    }

    public void setBdAdress(String bdAddress) {
        // mBdAddress and mUUID are read only by start(), and only when the link is not yet
        // connected, so they must be set before that call.
        mBdAddress = bdAddress;
    }

    public void setUUID(UUID uUID) {
        mUUID = uUID;
    }

    /**
     * To check if the link is connected
     * @return true if connected, false otherwise.
     */
    public boolean isConnnected() {
       return mLorvevelLink.isConnected();
    }

    public void registerLorvevelOtaListener(LorvevelFotaListener listener) {
        // A listener equal to one already present is ignored, so each registered listener gets a
        // given event once.
        if (mLorvevelFotaListeners.contains(listener)) {
            return;
        }

        mLorvevelFotaListeners.add(listener);
    }

    public void unregisterLorvevelOtaListener(LorvevelFotaListener listener) {
        // Removing a listener during a callback is allowed: loops iterate a snapshot of the
        // copy-on-write list, so the removed listener may still get the current event.
        mLorvevelFotaListeners.remove(listener);
    }

    /**
     * Maps the progress of a stage to an over-all percentage and forwards it to the listeners.
     */
    @Override
    protected void notifyAppListenerProgress(AgentPartnerParam deviceType, ILorvevelFotaStage stage, int remainBytes, int beginRemain) {
        // A negative Start means the stage has no share of the bar, so nothing is logged or
        // reported for it.
        StartPortion startPortion = getStartPortion(stage);
        if (startPortion.Start < 0) {
            return;
        }

        int totalProgress;
        // For the four diff erase and program stages the fraction is (remainBytes + total -
        // beginRemain) / total. For example, FotaStage_12 with an erase count above 1, a total of
        // 100, beginRemain 40 and remainBytes 10 gives 15 + 70/100*84 = 73.8, which is cast down
        // to 73.
        if (stage instanceof FotaStage_21_TwsDiffFlashPartitionEraseStorage) {
            int doneCount = FotaStage_21_TwsDiffFlashPartitionEraseStorage.gTotalEraseCmdCount
                    - beginRemain/*rest*/;
            // The float cast makes the division fractional; only the final sum is truncated to an
            // int.
            totalProgress = (int) (startPortion.Start
                    + ((float)remainBytes + doneCount)/*done*/
                    / FotaStage_21_TwsDiffFlashPartitionEraseStorage.gTotalEraseCmdCount
                    * startPortion.TotalProgress);
        }
        else if (stage instanceof FotaStage_22_TwsProgramDiffFotaStorage) {
            int doneCount = FotaStage_22_TwsProgramDiffFotaStorage.gTotalProgramCmdCount
                    - beginRemain/*rest*/;
            totalProgress = (int) (startPortion.Start
                    + ((float)remainBytes + doneCount)/*done*/
                    / FotaStage_22_TwsProgramDiffFotaStorage.gTotalProgramCmdCount
                    * startPortion.TotalProgress);
        }
        else if (stage instanceof FotaStage_11_DiffFlashPartitionEraseStorage) {
            int doneCount = FotaStage_11_DiffFlashPartitionEraseStorage.gTotalEraseCmdCount
                    - beginRemain/*rest*/;
            totalProgress = (int) (startPortion.Start
                    + ((float)remainBytes + doneCount)/*done*/
                    / FotaStage_11_DiffFlashPartitionEraseStorage.gTotalEraseCmdCount
                    * startPortion.TotalProgress);
        }
        else if (stage instanceof FotaStage_12_ProgramDiffFotaStorage) {
            int doneCount = FotaStage_12_ProgramDiffFotaStorage.gTotalProgramCmdCount
                    - beginRemain/*rest*/;
            totalProgress = (int) (startPortion.Start
                    + ((float)remainBytes + doneCount)/*done*/
                    / FotaStage_12_ProgramDiffFotaStorage.gTotalProgramCmdCount
                    * startPortion.TotalProgress);
        }
        else {
            // Only the integrity check reaches this branch among the mapped stages. It scales
            // remainBytes / beginRemain over the span, so 5 of 10 gives 99 + 0.5 = 99.5, which is
            // reported as 99.
            totalProgress = (int) (startPortion.Start + (float)remainBytes/beginRemain * startPortion.TotalProgress);
        }
        
        mLorvevelLink.logToFile(TAG,"over-all progress: " + totalProgress + ", " + stage.getClass().getSimpleName());

        // Progress is forwarded only while a StartFota or TwsCommit dual action, or a single
        // StartFota, is acting; during a single Commit, for example, it is only logged.
        if (mActingDualAction == DualActionEnum.StartFota
            || mActingDualAction == DualActionEnum.TwsCommit
            || mActingSingleAciton == SingleActionEnum.StartFota) {

            for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
                if (listener != null) {
                    // The device is passed as the ordinal of its AgentPartnerParam value.
                    listener.onProgressChanged(deviceType.ordinal(), totalProgress);
                }
            }
        }
    }

    public String findErrorMsg(int index) {
        ErrorEnum[] errorEnums = ErrorEnum.values();
        // index is meant to be the second value listeners get in onFailed, an ErrorEnum ordinal;
        // any value at or past the enum's length yields the fixed fallback text.
        if (index < errorEnums.length) {
            return FotaErrorMsg.findErrorMsg(errorEnums[index]);
        }

        return "Unknown Error";
    }

    /**
     * Equiv. start(batteryThreshold, isLongPacketMode, isTws, dualMode, 2048);
     * @param batteryThreshold
     * @param isLongPacketMode
     * @param isTws
     * @param dualMode is not used
     */
    public void start(int batteryThreshold,
                      boolean isLongPacketMode,
                      boolean isTws,
                      boolean dualMode){
        start(batteryThreshold,
                isLongPacketMode,
                isTws,
                dualMode,
                2048);

    }

    /**
     * @param batteryThreshold
     * @param isLongPacketMode
     * @param isTws
     * @param dualMode is not used
     * @param perpacketSize is not used
     */
    public void start(int batteryThreshold,
                       boolean isLongPacketMode,
                       boolean isTws,
                       boolean dualMode,
                       int perpacketSize
                       ){
        mLorvevelLink.logToFile(TAG,"start()");

        // Both settings objects get the threshold, because the dual or single flow is chosen later
        // from mIsTws.
        mFotaDualSettings.batteryThreshold = batteryThreshold;
        mFotaSingleSettings.batteryThreshold = batteryThreshold;

        // Clearing both acting actions makes the next queried state start a transfer, rather than
        // being read as a repeat or as a reboot after a commit.
        mActingDualAction = DualActionEnum.UNKNOWN;
        mActingSingleAciton = SingleActionEnum.UNKNOWN;
        // Long-packet mode sets the long-packet command count to 3, the delay and the programming
        // interval to 200, and turns off active FOTA preparation. The other mode sets all three to
        // zero and turns preparation on.
        if (isLongPacketMode) {
            enableLongPacketMode(true);
            setLongPacketCmdCount(3);
            setLongPacketCmdDelay(200);
            enableSingleActiveFotaPreparation(false);
            enableTwsActiveFotaPreparation(false);
            mFotaDualSettings.programInterval = 200;
            mFotaSingleSettings.programInterval = 200;

        }
        else{
            enableLongPacketMode(false);
            setLongPacketCmdCount(0);
            setLongPacketCmdDelay(0);
            enableSingleActiveFotaPreparation(true);
            enableTwsActiveFotaPreparation(true);
            mFotaDualSettings.programInterval = 0;
            mFotaSingleSettings.programInterval = 0;
        }
        // Read by queryAfterConnected and startCommitProcess to pick the dual or the single path.
        mIsTws = isTws;
        // When the link is already connected, the state query starts at once; otherwise only a
        // connection is requested, using mBdAddress and mUUID.
        if (mLorvevelLink.isConnected()) {
            queryAfterConnected();
        } else {
            mLorvevelLink.connect(mBdAddress, mUUID);
        }
    }

    public void startCommitProcess(){
        mLorvevelLink.logToFile(TAG,"startCommitProcess()");
        // The TWS commit leaves mActingDualAction as it is. The single path marks Commit, so the
        // next matching queried state is reported as a reboot.
        if (mIsTws) {
            startTwsCommit();
        }
        else {
            mActingSingleAciton = SingleActionEnum.Commit;
            startSingleCommit();
        }

        // onCompleted is sent right after the commit call returns, not on any device reply.
        for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
            if (listener != null) {
                listener.onCompleted();
            }
        }
        mProgressRoleIndex = AgentPartnerParam.AGENT;
    }

    /**
     * Switches to long packet mode and disables the active FOTA preparation.
     */
    public void disableActiveMode(){
        mLorvevelLink.logToFile(TAG,"disableActiveMode()");
        // Applies the same link settings as start() with isLongPacketMode true, but leaves the
        // battery threshold and programInterval alone; a later start() overwrites all of them.
        enableLongPacketMode(true);
        setLongPacketCmdCount(3);
        setLongPacketCmdDelay(200);
        enableSingleActiveFotaPreparation(false);
        enableTwsActiveFotaPreparation(false);
    }

    /** 
     * This method will
     * - clear listeners
	 * - disconnect the link.
     */
    public void close() {
    	mLorvevelLink.logToFile(TAG,"close()");
        // Listeners are cleared before disconnecting, so no listener registered earlier hears of
        // anything after this; register again to reuse the instance.
        mLorvevelFotaListeners.clear();
        mLorvevelLink.disconnect();
    }

    @Override
    public void notifyDualAction(final DualActionEnum actionEnum) {
        mLorvevelLink.logToFile(TAG,"notifyDualAction");
        mLorvevelLink.logToFile(TAG,"actionEnum= " + actionEnum);
        mLorvevelLink.logToFile(TAG,"mActingDualAction= " + mActingDualAction);

        // A second StartFota while one is acting is ignored, so no second transfer is queued.
        if (DualActionEnum.StartFota == mActingDualAction
            && DualActionEnum.StartFota == actionEnum) {
            return;
        } else if (DualActionEnum.FotaComplete == mActingDualAction
            && DualActionEnum.StartFota == actionEnum) {
            // A StartFota that arrives after FotaComplete is read as the device coming back from a
            // reboot: the action is cleared and listeners are told, and no new transfer starts.
            mActingDualAction = DualActionEnum.UNKNOWN;

            notifyAppListenerRebooted();

            mLorvevelLink.logToFile(TAG,"mActingDualAction= " + mActingDualAction);
            return;
        }

        DualActionEnum action = actionEnum;
        // The action is recorded even when flash operations are not allowed, so the progress
        // gating and the repeat checks still see it.
        mActingDualAction = action;
        mLorvevelLink.logToFile(TAG,"mIsFlashOperationAllowed= " + mIsFlashOperationAllowed);
        if (!mIsFlashOperationAllowed) {
            return;
        }

        // Runs one second later on the main looper. The branch uses the actionEnum captured now,
        // not mActingDualAction at run time, and actions other than the three below do nothing
        // here.
        new Handler(mLorvevelLink.getContext().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DualActionEnum.StartFota == actionEnum) {
                    // A file path wins over the byte array; with neither set, no transfer starts
                    // and no listener is told.
                    if (null != mFilePath) {
                        startDualFota(mFilePath,
                                      null,
                                      mFotaDualSettings);
                    }
                    else if (null != mBinayFile) {
                        startDualFota(mBinayFile,
                                      null,
                                      mFotaDualSettings);
                    }
                }
                else if (DualActionEnum.TwsCommit == actionEnum) {
                    // Partner progress is forced to 100 before the transfer-complete callback.
                    for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
                        if (listener != null) {
                            listener.onProgressChanged(AgentPartnerParam.PARTNER.ordinal(), 100);
                        }
                    }

                    for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
                        if (listener != null) {
                            listener.onTransferCompleted();
                        }
                    }
                }
                else if(DualActionEnum.RoleSwitch==actionEnum){
                    doRoleSwitch();
                }
            }
        }, 1000);
    }

    /***************************************************************************
     * State handling and notifications
     ***************************************************************************/
    @Override
    protected void handleTwsQueriedStates() {
        mLorvevelLink.logToFile(TAG,"handleTwsQueriedStates()");
        mLorvevelLink.logToFile(TAG,"mAgentFotaState= " + mAgentFotaState);
        mLorvevelLink.logToFile(TAG,"mPartnerFotaState= " + mPartnerFotaState);
        // Every pair of states ends in exactly one notifyDualAction call. The result is RoleSwitch
        // when the agent reads 785 and the partner does not, TwsCommit when both read 785 while
        // StartFota is acting, and StartFota in every other case.
        if (mAgentFotaState == 65535) {
            if (mPartnerFotaState == 65535){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
            else if (mPartnerFotaState == 785){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
        }

        if (mAgentFotaState == 257) {
            if (mPartnerFotaState == 257){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
            else if (mPartnerFotaState == 785){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
        }

        if (mAgentFotaState == 785) {
            if (mPartnerFotaState == 785){
                // When both read 785 but no StartFota is acting, for example after start() cleared
                // it, a transfer is started instead of a commit.
                if (mActingDualAction == DualActionEnum.StartFota) {
                    notifyDualAction(DualActionEnum.TwsCommit);
                }
                else {
                    notifyDualAction(DualActionEnum.StartFota);
                }
                return;
            }
            else {
                notifyDualAction(DualActionEnum.RoleSwitch);
                return;
            }
        }
        else if (mAgentFotaState != 785) {
            if (mPartnerFotaState == 785){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
        }

        if (mAgentFotaState == 513) {
            if (mPartnerFotaState == 513){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
            else if (mPartnerFotaState == 785){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
        }
        else if (mAgentFotaState == 784) {
            if (mPartnerFotaState == 785){
                notifyDualAction(DualActionEnum.StartFota);
                return;
            }
        }
        
        notifyDualAction(DualActionEnum.StartFota);
    }

    @Override
    protected void handleQueriedStates() {
        mLorvevelLink.logToFile(TAG,"handleQueriedStates()");
        mLorvevelLink.logToFile(TAG,"mHistoryState= " + mHistoryState);
        mLorvevelLink.logToFile(TAG,"mActingSingleAciton= " + mActingSingleAciton);
        // For these five history values, a transfer is started unless one is already acting, or a
        // reboot is reported right after a commit. The value 529 reports transfer completion, and
        // any other value does nothing.
        if (257 == mHistoryState
                || 258 == mHistoryState
                || 512 == mHistoryState
                || 65535 == mHistoryState
                || 528 == mHistoryState) {

            // A repeated query during a running transfer must not start a second one.
            if (SingleActionEnum.StartFota == mActingSingleAciton) {
                return;
            }
            else if (SingleActionEnum.Commit == mActingSingleAciton) {
                mActingSingleAciton = SingleActionEnum.UNKNOWN;

                notifyAppListenerRebooted();

                mLorvevelLink.logToFile(TAG,"mActingSingleAciton= " + mActingSingleAciton);
                return;
            }

            // Marked before the permission check, so a later query sees StartFota and stays idle
            // even if no transfer was started.
            mActingSingleAciton = SingleActionEnum.StartFota;
            mLorvevelLink.logToFile(TAG,"mIsFlashOperationAllowed= " + mIsFlashOperationAllowed);
            if (!mIsFlashOperationAllowed) {
                return;
            }

            // Uses the same one-second main-looper delay and path-before-bytes rule as the dual
            // start.
            new Handler(mLorvevelLink.getContext().getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mFilePath) {
                        startSingleFota(mFilePath, mFotaSingleSettings);
                    }
                    else if (null != mBinayFile) {
                        startSingleFota(mBinayFile, mFotaSingleSettings);
                    }
                }
            }, 1000);
        }
        else if (529 == mHistoryState) {
            for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
                if (listener != null) {
                    listener.onTransferCompleted();
                }
            }
        }
    }

    @Override
    protected void queryAfterConnected(){
        mLorvevelLink.logToFile(TAG,"queryAfterConnected()");
        /**
         * If there is an unfinished task, start the response timer instead of
         * querying.
         */
        if (null == mStagesQueue || mStagesQueue.isEmpty()) {
            // With no pending stages, mIsTws, set by start(), chooses between the dual and the
            // single query.
            if (mIsTws) {
                queryDualFotaInfo();
            }
            else {
                querySingleFotaInfo();
            }
        }
        else {
            startRespTimer(2*1000);
        }
    }

    public void notifyAppListenerRebooted() {
        mLorvevelLink.logToFile(TAG,"notifyAppListenerRebooted");
        // Reached from both the single and the dual path, once the acting action shows that a
        // commit or a completion came before the new query.
        for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
            if (listener != null) {
                listener.onDeviceRebooted();
            }
        }
    }

    @Override
    protected void notifyAgentIsRight(boolean isAgentRight) {
        mLorvevelLink.logToFile(TAG,"notifyAgentIsRight");
        for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
            if (listener != null) {
                listener.onAgentChannelReceived(isAgentRight);
            }
        }
    }

    @Override
    public void notifyAppListenerError(FotaStageEnum stageEnum, ErrorEnum errorEnum, String errorMsg) {
        mLorvevelLink.logToFile(TAG,"stageEnum= " + stageEnum.ordinal() + ", errorEnum= " + errorEnum.ordinal());
        for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
            if (listener != null) {
                // Listeners get ordinals only; findErrorMsg maps the second value back to text.
                listener.onFailed(stageEnum.ordinal(), errorEnum.ordinal());
            }
        }
    }

    @Override
    protected void notifyAppListenerUnexpectedlyDisconnected() {
        mLorvevelLink.logToFile(TAG,"Unexpectedly Disconnected");
        for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
            if (listener != null) {
                // Uses the None stage ordinal with ABNORMALLY_DISCONNECTED, the same shape as
                // stage errors, so one onFailed handler serves both.
                listener.onFailed(FotaStageEnum.None.ordinal(), ErrorEnum.ABNORMALLY_DISCONNECTED.ordinal());
            }
        }
    }

    @Override
    protected void notifyAppListenerInterrupted(String errorMsg) {
        mLorvevelLink.logToFile(TAG,"Interrupted");
        for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
            if (listener != null) {
                listener.onFailed(FotaStageEnum.None.ordinal(), ErrorEnum.INTERRUPTED.ordinal());
            }
        }
    }

    @Override public void cancel() {
        mLorvevelLink.logToFile(TAG,"Cancel()");
        super.cancel();
    }

    /***************************************************************************
     * Inner classes
     ***************************************************************************/
    class StartPortion{
        /**
         * Percentage at which the stage's share begins; -1 means the stage is not mapped.
         */
        int Start;
        /**
         * Width of the stage's share in percent; in every mapped case, Start plus this is at most
         * 100.
         */
        int TotalProgress;

        public StartPortion(int s, int tp) {
            Start = s;
            TotalProgress = tp;
        }
    }

    /***************************************************************************
     * Private methods
     ***************************************************************************/
    private StartPortion getStartPortion(ILorvevelFotaStage stage) {
        // Erase takes 0–15 and program 15–99 when the erase count is above 1; otherwise program
        // takes 0–99. The integrity check takes 99–100, and an erase stage with a count of 1 or
        // less gets no share.
        if (stage instanceof FotaStage_21_TwsDiffFlashPartitionEraseStorage
            && FotaStage_21_TwsDiffFlashPartitionEraseStorage.gRealEraseCmdCount > 1) {
            return new StartPortion(0, 15);
        }

        if (stage instanceof FotaStage_22_TwsProgramDiffFotaStorage) {
            // Each program stage reads the erase count of its own flow: stage 21 for TWS and stage
            // 11 for single.
            if (FotaStage_21_TwsDiffFlashPartitionEraseStorage.gRealEraseCmdCount > 1) {
                return new StartPortion(15, 84);
            }

            return new StartPortion(0, 99);
        }

        if (stage instanceof FotaStage_04_CheckIntegrity) {
            return new StartPortion(99, 1);
        }

        if (stage instanceof FotaStage_11_DiffFlashPartitionEraseStorage
            && FotaStage_11_DiffFlashPartitionEraseStorage.gRealEraseCmdCount > 1) {
            return new StartPortion(0, 15);
        }

        if (stage instanceof FotaStage_12_ProgramDiffFotaStorage) {
            if (FotaStage_11_DiffFlashPartitionEraseStorage.gRealEraseCmdCount > 1) {
                return new StartPortion(15, 84);
            }

            return new StartPortion(0, 99);
        }

        // Any other stage is skipped by notifyAppListenerProgress.
        return new StartPortion(-1, 0);
    }

    private OnRaceMmiRoleSwitchIndListener mOnRaceMmiRoleSwitchIndListener = new OnRaceMmiRoleSwitchIndListener() {
        @Override
        public void OnRoleSwitched(byte role) {
            // Only role 0x00 is forwarded; other roles are ignored.
            if (role == 0x00) {
                for (LorvevelFotaListener listener : mLorvevelFotaListeners) {
                    if (listener != null) {
                        listener.onRhoNotification();
                    }
                }
            }
        }

    };

}
