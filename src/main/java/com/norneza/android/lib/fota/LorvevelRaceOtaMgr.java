/*
 * Drives firmware updates of one device or of an agent/partner pair (TWS) over a LorvevelLink.
 * Each public start or query method rebuilds mStagesQueue, wires the skip lists between stages and
 * calls startPollStagetQueue. From then on, mOnRacePacketListener receives every packet, hands it
 * to mCurrentStage, and either polls that stage's next command or advances to the next queued
 * stage. Three things resend commands when replies stop: the 9000 ms timers that run RetryTask,
 * and the LongPacketTimer thread. Results, progress, available actions and errors go out to every
 * listener in mAppLayerListeners, and cancellation ends with a FotaStage_06_Cancel stage sent from
 * CancelTask.
 */
package com.norneza.android.lib.fota;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.fota.actionEnum.DualActionEnum;
import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;
import com.norneza.android.lib.fota.fotaError.ErrorEnum;
import com.norneza.android.lib.fota.fotaError.FotaErrorMsg;
import com.norneza.android.lib.fota.fotaSetting.FotaDualSettings;
import com.norneza.android.lib.fota.fotaSetting.FotaSingleSettings;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;
import com.norneza.android.lib.fota.stage.FotaStage_00_Start;
import com.norneza.android.lib.fota.stage.FotaStage_06_Cancel;
import com.norneza.android.lib.fota.stage.FotaStage_07_GetModelName;
import com.norneza.android.lib.fota.stage.ILorvevelFotaStage;
import com.norneza.android.lib.fota.stage.for153xMCE.Dst;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_00_InquiryFota;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_00_QueryState;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_01_StartTranscation;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_04_CheckIntegrity;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_05_Commit;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_11_DiffFlashPartitionEraseStorage;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_12_ProgramDiffFotaStorage;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_13_GetPartitionEraseStatusStorage;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_14_ComparePartitionV2Storage;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_WriteState;
import com.norneza.android.lib.fota.stage.forTws.FotaStageRoleSwitch;
import com.norneza.android.lib.fota.stage.forTws.FotaStageTwsCommit;
import com.norneza.android.lib.fota.stage.forTws.FotaStageTwsQueryPartition;
import com.norneza.android.lib.fota.stage.forTws.FotaStageTwsWriteState;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_00_CheckAgentChannel;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_00_GetAgentClientVersion;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_00_TwsGetBatery;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_00_TwsQueryState;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_01_TwsStartTranscation;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_21_TwsDiffFlashPartitionEraseStorage;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_22_TwsProgramDiffFotaStorage;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_23_TwsGetPartitionEraseStatusStorage;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_24_TwsComparePartitionV2Storage;
import com.norneza.android.lib.transport.LorvevelLink;
import com.norneza.android.lib.transport.PacketParser.OnRacePacketListener;
import com.norneza.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.norneza.android.lib.util.Converter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs FOTA as a queue of stages, one at a time. Each response passed in by LorvevelLink either
 * advances the current stage or moves on to the next one. Timers and the long packet thread resend
 * commands when responses stop arriving.
 */
public class LorvevelRaceOtaMgr {

    // FotaStage
    protected Queue<ILorvevelFotaStage> mStagesQueue;
    /**
     * Stage counters that feed notifyAppListenerProgress: the total is the queue size when polling
     * starts, and the completed count also absorbs stages removed by a skip, so the two meet when
     * the last stage finishes.
     */
    protected int mTotalStageCount;
    protected int mCompletedStageCount;
    protected ILorvevelFotaStage mCurrentStage;
    private Dst mAwsPeerdst;
    private static final String TAG = "LorvevelRaceFotaMgr";

    // Timer
    private Timer mTimerForRespTimeout;
    private Timer mTimerForRetryTask;
    private Timer mTimerActiveDisconnect;

    // data
    protected volatile int mHistoryState = 0xFFFF;
    /**
     * Both TWS states start at 0xFFFF, a value that no explicit branch of handleTwsQueriedStates
     * matches, so until setAgentClientFotaState runs they fall to the final StartFota branch.
     */
    protected volatile int mAgentFotaState = 0xFFFF;
    protected volatile int mPartnerFotaState = 0xFFFF;
    protected int mBatteryThrd;

    protected boolean mIsTws = false;

    // Fota settings
    protected FotaSingleSettings mFotaSingleSettings = new FotaSingleSettings();
    protected FotaDualSettings mFotaDualSettings = new FotaDualSettings();

    /**
     * Gates only the StartFota and RestartFota suggestions in the two state handlers;
     * RestartNvKeyUpdate, RoleSwitch, StartNvKeyUpdate and the commit actions are offered
     * regardless.
     */
    protected boolean mIsFlashOperationAllowed = true;

    private Timer mTimerReconnect;
    protected LorvevelLink mLorvevelLink;
    protected Context mCtx;
    private InputStream mFotaInputStream;
    private InputStream mFotaInputStream_Agent;
    private InputStream mFotaInputStream_Partner;

    private int mFotaPartitionLength;
    private int mFotaPartitionStartAddress = 0xFF;
    private byte mFotaStorageType = -1;
    private byte mPartitionId = 0;
    public static final int ROM_START_ADDRESS = 0;


    private long mFotaInputStreamSize;
    private boolean mQueryAddressIsUnreasonable = false;
    private boolean mIsCientExisting;
    private boolean mIsReconnected = false;

    /**
     * Keyed by the caller's tag, so registering a second listener under an existing tag replaces
     * the first; every notify method walks the values and skips null entries.
     */
    private ConcurrentHashMap<String, OnLorvevelFotaStatusClientAppListener> mAppLayerListeners;
    public static int BOOT_REASON = 0x0001;
    public static int DUMP_INFO = 0x0002;
    public static int DUMP_COMPLETE = 0x0003;
    /**
     * Used for three waits: the per-response retry timer, the retry when a stage's command queue
     * is drained, and the total budget of LongPacketTimer, all in milliseconds.
     */
    private int TIMEOUT_RACE_CMD_NOT_RESP = 9000;
    /**
     * Interval of the long-packet thread: each time 3500 ms pass without a new command going out,
     * it checks whether another command may be sent.
     */
    private int TIMEOUT_LONG_PACKET = 3500;
    private LongPacketTimer mTimerForLongPacket;
    private boolean mIsLongPacketMode = false;
    /**
     * Maximum number of long-packet commands allowed to wait for a reply at once; LongPacketTimer
     * subtracts the stage's waiting-response count from it to decide whether to send more.
     */
    private int mLongPacketCmdCount = 1;
    /**
     * Builds its own LorvevelLink from the context and registers both listeners under TAG.
     * Listener registration must come before any start method, because replies only reach the
     * stages through mOnRacePacketListener.
     */
    public LorvevelRaceOtaMgr(Context context) {
        mCtx = context;
        mLorvevelLink = new LorvevelLink(mCtx);
        mLorvevelLink.registerOnRacePacketListener(TAG, mOnRacePacketListener);
        mLorvevelLink.registerOnConnStateListener(TAG, mConnStateListener);
        mAppLayerListeners = new ConcurrentHashMap<>();
    }


    private Handler mHandler;
    /**
     * Shares an existing link instead of creating one; mCtx is left unset on this path, and the
     * packet and connection listeners are registered under the same TAG as in the other
     * constructor.
     */
    public LorvevelRaceOtaMgr(LorvevelLink lorvevelLink) {
        mLorvevelLink = lorvevelLink;
        mLorvevelLink.registerOnRacePacketListener(TAG, mOnRacePacketListener);
        mLorvevelLink.registerOnConnStateListener(TAG, mConnStateListener);
        mAppLayerListeners = new ConcurrentHashMap<>();
    }


