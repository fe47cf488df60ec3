// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): base of the FOTA stages (not
// the vendor's code).
package com.norneza.android.lib.fota.stage;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.fotaError.ErrorEnum;
import com.norneza.android.lib.fota.fotaError.FotaErrorMsg;
import com.norneza.android.lib.transport.LorvevelLink;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A stage builds its RACE commands (type 5A, id mRaceId) in genRacePackets, sends up to
 * getPrePollSize() of them at once and one more per response, and is completed once every command
 * has a response (type 5B, same id) with status 0 that its parsePayloadAndCheckCompeted accepted.
 * A retry resends the commands still unanswered; the third retry ends the stage with an error.
 */
public abstract class FotaStage implements ILorvevelFotaStage {
    protected static final String CMD = "cmd";
    private static final int RETRY_LIMIT = 3;
    private static int sDelayPollTime;
    private static int sPrePollSize = 1;
    private static InputStream sImageStream;
    private static byte[] sImage = new byte[0];

    protected int mRaceId;
    protected FotaStageEnum mFotaStageIndex = FotaStageEnum.None;
    protected Queue<RacePacket> mCmdPacketQueue = new ConcurrentLinkedQueue<>();
    protected Map<String, RacePacket> mCmdPacketMap = Collections.synchronizedMap(new LinkedHashMap<String, RacePacket>());
    protected LorvevelLink mLorvevelLink;
    protected LorvevelRaceOtaMgr mOtaMgr;
    protected boolean mIsRespSuccess;
    protected int mStatusCode;
    protected SKIP_TYPE mSkipType = SKIP_TYPE.None;

    private final Map<SKIP_TYPE, LinkedList<FotaStage>> mSkipStages = new EnumMap<>(SKIP_TYPE.class);
    private volatile boolean mIsStopped;
    private boolean mIsErrorOccurred;
    private ErrorEnum mErrorCode = ErrorEnum.SUCCESS;
    private String mErrorMsg;
    private int mRetryCount;

    public FotaStage(LorvevelRaceOtaMgr otaMgr) {
        mOtaMgr = otaMgr;
        mLorvevelLink = otaMgr.getLorvevelLink();
    }

    public abstract void genRacePackets();