    /**
     * Builds an info-only queue for a pair: agent channel, partition query, the versions and
     * batteries of role 0 then role 1, model name, and the TWS state query last. Nothing here
     * erases or programs flash. RacePacket is told no update is running.
     */
    public void queryDualFotaInfo(){
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "queryDualFotaInfo");
        renewStageQueue();
        RacePacket.setIsFotaStarted(false);
        mStagesQueue.offer(new FotaStage_00_CheckAgentChannel(this));
        mStagesQueue.offer(new FotaStageTwsQueryPartition(this));
        mStagesQueue.offer(new FotaStage_00_GetAgentClientVersion(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_00_GetAgentClientVersion(this, (byte) 1));
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 1));
        mStagesQueue.offer(new FotaStage_07_GetModelName(this));
        mStagesQueue.offer(new FotaStage_00_TwsQueryState(this));
        startPollStagetQueue();
    }

    /**
     * Same idea for a single device: inquiry, battery and version of role 0, model name, then the
     * state query. Its reply goes through setHistoryState into handleQueriedStates.
     */
    public void querySingleFotaInfo(){
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "querySingleFotaInfo");
        renewStageQueue();
        RacePacket.setIsFotaStarted(false);
        mStagesQueue.offer(new FotaStage_00_InquiryFota(this));
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_00_GetAgentClientVersion(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_07_GetModelName(this));
        mStagesQueue.offer(new FotaStage_00_QueryState(this));
        startPollStagetQueue();
    }


    /**
     * settings must be non-null, since its fields are read before the path is checked. A null
     * second path opens one combined image into mFotaInputStream. Otherwise separate agent and
     * partner streams are opened and mFotaInputStream stays null. Older streams are closed first
     * so that a restart does not leave files open.
     */
    public void startDualFota(String binFilePath, String binFilePath2, FotaDualSettings settings) throws IllegalArgumentException {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startDualFota Ver:1.3.1.1219");
        mLorvevelLink.logToFile(TAG, "agentFilePath:" + binFilePath);
        mIsTws = true;
        mFotaDualSettings = settings;
        mBatteryThrd = settings.batteryThreshold;
        FotaStage.setDelayPollTime(mFotaDualSettings.programInterval);
        FotaStage.setPrePollSize(mFotaDualSettings.programSlidingWindow);
        // Only the first path is validated; a missing file for either path surfaces as
        // FOTA_BIN_FILE_NOT_FOUND below rather than as an exception.
        if (binFilePath == null) throw new IllegalArgumentException("file path null");
        mLorvevelLink.logToFile(TAG, "fota bin: " + binFilePath);
        try {
            closeQuietly(mFotaInputStream);
            mFotaInputStream = null;
            closeQuietly(mFotaInputStream_Agent);
            mFotaInputStream_Agent = null;
            closeQuietly(mFotaInputStream_Partner);
            mFotaInputStream_Partner = null;
            if (binFilePath2 == null) {
                final File img = new File(binFilePath);
                mFotaInputStream = new FileInputStream(img);
            } else {
                mLorvevelLink.logToFile(TAG, "partnerFilePath:" + binFilePath2);
                final File binFileAgent = new File(binFilePath);
                mFotaInputStream_Agent = new FileInputStream(binFileAgent);
                final File binFilePartner = new File(binFilePath2);
                mFotaInputStream_Partner = new FileInputStream(binFilePartner);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // When the partner file is missing, the agent stream has already been opened, so it is
            // closed here before the error is reported and the stage queue is left untouched.
            closeQuietly(mFotaInputStream_Agent);
            mFotaInputStream_Agent = null;
            notifyAppListenerError(FotaStageEnum.None, ErrorEnum.FOTA_BIN_FILE_NOT_FOUND);
            return;
        }
        startTwsResumableEraseFotaV2Storage();
    }

    /**
     * Swallows close failures so that resetting the streams never aborts a start call; a null
     * stream is simply ignored.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) return;
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * In-memory variant: the whole image becomes mFotaInputStream and the separate agent/partner
     * streams are cleared, so the TWS stages read a single combined image. data == null throws
     * before any stream is touched.
     */
    public void startDualFota(byte[] data, byte[] data2, FotaDualSettings settings) throws IllegalArgumentException {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startDualFota Ver:1.3.1.1219");
        mIsTws = true;
        mFotaDualSettings = settings;
        mBatteryThrd = settings.batteryThreshold;
        FotaStage.setDelayPollTime(mFotaDualSettings.programInterval);
        FotaStage.setPrePollSize(mFotaDualSettings.programSlidingWindow);
        if (data == null) throw new IllegalArgumentException("file null");
        closeQuietly(mFotaInputStream_Agent);
        mFotaInputStream_Agent = null;
        closeQuietly(mFotaInputStream_Partner);
        mFotaInputStream_Partner = null;
        closeQuietly(mFotaInputStream);
        mFotaInputStream = new ByteArrayInputStream(data);
        startTwsResumableEraseFotaV2Storage();
    }


    public void cancelDualFota() {
        cancelFota(true);
    }

    public void cancelSingleFota() {
        cancelFota(false);
    }

    /**
     * Queues a single FotaStageRoleSwitch and flips mProgressRoleIndex between AGENT and PARTNER.
     * Setting mIsDoingRoleSwitch makes a later cancel wait for reconnection, and keeps a
     * disconnect from being reported as unexpected.
     */
    public void doRoleSwitch(){
        mIsDeviceCancelRequest = false;
        mIsDoingRoleSwitch = true;
        renewStageQueue();
        mStagesQueue.offer(new FotaStageRoleSwitch(this));
        startPollStagetQueue();
        if(mProgressRoleIndex== AgentPartnerParam.AGENT){
            mProgressRoleIndex= AgentPartnerParam.PARTNER;
        }
        else{
            mProgressRoleIndex= AgentPartnerParam.AGENT;
        }
    }
    /**
     * Sets mIsTws to false so that a later cancel() targets one device. The pre-poll window comes
     * from eraseSlidingWindow here, whereas the dual path uses programSlidingWindow.
     */
    public void startSingleFota(String binFilePath, FotaSingleSettings settings) {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startSingleFota Ver:1.3.1.1219");
        mLorvevelLink.logToFile(TAG, "filePath:" + binFilePath);
        mIsTws = false;
        mFotaSingleSettings = settings;
        mBatteryThrd = settings.batteryThreshold;
        FotaStage.setDelayPollTime(settings.programInterval);
        FotaStage.setPrePollSize(settings.eraseSlidingWindow);

        closeQuietly(mFotaInputStream);
        try {
            final File img = new File(binFilePath);
            mFotaInputStream = new FileInputStream(img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            notifyAppListenerError(FotaStageEnum.None, ErrorEnum.FOTA_BIN_FILE_NOT_FOUND);
            return;
        }
        startResumableEraseProgramFotaV2Storage();
    }

    /**
     * Unlike the file variant, this one leaves mIsTws and the previous mFotaInputStream as they
     * were and goes straight to the resumable single-device queue.
     */
    public void startSingleFota(byte[] data, FotaSingleSettings settings) {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startSingleFota Ver:1.3.1.1219");
        mFotaSingleSettings = settings;
        mBatteryThrd = settings.batteryThreshold;
        FotaStage.setDelayPollTime(settings.programInterval);
        FotaStage.setPrePollSize(settings.eraseSlidingWindow);

        if (data == null) throw new IllegalArgumentException("file null");
        mFotaInputStream = new ByteArrayInputStream(data);
        startResumableEraseProgramFotaV2Storage();
    }

    /**
     * Battery check, then commit. mIsDoingCommit makes cancelFota a no-op until OnConnected clears
     * the flag. The counters and first stage are set up inline, matching startPollStagetQueue.
     */
    public void startSingleCommit() {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startSingleCommit");
        mIsDoingCommit = true;
        renewStageQueue();
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_05_Commit(this));
        mTotalStageCount = mStagesQueue.size();
        mCurrentStage = mStagesQueue.poll();
        mCurrentStage.start();
    }

    /**
     * TWS commit: checks the batteries of role 0 and role 1 before FotaStageTwsCommit. It is
     * guarded by the same mIsDoingCommit flag as the single-device commit.
     */
    public void startTwsCommit() {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startTwsCommit");
        mIsDoingCommit = true;
        renewStageQueue();
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 1));
        mStagesQueue.offer(new FotaStageTwsCommit(this));
        mTotalStageCount = mStagesQueue.size();
        mCurrentStage = mStagesQueue.poll();
        mCurrentStage.start();
    }
    /**
     * Switches actionAfterStageNotCompleted from reply-type pacing to outstanding-reply pacing; it
     * has no effect on a stage that is already running, except for the next reply it handles.
     */
    public void enableLongPacketMode(boolean isEnable){
        mIsLongPacketMode = isEnable;
    }

    private boolean mIsEnableSingleActiveFotaPreparation;
    public void enableSingleActiveFotaPreparation(boolean isEnable){
        mIsEnableSingleActiveFotaPreparation = isEnable;
    }
    private boolean mIsEnableTwsActiveFotaPreparation;
    public void enableTwsActiveFotaPreparation(boolean isEnable){
        mIsEnableTwsActiveFotaPreparation = isEnable;
    }
    public LorvevelLink getLorvevelLink() {
        return mLorvevelLink;
    }

    public Dst getAwsPeerDst() {
        return mAwsPeerdst;
    }

    public void setAwsPeerDst(Dst dst) {
        mAwsPeerdst = dst;
    }

    private FotaDualSettings getFotaDualSettings() {
        return mFotaDualSettings;
    }

    /**
     * Logs on every call, because stages read the threshold at the moment they compare battery
     * levels.
     */
    public int getBatteryThrd() {
        mLorvevelLink.logToFile(TAG, "battery thrd: " + mBatteryThrd);
        return mBatteryThrd;
    }

    public InputStream getFotaInputStream() {
        return mFotaInputStream;
    }

    public InputStream getFotaInputStreamAgent() {
        return mFotaInputStream_Agent;
    }

    public InputStream getmFotaInputStream_Partner() {
        return mFotaInputStream_Partner;
    }

    public int getFotaInputStreamSize() {
        return (int) mFotaInputStreamSize;
    }

    public int getFotaPartitionStartAddress() {
        return mFotaPartitionStartAddress;
    }

    public void setFotaPartitionStartAddress(int fotaAddress) {
        mFotaPartitionStartAddress = fotaAddress;
    }

    public int getFotaStagePrePollSize() {
        return FotaStage.getPrePollSize();
    }

    public void setFotaStagePrePollSize(int size) {
        FotaStage.setPrePollSize(size);
    }

    public byte getFotaStorageType() {
        return mFotaStorageType;
    }

    public void setFotaStorageType(byte storageType) {
        mFotaStorageType = storageType;
    }

    public int getLongPacketCmdCount() {
        return mLongPacketCmdCount;
    }

    public void setLongPacketCmdCount(int longPacketCmdCount) {
        mLongPacketCmdCount = longPacketCmdCount;
    }
    private byte mPowerMode = 1;

    public byte getPowerMode() {
        return mPowerMode;
    }

    /**
     * Maps the two-byte single-device state to the action offered to listeners. Example: bytes
     * {0x11, 0x02} become 0x0211 in setHistoryState and lead to Commit, while 0x0230 always offers
     * RestartNvKeyUpdate. Any unlisted value, including the initial 0xFFFF, falls to StartFota.
     */
    protected void handleQueriedStates() {
        mLorvevelLink.logToFile(TAG, "handleQueriedStates");
        mLorvevelLink.logToFile(TAG, "mHistoryState= " + mHistoryState);

        switch (mHistoryState) {
            case 0x0200:
            case 0x0201:
            case 0x0210:
            case 0x0240:
            case 0x0310:
                // When flash operations are disallowed, these states produce no notification at
                // all, so the listener hears of no action.
                if (mIsFlashOperationAllowed) notifySingleAction(SingleActionEnum.StartFota);
                break;
            case 0x0220:
                if (mIsFlashOperationAllowed) notifySingleAction(SingleActionEnum.RestartFota);
                break;
            case 0x0230:
                notifySingleAction(SingleActionEnum.RestartNvKeyUpdate);
                break;
            case 0x0100:
            case 0x0101:
            case 0x0102:
            case 0x0103:
            case 0x0104:
                if (mIsFlashOperationAllowed) notifySingleAction(SingleActionEnum.StartFota);
                break;
            case 0x0211:
                notifySingleAction(SingleActionEnum.Commit);
                break;
            case 0xFFFF:
            default:
                if (mIsFlashOperationAllowed) notifySingleAction(SingleActionEnum.StartFota);
        }
    }

    /**
     * Combines the agent and partner states, and the first matching branch wins. Example: agent
     * 0x0301 with partner 0x0311 gives StartFota; both at 0x0311 gives TwsCommit; agent 0x0311
     * with any other partner state gives RoleSwitch. Only the final fallback depends on
     * mIsFlashOperationAllowed.
     */
    protected void handleTwsQueriedStates() {
        mLorvevelLink.logToFile(TAG, "handleTwsQueriedStates");
        mLorvevelLink.logToFile(TAG, "mAgentFotaState= " + mAgentFotaState);
        mLorvevelLink.logToFile(TAG, "mPartnerFotaState= " + mPartnerFotaState);

        if (mAgentFotaState == 0x0301 &&
                (mPartnerFotaState == 0x0301 ||
                        mPartnerFotaState == 0x0311)) {
            notifyDualAction(DualActionEnum.StartFota);
        } else if (mAgentFotaState == 0x0101 ||
                mAgentFotaState == 0x0310 ||
                mPartnerFotaState == 0x0310) {
            notifyDualAction(DualActionEnum.StartFota);
        } else if (mAgentFotaState == 0x0340 &&
                (mPartnerFotaState == 0x0101 ||
                        mPartnerFotaState == 0x0330)) {
            notifyDualAction(DualActionEnum.RoleSwitch);
        } else if (mAgentFotaState == 0x0101 &&
                (mPartnerFotaState == 0x0101 ||
                        mPartnerFotaState == 0x0330 ||
                        mPartnerFotaState == 0x0340)) {
            notifyDualAction(DualActionEnum.StartNvKeyUpdate);
        } else if ((mAgentFotaState == 0x0330 &&
                (mPartnerFotaState == 0x0101 ||
                        mPartnerFotaState == 0x0330 ||
                        mPartnerFotaState == 0x0340))) {
            notifyDualAction(DualActionEnum.StartNvKeyUpdate);
        } else if (mAgentFotaState == 0x0311 && mPartnerFotaState == 0x0311) {
            notifyDualAction(DualActionEnum.TwsCommit);
        } else if (mAgentFotaState == 0x0311) {
            notifyDualAction(DualActionEnum.RoleSwitch);
        } else {
            if (mIsFlashOperationAllowed) notifyDualAction(DualActionEnum.StartFota);
        }
    }


    /**
     * Decides how to continue a stage that is not yet complete after a successful reply, using one
     * of three pacing modes: drained queue, long-packet, or matching reply type.
     */
    private void actionAfterStageNotCompleted(int type) {
        // Every command has already been sent, so nothing is polled; a 9000 ms RetryTask is armed
        // instead and fires only if stopRspRelatedTimer is not reached by a later successful reply
        // first.
        if (mCurrentStage.isCmdQueueEmpty()) {
            mLorvevelLink.logToFile(TAG, "mCurrentStage.isCmdQueueEmpty()");
            mTimerForRetryTask = new Timer();
            mTimerForRetryTask.schedule(new RetryTask(), TIMEOUT_RACE_CMD_NOT_RESP);
        } else if (mIsLongPacketMode) {
            if (mCurrentStage.getWaitingRespCount() == 0) {
                if(mTimerForLongPacket!=null){
                    mTimerForLongPacket.interrupt();
                    mTimerForLongPacket = null;
                }
                mLorvevelLink.logToFile(TAG, mCurrentStage.getClass().getSimpleName() + ": send next cmd");
                mCurrentStage.pollCmdQueue();
            }
        } else {
            // Normal mode: a reply of the stage's own response type releases exactly one more
            // command; other types, such as indications, are counted but send nothing.
            if (type == mCurrentStage.getRespType()) {
                mLorvevelLink.logToFile(TAG, mCurrentStage.getClass().getSimpleName() + ": send next cmd");
                mCurrentStage.pollCmdQueue();
            }
        }
    }

    /**
     * Reports only stages still waiting in the queue; the running stage has already been polled
     * out. While the last stage runs, this returns false, and it also returns false before any
     * queue exists.
     */
    public boolean isBusy() {

        boolean isStageQueueBusy = false;
        if (mStagesQueue != null)
            isStageQueueBusy = mStagesQueue.size() != 0;
        return isStageQueueBusy;
    }
    /**
     * Latch that ignores every packet after the device has asked to cancel; each start, query,
     * role-switch, commit and cancel-command method resets it to false.
     */
    private boolean mIsDeviceCancelRequest;
    /**
     * Recognises a device-initiated cancel (type 0x5A, id 0x1C03) and handles it fully: it
     * replies, stops the stage, echoes the three fields back, then reports one specific error.
     * rawData must hold at least 9 bytes, because the payload fields start at offset 6.
     */
    private boolean isDeviceCancelRequest(int raceId, byte[] rawData, int raceType) {
        mLorvevelLink.logToFile(TAG, "isDeviceCancelRequest()");
        if (raceType == 0x5A && raceId == 0x1C03) {
            int offset = 6;
            // The three payload bytes are read as signed bytes, which is why the switch below
            // casts the 0xF0–0xF4 labels to byte.
            byte operation = rawData[offset];
            byte updateType = rawData[offset + 1];
            byte reason = rawData[offset + 2];

            mLorvevelLink.logToFile(TAG, String.format("isDeviceCancelRequest: %02X, %02X, %02X", operation, updateType, reason));
            //    1. send cancel response
            byte[] parameters = new byte[1];
            parameters[0] = 0x00;
            // The reply is a single zero byte under type 0x5B, sent before the stage is stopped so
            // that the device receives its acknowledgement even though local work is abandoned.
            RacePacket mainPacket = new RacePacket((byte) 0x5B, 0x1C03, parameters);
            mLorvevelLink.sendCommand(mainPacket.getRawFotaMode());

            //    2. stop cmd and clear stages
            if (mCurrentStage != null) mCurrentStage.stop();
            mStagesQueue.clear();

            //    3. send fota info indication
            parameters = new byte[3];
            parameters[0] = operation;
            parameters[1] = updateType;
            parameters[2] = reason;
            mainPacket = new RacePacket((byte) 0x5D, 0x1C03, parameters);
            mLorvevelLink.sendCommand(mainPacket.getRawFotaMode());

            // Every reason code ends in an error callback with stage None; codes that are not
            // listed become DEVICE_CANCELLED_FOTA_UNKNOWN_REASON rather than being ignored.
            switch (reason) {
                case 1:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_FAIL);
                    break;
                case 2:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_TIMEOUT);
                    break;
                case 3:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_PARTNER_LOSS);
                    break;
                case 4:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_NOT_ALLOWED);
                    break;
                case (byte) 0xF2:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_BT_OFF);
                    break;
                case (byte) 0xF0:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_SP_LOST);
                    break;
                case (byte) 0xF1:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_AGENT_LOST);
                    break;
                case (byte) 0xF4:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_UNEXPECTED_RHO_DONE);
                    break;
                case (byte) 0xF3:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_UNEXPECTED_RHO_ONGOING);
                    break;
                case 0:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED);
                    break;
                default:
                    notifyAppListenerError(FotaStageEnum.None, ErrorEnum.DEVICE_CANCELLED_FOTA_UNKNOWN_REASON);
            }

            return true;
        }
        return false;
    }

    public boolean isLongPacketMode() {
        return mIsLongPacketMode;
    }

    protected void notifyAgentIsRight(boolean isAgentRight) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.onAgentChannelReceived(isAgentRight);
        }
    }



    protected void notifyAppListenerConnected() {

    }

    private void notifyAppListenerCompleted(String msg) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyCompleted(msg);
        }

    }

    /**
     * Listeners receive enum ordinals, not names, so inserting or reordering FotaStageEnum or
     * ErrorEnum constants changes the numbers applications see.
     */
    public void notifyAppListenerError(FotaStageEnum fse, ErrorEnum error, String msg) {
        mLorvevelLink.logToFile(TAG, "notifyAppListenerError: " + msg);
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyError(fse.ordinal(), error.ordinal(), msg);
        }
    }

    public void notifyAppListenerError(FotaStageEnum fse, ErrorEnum error) {
        notifyAppListenerError(fse, error, FotaErrorMsg.findErrorMsg(error));
    }

    protected void notifyAppListenerInterrupted(String msg) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyInterrupted(msg);
        }
    }

    /**
     * Overall percentage = (stage fraction + completed stages) × 100 / total stages. Example: 3 of
     * 4 tasks done, 2 of 10 stages done gives (0.75 + 2) × 100 / 10 = 27.5, cast to 27. The math
     * is in float, so zero counts yield NaN or infinity instead of throwing. roleIndex is not used
     * in the calculation.
     */
    protected void notifyAppListenerProgress(AgentPartnerParam roleIndex, ILorvevelFotaStage stage, int completedTaskCount, int totalTaskCount) {
        int progress = (int) (((float) completedTaskCount / totalTaskCount + mCompletedStageCount) * 100.0F / mTotalStageCount);

        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null)
                listener.onProgressUpdated(
                        stage.getClass().getSimpleName(),
                        mCompletedStageCount,
                        mTotalStageCount,
                        completedTaskCount,
                        totalTaskCount,
                        progress);
        }
    }

    public void notifyAppListenerStatus(String msg) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyStatus(msg);
        }
    }

    public void notifyBatteryLevelLow() {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyBatterLevelLow();
        }
    }

    private void notifyClientExistence(boolean isExist) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyClientExistence(isExist);
        }
    }

    public void notifyDualAction(DualActionEnum dae) {
        mLorvevelLink.logToFile(TAG, "notifyDualAction: " + dae);
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.onAvailableDualActionUpdated(dae);
        }
    }

    public void notifySingleAction(SingleActionEnum sae) {
        mLorvevelLink.logToFile(TAG, "notifySingleAction: " + sae);
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.onAvailableSingleActionUpdated(sae);
        }
    }

    protected void notifyAppListenerUnexpectedlyDisconnected() {

    }

    /**
     * Forwards the raw state as hex text; the first argument is 0 for the agent or single device
     * and 1 for the partner.
     */
    private void notifyStageEnum(byte agentPartner, String hexString) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.notifyStateEnum(agentPartner, hexString);
        }
    }

    public void notifyModelName(final String modelName) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.onModelNameReceived(modelName);
        }
    }

    public void notifyBatteryStatus(byte agentPartner, int batteryLevel) {
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.onBatteryStatusReceived(agentPartner, batteryLevel);
        }
    }

    protected void queryAfterConnected() {
    }

    /**
     * Drains the remaining stages into a new queue, dropping those that the current stage lists
     * for this skip type, and then swaps the field. The lock is held on the old queue object, so
     * code that locks mStagesQueue afterwards uses the new one.
     */
    void reGenStageQueue(ILorvevelFotaStage.SKIP_TYPE skipType) {
        synchronized (mStagesQueue) {
            Queue<ILorvevelFotaStage> queue = new ConcurrentLinkedQueue<ILorvevelFotaStage>();
            LinkedList<FotaStage> skipStages = mCurrentStage.getStagesForSkip(skipType);
            ILorvevelFotaStage stage;
            while (mStagesQueue.size() > 0) {
                stage = mStagesQueue.poll();
                // Membership is decided by contains on the stage list, so a stage is dropped only
                // if it equals a registered skip entry; the order of the others is preserved.
                if (skipStages.contains(stage)) continue;
                else queue.add(stage);
            }
            mStagesQueue = queue;
        }

    }

    /**
     * A listener is stored under its tag; registering a second listener under the same tag
     * replaces the first.
     */
    public void registerListener(String tag, OnLorvevelFotaStatusClientAppListener listener) {
        mAppLayerListeners.put(tag, listener);
    }

    public void unregisterListener(final OnLorvevelFotaStatusClientAppListener listener) {
        // listeners are stored by tag, so remove the entry holding this listener
        mAppLayerListeners.values().remove(listener);
    }

    /**
     * Clears and resets the completed count only when an old queue exists, then always installs a
     * fresh concurrent queue, so callers may offer stages right after.
     */
    protected void renewStageQueue() {
        if (mStagesQueue != null) {
            mStagesQueue.clear();
            mCompletedStageCount = 0;
        }
        mStagesQueue = new ConcurrentLinkedQueue<ILorvevelFotaStage>();
    }

    /**
     * Shared by RetryTask and the long-packet thread: when connected and work is pending, it
     * either gives up with an error plus a reason-2 cancel, or resends through prePoolCmdQueue.
     */
    protected void retryAction() {
        mLorvevelLink.logToFile(TAG, "retryAction()");
        if (!mLorvevelLink.isConnected()) {
            mLorvevelLink.logToFile(TAG, "disconnected");
            return;
        }
        // Nothing is left to retry when no queue exists, or when the queue is empty and the
        // current stage is absent or stopped; a stopped stage with queued successors still
        // proceeds.
        if (mStagesQueue == null || (mStagesQueue.isEmpty()
                && (mCurrentStage == null || mCurrentStage.isStopped()))) {
            mLorvevelLink.logToFile(TAG, "stage queue is empty");
            return;
        }
        synchronized (mStagesQueue) {
            if (mCurrentStage == null) mCurrentStage = mStagesQueue.poll();
            // Once the stage's retry limit is reached, the stage is not resent; listeners get its
            // own error and the device receives the cancel command.
            if (mCurrentStage.isRetryUpToLimit()) {
                notifyAppListenerError(mCurrentStage.getFotaStageIndex(), mCurrentStage.getErrorCode(), mCurrentStage.getErrorMsg());
                sendCancelCmdByReason((byte) 2);
            } else mCurrentStage.prePoolCmdQueue();
        }
    }

    /**
     * Sends the cancel command directly, bypassing the stage queue; the payload is {7, target,
     * reason}, with target 3 when mIsTws is set and 1 otherwise.
     */
    private void sendCancelCmdByReason(byte reasonByte) {
        int target = mIsTws ? 3 : 1;
        RacePacket mainPacket =
                new RacePacket((byte) 0x5A, 0x1C03, new byte[]{7, (byte) target, reasonByte});
        mLorvevelLink.sendCommand(mainPacket.getRawFotaMode());
    }

    /**
     * Both arrays need at least two bytes and are read little-endian. Example: {0x11, 0x03}
     * becomes 0x0311. The agent text is reported under index 0 and the partner text under 1 before
     * the combined decision is made.
     */
    public void setAgentClientFotaState(byte[] agentState, byte[] partnerState) {
        String stageText = Converter.byte2HexStr(agentState);
        mLorvevelLink.logToFile(TAG, "RACE_FOTA_DUAL_DEVICES_QUERY_STATE agent state: " + stageText);
        notifyStageEnum((byte) 0, stageText);

        stageText = Converter.byte2HexStr(partnerState);
        mLorvevelLink.logToFile(TAG, "RACE_FOTA_DUAL_DEVICES_QUERY_STATE partner state: " + stageText);
        notifyStageEnum((byte) 1, stageText);

        mAgentFotaState = (int) (agentState[0] & 0xFF | (agentState[1] & 0xFF) << 8);
        mPartnerFotaState = (int) (partnerState[0] & 0xFF | (partnerState[1] & 0xFF) << 8);

        handleTwsQueriedStates();
    }

    private boolean mIsAgentRight;

    public void setAgentIsRight(boolean isAgentRight) {
        mIsAgentRight = isAgentRight;
        notifyAgentIsRight(isAgentRight);
    }

    private String mAgentVersion;

    public void setAgentVersion(byte[] ver) {

        // The version bytes are converted to text once, kept in mAgentVersion and delivered as
        // role 0; setClientVersion does the same for role 1.
        mAgentVersion = Converter.hexToAsciiString(ver);

        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null) listener.onVersionReceived((byte) 0, mAgentVersion);
        }
    }

    private String mClientVersion;

    public void setClientVersion(byte[] ver) {
        mClientVersion = Converter.hexToAsciiString(ver);
        Iterator<OnLorvevelFotaStatusClientAppListener> iterator = mAppLayerListeners.values().iterator();
        OnLorvevelFotaStatusClientAppListener listener;
        while (iterator.hasNext()) {
            listener = iterator.next();
            if (listener != null)
                listener.onVersionReceived((byte) 1, mClientVersion);
        }
    }

    public void setFlashOperationAllowed(boolean isAllowed) {
        mIsFlashOperationAllowed = isAllowed;
    }

    public void setFotaPartitionLength(int size) {
        mFotaPartitionLength = size;
    }

    /**
     * Important method.
     *
     * @param historyStateBytes bytes[0][1] maping fota state
     */
    public void setHistoryState(byte[] historyStateBytes) {
        mLorvevelLink.logToFile(TAG, "setHistoryState");

        String stageText = Converter.byte2HexStr(historyStateBytes);
        mLorvevelLink.logToFile(TAG, "RACE_FOTA_QUERY_STATE resp state: " + stageText);
        notifyStageEnum((byte) 0, stageText);

        // Little-endian: byte 0 is the low half, so {0x00, 0x02} gives 0x0200, which offers
        // StartFota when flash operations are allowed.
        mHistoryState = (int) (historyStateBytes[0] & 0xFF | (historyStateBytes[1] & 0xFF) << 8);

        handleQueriedStates();
    }

    public void setLongPacketCmdDelay(int time) {
        FotaStage.setDelayPollTime(time);
    }

    public void setPartitionId(byte id) {
        mPartitionId = id;
    }

    /**
     * Requires a non-empty queue, because the polled stage is started at once; the counters are
     * reset here so progress starts from zero for the new run.
     */
    protected void startPollStagetQueue() {
        mTotalStageCount = mStagesQueue.size();
        mCompletedStageCount = 0;
        mCurrentStage = mStagesQueue.poll();
        mCurrentStage.start();
    }

    public void startRespTimer() {
        startRespTimer(TIMEOUT_RACE_CMD_NOT_RESP);
    }

    /**
     * Cancels any pending retry or response timer before arming a new one, so at most one of the
     * two timers is waiting at a time.
     */
    protected synchronized void startRespTimer(int timeout) {
        stopRspRelatedTimer();
        mLorvevelLink.logToFile(TAG, "startRespTimer");
        mTimerForRespTimeout = new Timer();
        mTimerForRespTimeout.schedule(new RetryTask(), timeout);
    }

    /**
     * Resumable single-device update, with 14 stages. The same queryStateStage instance is offered
     * first and again last, so the state is re-read after the final write. Example skip: when the
     * compare stage reports All_stages after 6 stages, 5 are skipped, the count becomes 11, and
     * the last 3 bring it to 14.
     */
    public void startResumableEraseProgramFotaV2Storage() {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startResumableEraseProgramFotaV2Storage Ver:1.3.1.1219");
        renewStageQueue();
        mStagesQueue.offer(new FotaStage_00_Start(this, false));
        FotaStage_00_QueryState queryStateStage = new FotaStage_00_QueryState(this);
        mStagesQueue.offer(queryStateStage);
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_01_StartTranscation(this));

        FotaStage_13_GetPartitionEraseStatusStorage hashEarseStage = new FotaStage_13_GetPartitionEraseStatusStorage(this);
        FotaStage_14_ComparePartitionV2Storage comparePartitonStage = new FotaStage_14_ComparePartitionV2Storage(this);
        // Each FotaStage_WriteState records the given state value on the device, and its position
        // in the queue sets the order: 0x0200 before erase, 0x0201 and 0x0210 before program,
        // 0x0211 after the integrity check.
        FotaStage_WriteState writeStateStage200 = new FotaStage_WriteState(this, 0x0200);
        FotaStage_11_DiffFlashPartitionEraseStorage eraseStage = new FotaStage_11_DiffFlashPartitionEraseStorage(this);
        FotaStage_WriteState writeStateStage201 = new FotaStage_WriteState(this, 0x0201);
        FotaStage_WriteState writeStateStage210 = new FotaStage_WriteState(this, 0x0210);
        FotaStage_12_ProgramDiffFotaStorage programFotaStage = new FotaStage_12_ProgramDiffFotaStorage(this);
        FotaStage_04_CheckIntegrity checkIntegrityStage = new FotaStage_04_CheckIntegrity(this);
        FotaStage_WriteState writeStateStage211 = new FotaStage_WriteState(this, 0x0211);
        // setup locate stage skip type
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Compare_stages, comparePartitonStage);
        // Hash stage skip lists: Compare_stages drops only the compare stage; CompareErase_stages
        // also drops the 0x0200 write and the erase.
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, comparePartitonStage);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, writeStateStage200);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, eraseStage);
        // setup locate stage skip type
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, writeStateStage200);
        // Compare stage skip lists: Erase_stages drops the 0x0200 write and the erase. All_stages
        // drops everything up to and including programming, leaving the integrity check, the
        // 0x0211 write and the final query.
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, eraseStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage200);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, eraseStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage201);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage210);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, programFotaStage);

        mStagesQueue.offer(hashEarseStage);
        mStagesQueue.offer(comparePartitonStage);
        mStagesQueue.offer(writeStateStage200);
        mStagesQueue.offer(eraseStage);
        mStagesQueue.offer(writeStateStage201);
        mStagesQueue.offer(writeStateStage210);
        mStagesQueue.offer(programFotaStage);
        mStagesQueue.offer(checkIntegrityStage);
        mStagesQueue.offer(writeStateStage211);
        mStagesQueue.offer(queryStateStage);

        startPollStagetQueue();
    }

    /**
     * Replaces whatever is queued with one FotaStage_06_Cancel stage for the current mIsTws mode
     * and starts it immediately; it is used by CancelTask and by the packet handler's
     * stopped-stage path.
     */
    public void startSendCancelCmd(byte reasonByte) {
        mIsDeviceCancelRequest = false;


        renewStageQueue();
        mStagesQueue.offer(new FotaStage_06_Cancel(this, mIsTws, reasonByte));
        startPollStagetQueue();
    }
    /**
     * Resumable TWS update, with 18 stages. Each FotaStage_WriteState is followed by a
     * FotaStageTwsWriteState with the same value (0x0300, then 0x0301), then 0x0310 before
     * programming and 0x0311 after the integrity check. The same TwsQueryState instance is queued
     * at both ends.
     */
    public void startTwsResumableEraseFotaV2Storage() {
        mIsDeviceCancelRequest = false;
        mLorvevelLink.logToFile(TAG, "startTwsResumableEraseFotaV2Storage Ver:1.3.1.1219");
        renewStageQueue();

        mStagesQueue.offer(new FotaStage_00_Start(this, true));
        FotaStage_00_TwsQueryState queryStateStage = new FotaStage_00_TwsQueryState(this);
        mStagesQueue.offer(queryStateStage);
        FotaStage_23_TwsGetPartitionEraseStatusStorage hashEarseStage = new FotaStage_23_TwsGetPartitionEraseStatusStorage(this);
        FotaStage_24_TwsComparePartitionV2Storage comparePartitonStage = new FotaStage_24_TwsComparePartitionV2Storage(this);
        FotaStage_01_StartTranscation startTransferStage = new FotaStage_01_StartTranscation(this);
        FotaStage_01_TwsStartTranscation startTransferTwsStage = new FotaStage_01_TwsStartTranscation(this);
        FotaStage_WriteState writeStateStage300 = new FotaStage_WriteState(this, 0x0300);
        FotaStageTwsWriteState writeStateStage301 = new FotaStageTwsWriteState(this, 0x0300);
        FotaStage_21_TwsDiffFlashPartitionEraseStorage eraseStage = new FotaStage_21_TwsDiffFlashPartitionEraseStorage(this);
        FotaStage_WriteState writeStateStage310 = new FotaStage_WriteState(this, 0x0301);
        FotaStageTwsWriteState writeStateStage311 = new FotaStageTwsWriteState(this, 0x0301);
        FotaStage_WriteState writeStateStage320 = new FotaStage_WriteState(this, 0x0310);
        FotaStage_22_TwsProgramDiffFotaStorage programFotaStage = new FotaStage_22_TwsProgramDiffFotaStorage(this);
        FotaStage_04_CheckIntegrity checkIntegrityStage = new FotaStage_04_CheckIntegrity(this);
        FotaStage_WriteState writeStateStage321 = new FotaStage_WriteState(this, 0x0311);

        // setup locate stage skip type
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Compare_stages, comparePartitonStage);
        // Compare_stages on the hash stage drops the compare, the single start-transaction and the
        // first write of 0x0300 and of 0x0301, keeping the TWS start-transaction, the TWS writes
        // and the erase.
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Compare_stages, startTransferStage);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Compare_stages, writeStateStage300);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Compare_stages, writeStateStage310);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, comparePartitonStage);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, startTransferTwsStage);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, writeStateStage300);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, writeStateStage301);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, eraseStage);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, writeStateStage310);
        hashEarseStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.CompareErase_stages, writeStateStage311);
        // setup locate stage skip type
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, startTransferTwsStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, writeStateStage300);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, writeStateStage301);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, eraseStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, writeStateStage310);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Erase_stages, writeStateStage311);
        // Client_Erase_stages drops only the TWS-side start-transaction and the two
        // FotaStageTwsWriteState stages, so the agent-side writes and the erase still run.
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Client_Erase_stages, startTransferTwsStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Client_Erase_stages, writeStateStage301);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Client_Erase_stages, writeStateStage311);
        // All_stages drops everything from the TWS start-transaction through programming, except
        // the single start-transaction.
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, startTransferTwsStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage300);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage301);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, eraseStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage310);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage311);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, writeStateStage320);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.All_stages, programFotaStage);
        // Sinlge_StateUpdate_stages drops the single start-transaction and the
        // FotaStage_WriteState writes of 0x0300 and 0x0301.
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Sinlge_StateUpdate_stages, startTransferStage);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Sinlge_StateUpdate_stages, writeStateStage300);
        comparePartitonStage.addStageForPartialSkip(ILorvevelFotaStage.SKIP_TYPE.Sinlge_StateUpdate_stages, writeStateStage310);

        // Both battery checks are queued after the state query and before the hash stage, so a low
        // battery stops the run before any flash work is queued to run.
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 0));
        mStagesQueue.offer(new FotaStage_00_TwsGetBatery(this, (byte) 1));

        mStagesQueue.offer(hashEarseStage);
        mStagesQueue.offer(comparePartitonStage);
        mStagesQueue.offer(startTransferStage);
        mStagesQueue.offer(startTransferTwsStage);
        mStagesQueue.offer(writeStateStage300);
        mStagesQueue.offer(writeStateStage301);
        mStagesQueue.offer(eraseStage);
        mStagesQueue.offer(writeStateStage310);
        mStagesQueue.offer(writeStateStage311);
        mStagesQueue.offer(writeStateStage320);
        mStagesQueue.offer(programFotaStage);
        mStagesQueue.offer(checkIntegrityStage);
        mStagesQueue.offer(writeStateStage321);
        mStagesQueue.offer(queryStateStage);

        startPollStagetQueue();
    }

    public boolean checkAgentIsRight() {
        return mIsAgentRight;
    }
    private Timer mTimerSendCancelCmd;
    private boolean mIsCancledDuringRoleSwitch = false;
    private boolean mIsDoingRoleSwitch = false;
    private boolean mIsDoingCommit = false;
    /**
     * Returns without doing anything while a commit is in progress. Otherwise it stops the timers,
     * the long-packet thread and the current stage, empties the queue, and defers the actual
     * cancel command by 1000 ms through CancelTask.
     */
    private void cancelFota(boolean bTws) {

        if (mIsDoingCommit) {
            mLorvevelLink.logToFile(TAG, "cancelFota: mIsDoingCommit = " + mIsDoingCommit);
            return;
        }
        // During a role switch the cancel command is not sent from CancelTask; OnConnected sends
        // it once the link comes back.
        if(mIsDoingRoleSwitch){
            mIsCancledDuringRoleSwitch = true;
        }

        stopRspRelatedTimer();
        stopLongPacketTimer();
        if (mCurrentStage != null) {
            mLorvevelLink.logToFile(TAG, "stopping: " + mCurrentStage.getClass().getSimpleName());
            mCurrentStage.stop();
        }
        if (mStagesQueue != null) mStagesQueue.clear();
        // The mode is overwritten so that the deferred FotaStage_06_Cancel targets the pair or the
        // single device, as chosen by the public cancel method.
        mIsTws = bTws;
        mLorvevelLink.logToFile(TAG, "mTimerSendCancelCmd delay 1000ms");
        mTimerSendCancelCmd = new Timer();
        mTimerSendCancelCmd.schedule(new CancelTask(), 1000);
    }

    /**
     * Cancel fota.
     */
    public void cancel() {
        cancelFota(mIsTws);
    }
    /**
     * Only one watchdog thread runs at a time: any live one is interrupted and dropped before a
     * new thread starts.
     */
    public void startLongPacketTimer(){
        Log.d(TAG,"startLongPacketTimer()");
        stopLongPacketTimer();
        mTimerForLongPacket = new LongPacketTimer();
        mTimerForLongPacket.start();
    }
    /**
     * A thread that has already ended is left referenced; only a live thread is interrupted and
     * cleared.
     */
    public void stopLongPacketTimer(){
        if(mTimerForLongPacket!=null && mTimerForLongPacket.isAlive()){
            mLorvevelLink.logToFile(TAG,"stopLongPacketTimer()");
            mTimerForLongPacket.interrupt();
            mTimerForLongPacket = null;
        }
    }
    /**
     * Passed along with each progress notification; doRoleSwitch toggles it and CancelTask resets
     * it to AGENT.
     */
    public AgentPartnerParam mProgressRoleIndex = AgentPartnerParam.AGENT;
    /**
     * Entry point for every packet from the link. It is synchronized on the listener object, so
     * replies are handled one at a time. The order matters: the cancel latch first, then device
     * cancel detection, then filtering by stage, and only then handling.
     */
    private OnRacePacketListener mOnRacePacketListener = new OnRacePacketListener() {

        @Override
        public synchronized void handleRespOrInd(int raceId, byte[] rawData, int raceType) {
            mLorvevelLink.logToFile(TAG, "OnRacePacketListener");

            // After a device cancel, packets are dropped until a start method clears the latch.
            if(mIsDeviceCancelRequest) return;
            if (isDeviceCancelRequest(raceId, rawData, raceType)) {
                mIsDeviceCancelRequest = true;
                stopRspRelatedTimer();
                stopLongPacketTimer();
                return;
            }
            if (mCurrentStage == null) {
                mLorvevelLink.logToFile(TAG, "mCurrentStage == null");
                return;
            }
            mLorvevelLink.logToFile(TAG, "received raceId: " + String.format("%04X",raceId) + ", raceType: " + String.format("%02X",raceType));
            // A packet the stage doesn't expect is ignored and leaves the timers running, so a
            // missing expected reply still leads to a retry.
            if (!mCurrentStage.isExpectedResp(raceId, raceType, rawData)) {
                mLorvevelLink.logToFile(TAG, "not the expected race ID or Type");
                return;
            }

           // A stopped stage that still receives its reply reports the stage error and starts a
           // cancel, except during a role switch, where the cancel is sent after reconnection.
           if (mCurrentStage.isStopped()) {
                notifyAppListenerError(mCurrentStage.getFotaStageIndex(),mCurrentStage.getErrorCode(), mCurrentStage.getErrorMsg());
               if(!mIsCancledDuringRoleSwitch){
                   startSendCancelCmd((byte) 0);
               }
               return;
            }

            mCurrentStage.handleResp(raceId, rawData, raceType);
            // An unsuccessful status returns before the timers are stopped, so the pending
            // RetryTask resends the command later.
            if (!mCurrentStage.isRespStatusSuccess()) return;
            stopRspRelatedTimer();
            // A reply the stage judges as an error stops the stage and sends the cancel command
            // with reason 1 directly, without queueing a cancel stage.
            if (mCurrentStage.isErrorOccurred()) {
                mCurrentStage.stop();
                notifyAppListenerError(mCurrentStage.getFotaStageIndex(),
                        mCurrentStage.getErrorCode(),
                        mCurrentStage.getErrorMsg());
                sendCancelCmdByReason((byte) 1);
                return;

            }
            int completedTaskCnt = mCurrentStage.getCompletedTaskCount();
            int totalTaskCnt = mCurrentStage.getTotalTaskCount();

            if (mCurrentStage.isCompleted()) {   // current stage completed, start next stage
                mLorvevelLink.logToFile(TAG, "Completed: " + mCurrentStage.getClass().getSimpleName());
                mCompletedStageCount++;
                notifyAppListenerProgress(mProgressRoleIndex, mCurrentStage, completedTaskCnt, totalTaskCnt);

                String currStageName = mCurrentStage.getClass().getSimpleName();
                ILorvevelFotaStage.SKIP_TYPE skipType = mCurrentStage.getSkipType();
                LinkedList<FotaStage> skipStages = null;
                // Skipped stages are counted as completed before the queue is regenerated, so the
                // progress total stays reachable.
                if (skipType != ILorvevelFotaStage.SKIP_TYPE.None) {
                    skipStages = mCurrentStage.getStagesForSkip(mCurrentStage.getSkipType());
                    if (skipStages != null)
                        mCompletedStageCount += skipStages.size();
                }

                switch (skipType) {
                    case All_stages:
                        // With All_stages but no registered skip list, listeners are told the run
                        // was interrupted, yet the next queued stage is still polled below.
                        if (skipStages == null)
                            notifyAppListenerInterrupted("Interrupted: all partitions are the same, skip the other stages.");
                        else
                            reGenStageQueue(skipType);
                        break;
                    case Compare_stages:
                    case Erase_stages:
                    case Program_stages:
                    case CompareErase_stages:
                    case Client_Erase_stages:
                        reGenStageQueue(skipType);
                        break;

                    // Sinlge_StateUpdate_stages regenerates the queue only when a list exists,
                    // whereas the other skip types call reGenStageQueue unconditionally.
                    case Sinlge_StateUpdate_stages:
                        if (skipStages != null) reGenStageQueue(skipType);
                        break;
                    case None:
                        break;
                    default:
                        break;
                }

                // An empty queue means the whole run finished; the completion message names the
                // last stage that ran rather than the next one.
                mCurrentStage = mStagesQueue.poll();
                if (mCurrentStage == null)
                    notifyAppListenerCompleted("Completed:" + currStageName);
                else {
                    notifyAppListenerStatus("Started: " + mCurrentStage.getClass().getSimpleName());
                    mLorvevelLink.logToFile(TAG, "Started: " + mCurrentStage.getClass().getSimpleName());
                    mCurrentStage.start();
                }
            } else {
                // Progress is reported on every partial reply, and then one of the three pacing
                // rules decides whether another command goes out.
                notifyAppListenerProgress(mProgressRoleIndex, mCurrentStage, completedTaskCnt, totalTaskCnt);
                actionAfterStageNotCompleted(raceType);
            }
        }
    };
    /**
     * Runs 1000 ms after cancelFota on the Timer thread. It resets the role index, queues the
     * cancel stage unless a role switch deferred it, and then clears the queue. That clear cannot
     * remove the cancel stage, because startPollStagetQueue has already polled it into
     * mCurrentStage.
     */
    class CancelTask extends TimerTask {
        @Override
        public void run() {
            mProgressRoleIndex = AgentPartnerParam.AGENT;
            if(!mIsCancledDuringRoleSwitch){
                startSendCancelCmd((byte) 0);
            }
            mStagesQueue.clear();
            mTimerSendCancelCmd = null;

        }
    }
    /**
     * Watchdog thread for long-packet mode. It ticks every 5 ms and ends after sending one
     * command, after posting one retry, or on interrupt, disconnect or a null stage, so each wait
     * needs a new thread from startLongPacketTimer.
     */
    class LongPacketTimer extends Thread {
        /**
         * SystemClock.sleep ignores thread interruption, so this volatile flag is what actually
         * ends the loop promptly.
         */
        volatile boolean mmIsInterrupted = false;
        private static final int SLEEP_TIME = 5;
        @Override
        public void run() {
            super.run();
            mLorvevelLink.logToFile(TAG, "LongPacketTimer run()");
            int totoalTimeOutCnt = 0;
            while (true) {
                int innerTimeOutCnt = 0;
                // Two counters: the total counter caps the whole wait at 9000 ms, and the inner
                // counter measures 3500 ms windows.
                while (!mmIsInterrupted && totoalTimeOutCnt < TIMEOUT_RACE_CMD_NOT_RESP) {
                    SystemClock.sleep(SLEEP_TIME);
                    innerTimeOutCnt += SLEEP_TIME;
                    totoalTimeOutCnt += SLEEP_TIME;
                    if (mmIsInterrupted) {
                        mLorvevelLink.logToFile(TAG, "LongPacketTimer return");
                        return;
                    }
                    if (!mLorvevelLink.isConnected()) {
                        mLorvevelLink.logToFile(TAG, "LongPacketTimer disconnected");
                        return;
                    }
                    if (mCurrentStage == null) {
                        mLorvevelLink.logToFile(TAG, "LongPacketTimer: mCurrentStage is null ");
                        return;
                    }
                    // At 9000 ms the retry is posted to the main looper with a 1000 ms delay
                    // instead of being run here, so retryAction executes on the main thread.
                    if (totoalTimeOutCnt >= TIMEOUT_RACE_CMD_NOT_RESP) {
                        mLorvevelLink.logToFile(TAG, "LongPacketTimer: delay 1000 ms and then retryAction");
                        mHandler = new Handler(mLorvevelLink.getContext().getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                retryAction();
                            }
                        }, 1000);
                        return;
                    }
                    // after each long packet interval, send the next cmd if responses leave room for it
                    if (innerTimeOutCnt >= TIMEOUT_LONG_PACKET) {
                        // Free slots = allowed outstanding commands minus replies still awaited.
                        // Example: with a count of 2 and one reply pending, one slot is free and
                        // the next command goes out. With a count of 1 and one pending, nothing is
                        // sent and another window starts, until 9000 ms is reached.
                        int respCnt = mLongPacketCmdCount - mCurrentStage.getWaitingRespCount();
                        if (!mCurrentStage.isCmdQueueEmpty() && respCnt > 0) {
                            mCurrentStage.pollCmdQueue();
                            mLorvevelLink.logToFile(TAG, "LongPacketTimer: return");
                            return;
                        }
                        // Without a free slot or further commands, the window restarts; the total
                        // counter keeps growing toward the retry.
                        innerTimeOutCnt = 0;
                    }
                }
                mLorvevelLink.logToFile(TAG, "LongPacketTimer: return");
                return;
            }
        }
        /**
         * Sets the flag before calling Thread.interrupt so the polling loop sees it on its next 5
         * ms tick even though its sleep does not react to interruption.
         */
        @Override
        public void interrupt() {
            mLorvevelLink.logToFile(TAG, "LongPacketTimer: interrupt");
            mmIsInterrupted = true;
            super.interrupt();
        }
    }
    /**
     * Scheduled by startRespTimer and by the drained-queue case in actionAfterStageNotCompleted;
     * it runs retryAction on the Timer thread.
     */
    class RetryTask extends TimerTask {

        @Override
        public void run() {
            mLorvevelLink.logToFile(TAG, "RetryTask()");
            retryAction();
        }
    }


    /**
     * Cancels both retry timers and clears the references so that a later start creates new Timer
     * objects; calling it with nothing pending only logs.
     */
    synchronized void stopRspRelatedTimer() {
        mLorvevelLink.logToFile(TAG, "stopRspRelatedTimer");
        if (mTimerForRetryTask != null) {
            mTimerForRetryTask.cancel();
            mTimerForRetryTask = null;
            mLorvevelLink.logToFile(TAG, "mTimerForRetryTask.cancel()");
        }
        if (mTimerForRespTimeout != null) {
            mTimerForRespTimeout.cancel();
            mTimerForRespTimeout = null;
            mLorvevelLink.logToFile(TAG, "mTimerForRespTimeout.cancel()");
        }
    }

    /**
     * Connection events from the link: a reconnect settles a cancel deferred during a role switch,
     * and timeouts are reported as errors.
     */
    private OnLorvevelConnStateListener mConnStateListener = new OnLorvevelConnStateListener() {
        @Override
        public void OnConnected(String address) {
            notifyAppListenerConnected();
            // This is where a cancel deferred during a role switch is finally sent. All three
            // flags are then cleared, which also re-enables cancelFota after a commit.
            if(mIsCancledDuringRoleSwitch)startSendCancelCmd((byte) 0);
            mIsCancledDuringRoleSwitch = false;
            mIsDoingRoleSwitch = false;
            mIsDoingCommit = false;
            queryAfterConnected();
        }

        @Override
        public void OnConnecting() {
        }

        @Override
        public void OnDisConnecting() {
        }

        @Override
        public void OnDisconnected() {
            mLorvevelLink.logToFile(TAG, "OnDisconnected");
            // A disconnect during a role switch or commit is not forwarded to
            // notifyAppListenerUnexpectedlyDisconnected, which has no body in this class in any
            // case.
            if ( !mIsDoingRoleSwitch
                    &&!mIsDoingCommit
                    ) {
                notifyAppListenerUnexpectedlyDisconnected();
            }
        }

        @Override
        public void OnUnexpectedDisconnected() {
            mLorvevelLink.logToFile(TAG, "OnUnexpectedDisconnected");
            notifyAppListenerUnexpectedlyDisconnected();
        }

        @Override
        public void OnConnectionTimeout() {
            mLorvevelLink.logToFile(TAG, "OnConnectionTimeout");
            // Reported with stage None, because a connection timeout is not tied to any queued
            // stage.
            notifyAppListenerError(FotaStageEnum.None, ErrorEnum.CONNECTION_TIMEOUT);
        }
    };
}