    /** raw is the whole response frame, status its byte 6. */
    public abstract void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen);

    /** Pause in ms before each command is sent. */
    public static void setDelayPollTime(int ms) {
        sDelayPollTime = ms;
    }

    /** How many commands a stage sends before waiting for responses. */
    public static void setPrePollSize(int size) {
        sPrePollSize = Math.max(1, size);
    }

    public static int getPrePollSize() {
        return sPrePollSize;
    }

    public void addStageForPartialSkip(SKIP_TYPE type, FotaStage stage) {
        mSkipStages.computeIfAbsent(type, t -> new LinkedList<>()).add(stage);
    }

    @Override
    public void start() {
        mIsStopped = false;
        mRetryCount = 0;
        mCmdPacketQueue.clear();
        mCmdPacketMap.clear();
        genRacePackets();
        sendWindow();
    }

    @Override
    public void stop() {
        mIsStopped = true;
        mCmdPacketQueue.clear();
        if (!mIsErrorOccurred) mErrorCode = ErrorEnum.USER_CANCELLED;
    }

    @Override
    public boolean isStopped() {
        return mIsStopped;
    }

    @Override
    public boolean isRespStatusSuccess() {
        return mIsRespSuccess;
    }

    @Override
    public boolean isErrorOccurred() {
        return mIsErrorOccurred;
    }

    @Override
    public boolean isCompleted() {
        return getTotalTaskCount() > 0 && getCompletedTaskCount() == getTotalTaskCount();
    }

    @Override
    public boolean isCmdQueueEmpty() {
        return mCmdPacketQueue.isEmpty();
    }

    @Override
    public boolean isRetryUpToLimit() {
        return mRetryCount >= RETRY_LIMIT;
    }

    @Override
    public boolean isExpectedResp(int raceId, int raceType, byte[] raw) {
        return raceId == mRaceId && raceType == getRespType();
    }

    @Override
    public synchronized void handleResp(int raceId, byte[] raw, int raceType) {
        int done = getCompletedTaskCount();
        mIsRespSuccess = false;
        mStatusCode = raw.length > 6 ? raw[6] : -1;
        parsePayloadAndCheckCompeted(raceId, raw, (byte) mStatusCode, raw.length);
        if (getCompletedTaskCount() > done) mIsRespSuccess = true;
        else if (!mIsErrorOccurred) mErrorCode = ErrorEnum.ERROR_STATUS;
    }

    @Override
    public int getCompletedTaskCount() {
        int n = 0;
        synchronized (mCmdPacketMap) {
            for (RacePacket p : mCmdPacketMap.values()) if (p.isRespStatusSuccess()) n++;
        }
        return n;
    }

    @Override
    public int getTotalTaskCount() {
        return mCmdPacketMap.size();
    }

    @Override
    public int getWaitingRespCount() {
        return Math.max(0, getTotalTaskCount() - getCompletedTaskCount() - mCmdPacketQueue.size());
    }

    @Override
    public int getRespType() {
        return 0x5B;
    }

    /** A skip type with no stages registered counts as None (All_stages is passed on regardless). */
    @Override
    public SKIP_TYPE getSkipType() {
        return mSkipType == SKIP_TYPE.All_stages || mSkipStages.containsKey(mSkipType) ? mSkipType : SKIP_TYPE.None;
    }

    @Override
    public LinkedList<FotaStage> getStagesForSkip(SKIP_TYPE type) {
        return mSkipStages.get(type);
    }

    /** Sends the next queued command and (re)arms the manager's response timer. */
    @Override
    public void pollCmdQueue() {
        RacePacket p = mIsStopped ? null : mCmdPacketQueue.poll();
        if (p == null) return;
        if (sDelayPollTime > 0) {
            try {
                Thread.sleep(sDelayPollTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        mLorvevelLink.sendCommand(p.getRawFotaMode());
        if (mOtaMgr.isLongPacketMode()) mOtaMgr.startLongPacketTimer();
        else mOtaMgr.startRespTimer();
    }

    /** Retry: puts the sent but unanswered commands back in front of the queue and sends again. */
    @Override
    public void prePoolCmdQueue() {
        mRetryCount++;
        List<RacePacket> again = new ArrayList<>();
        synchronized (mCmdPacketMap) {
            for (RacePacket p : mCmdPacketMap.values()) {
                if (!p.isRespStatusSuccess() && !mCmdPacketQueue.contains(p)) again.add(p);
            }
        }
        again.addAll(mCmdPacketQueue);
        mCmdPacketQueue.clear();
        mCmdPacketQueue.addAll(again);
        sendWindow();
    }

    @Override
    public FotaStageEnum getFotaStageIndex() {
        return mFotaStageIndex;
    }

    /** A stage that ran out of retries without an error of its own reports a response timeout. */
    @Override
    public ErrorEnum getErrorCode() {
        return mErrorCode == ErrorEnum.SUCCESS ? ErrorEnum.RESPONSE_TIMEOUT : mErrorCode;
    }

    @Override
    public String getErrorMsg() {
        return mErrorMsg != null ? mErrorMsg : FotaErrorMsg.findErrorMsg(getErrorCode());
    }

    /** Read of an NV key (RACE_NVKEY_READFULLKEY 0x0A00); the stage then expects that id. */
    protected RacePacket genReadNvKeyPacket(byte[] nvKeyId) {
        mRaceId = 0x0A00;
        return new RacePacket((byte) 0x5A, mRaceId, nvKeyId);
    }

    protected void addCmd(String key, byte... payload) {
        RacePacket p = new RacePacket((byte) 0x5A, mRaceId, payload);
        mCmdPacketQueue.offer(p);
        mCmdPacketMap.put(key, p);
    }

    /** Marks the command stored under key as answered if status is 0. */
    protected boolean markDone(String key, byte status) {
        RacePacket p = mCmdPacketMap.get(key);
        if (status != 0 || p == null) return false;
        p.setIsRespStatusSuccess();
        return true;
    }

    /** The manager stops the stage and reports this once the response that set it is accepted. */
    protected void setError(ErrorEnum error, String msg) {
        mIsErrorOccurred = true;
        mErrorCode = error;
        mErrorMsg = msg;
    }

    /** The firmware image: the manager's stream (or the agent's one), read once per stream. */
    protected byte[] readImage() {
        InputStream in = mOtaMgr.getFotaInputStream();
        if (in == null) in = mOtaMgr.getFotaInputStreamAgent();
        synchronized (FotaStage.class) {
            if (in != sImageStream) {
                sImageStream = in;
                sImage = new byte[0];
                if (in != null) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                        sImage = out.toByteArray();
                    } catch (IOException e) {
                        mLorvevelLink.logToFile("FotaStage", "read image: " + e);
                    }
                }
            }
            return sImage;
        }
    }

    protected static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    protected static int le32(byte[] raw, int offset) {
        return ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).getInt(offset);
    }

    private void sendWindow() {
        for (int i = 0; i < sPrePollSize && !mCmdPacketQueue.isEmpty(); i++) pollCmdQueue();
    }
}
