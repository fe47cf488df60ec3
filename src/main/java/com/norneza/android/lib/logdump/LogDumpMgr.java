/*
 * Drives debug dumps from a connected device by queuing stage objects and starting the inherited
 * stage poller, then decodes the replies in three packet listeners. Air dump turns reply payloads
 * into text lines of 17 signed 16-bit values and sends them to a UI listener and an AirDumpLogger.
 * Mini and offline dumps first request a dump length and address, then queue one StageDump per
 * 256-byte page. Every page reply goes into an AirorhaLinkDbgLogRaw, and DUMP_COMPLETE is posted
 * to the Handler once the reply count reaches the page count. ANC dump feeds matching indications
 * into its own raw logger. Every request method except queryModuleInfoContinue calls
 * renewStageQueue before offering its stages.
 */
package com.norneza.android.lib.logdump;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.logdump.airdump.AirDumpLogger;
import com.norneza.android.lib.logdump.airdump.StageAirDump;
import com.norneza.android.lib.logdump.ancdump.StageAncDump;
import com.norneza.android.lib.logdump.minidump.StageDump;
import com.norneza.android.lib.logdump.minidump.StageGetBootReason;
import com.norneza.android.lib.logdump.minidump.StageGetDumpAddress;
import com.norneza.android.lib.logdump.offlinedump.StageAssert;
import com.norneza.android.lib.logdump.offlinedump.StageGetOfflineDumpAddress;
import com.norneza.android.lib.logdump.onlinedump.StageContinueQueryModuleInfo;
import com.norneza.android.lib.logdump.onlinedump.StageGetBuildInfo;
import com.norneza.android.lib.logdump.onlinedump.StageOnlineDump;
import com.norneza.android.lib.logdump.onlinedump.StageQueryModuleInfo;
import com.norneza.android.lib.logdump.onlinedump.StageSetModuleInfo;
import com.norneza.android.lib.mmi.LorvevelMmiMgr;
import com.norneza.android.lib.transport.LorvevelLink;
import com.norneza.android.lib.transport.PacketParser.OnRacePacketListener;
import com.norneza.android.lib.util.Converter;
import com.norneza.android.lib.util.logger.LogEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LogDumpMgr extends LorvevelMmiMgr {

    private static final String TAG = "LogDumpMgr";

    private OnStatusUiListener mAirDumpUiListener;
    private OnStatusUiListener mMiniDumpUiListener;
    /**
     * Set only by getReason and registerOfflineDumpListener, and used by the mini and offline dump
     * paths, so one of those two must be called before a dump.
     */
    private Handler mHandler;

    private AirDumpLogger mlogger;
    /**
     * Set to the current time in yyyyMMdd_HHmmss form each time a mini or offline dump starts, and
     * used in the dump file name.
     */
    public String timeStamp = "";
    /**
     * Holds a partial air-dump line across packets; created by startAirDump.
     */
    private StringBuilder mSb = null;

    /**
     * Count of page replies (event 0x0403). It is reset only by the two address-request methods,
     * not by the start methods.
     */
    private int mRespCount = 0;
    /**
     * Dump length divided by 256 using integer division, so a partial last page is not requested.
     */
    private int mPageCount = 0;
    AirorhaLinkDbgLogRaw mLogDumpRaw = null;

    private int mRetLength = 0;
    private int mRetAddress = 0;

    private OnRacePacketListener mAirDumpPacketListener = new OnRacePacketListener() {
        @Override
        public void handleRespOrInd(int eventId, byte[] params, int errorCode) {
            Log.d(TAG, "packet: " + Converter.byte2HexStr(params));

            int bytePos = 0;
            // The header takes bytes 0 to 5 and the payload starts at byte 6, so shorter packets
            // are dropped.
            if (params == null || params.length < 6)
                return;

            if (params[bytePos++] != 0x05) // length field, here is one byte
                return;

            if (params[bytePos++] != 0x5D) // command ID
                return;

            // 0xAC - 256 is -84, the value the byte 0xAC has as a signed Java byte. Comparing with
            // 0xAC directly would never match, because the byte is widened to int.
            if (params[bytePos++] != 0xAC - 256) // state
                return;

            int totalLength = Converter.BytesToShort(params[bytePos], params[bytePos - 1]);
            // The 2 bytes not counted in totalLength are removed. The rest must fit after the
            // 6-byte header, or the packet is dropped. Example: totalLength 36 gives 34 payload
            // bytes, which is 17 values and one full line.
            int payloadLength = totalLength - 2;
            if (payloadLength < 0 || payloadLength > params.length - 6)
                return;
            byte[] payload = new byte[payloadLength];
            System.arraycopy(params, 6, payload, 0, payloadLength);
            byte[] data = payload;

            int idx = 0;
            int num = 0;

            // every 17 values form one log line
            while (idx + 1 < data.length) {
                // Each value is built from data[idx+1] and data[idx] in that argument order. If
                // the payload length is odd, the loop condition skips the last byte.
                short raw = 0;
                raw = Converter.BytesToShort(data[idx + 1], data[idx]);
                num++;
                // num restarts at 0 for each packet, but mSb keeps values from earlier packets, so
                // a line flushed here can hold more than 17 values.
                mSb.append(raw);
                mSb.append(' ');
                if (num == 17) {
                    LogEvent logEvent = new LogEvent();
                    logEvent.logType = 2;
                    logEvent.logStr = mSb.toString().trim() + "\n";
                    // mAirDumpUiListener is called without a null check, so startAirDump must have
                    // received a listener.
                    mAirDumpUiListener.OnUpdateLog(logEvent.logStr);
                    mlogger.addEventToQueue(logEvent);
                    mSb.setLength(0);
                    num = 0;
                }
                idx += 2;
            }
        }

    };

    public LogDumpMgr(LorvevelLink lorvevelLink) {
        super(lorvevelLink);
    }

    /**
     * Start Air Dump
     *
     * @param listener callback for dump output
     */
    public void startAirDump(OnStatusUiListener listener) {
        // The listener is registered before the start stage is queued, and mlogger and mSb are
        // created before polling begins, so the first reply finds them ready.
        mLorvevelLink.registerOnRacePacketListener(TAG, mAirDumpPacketListener);
        this.mAirDumpUiListener = listener;
        mlogger = new AirDumpLogger();

        renewStageQueue();
        StageAirDump stage = new StageAirDump(this);

        // 0x01 asks the device to start the air dump; stopAirDump sends 0x00 in the same byte.
        stage.payload[0] = 0x01;
        mStagesQueue.offer(stage);
        mlogger.startLogger("AirDump");
        mSb = new StringBuilder();

        startPollStagetQueue();
    }

    public void stopAirDump() {
        renewStageQueue();
        StageAirDump stage = new StageAirDump(this);

        stage.payload[0] = 0x00;
        mStagesQueue.offer(stage);

        startPollStagetQueue();
        // Requires that startAirDump created mlogger.
        mlogger.stop();
    }

    public void registerMiniDumpListener(OnStatusUiListener listener) {
        mLorvevelLink.registerOnRacePacketListener(TAG, mMiniDumpPacketListener);
        mMiniDumpUiListener = listener;
    }

    private OnRacePacketListener mMiniDumpPacketListener = new OnRacePacketListener() {
        @Override
        public void handleRespOrInd(int eventId, byte[] params, int errorCode) {
            // GetBootReason
            if (eventId == 0x1E00) {
                byte[] reason = new byte[4];
                System.arraycopy(params, 7, reason, 0, 4);
                int payload = Converter.bytesToInt32(reason);
                mMiniDumpUiListener.OnUpdateLog("BOOT_REASON: " + Integer.toString(payload));
                Message msg = Message.obtain();
                msg.what = LorvevelRaceOtaMgr.BOOT_REASON;
                mHandler.sendMessage(msg);
            }

            // GetDumpAddress
            if (eventId == 0x1E02) {
                byte[] len = new byte[4];
                byte[] address = new byte[4];
                System.arraycopy(params, 7, len, 0, 4);
                // Only 3 address bytes are copied from offsets 11 to 13, and the fourth array byte
                // stays 0. params must have at least 14 bytes.
                System.arraycopy(params, 11, address, 0, 3);
                int length = Converter.bytesToInt32(len);
                int addr = Converter.bytesToInt32(address);
                mMiniDumpUiListener.OnUpdateLog("Length: " + Integer.toString(length) + " Address: " + Integer.toString(addr));
                // do dump action based on different size
                mPageCount = length / 256;
                // Unlike the offline path, the mini dump starts as soon as the address reply
                // arrives.
                startMiniDump(addr, mPageCount);
            }

            // Each page reply is queued raw for the file. Completion fires only when the count
            // equals mPageCount exactly; if the count passes it, completion never fires.
            if (eventId == 0x0403) {
                mLogDumpRaw.addRawBytesToQueue(params);
                mRespCount++;
                if (mRespCount == mPageCount) {
                    mLogDumpRaw.stop();
                    Message msg = Message.obtain();
                    msg.what = LorvevelRaceOtaMgr.DUMP_COMPLETE;
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Start Mini Dump
     *
     * @param addr       Address
     * @param pageCount  Page Count
     */
    public void startMiniDump(int addr, int pageCount) {
        // With zero pages no logger is created and DUMP_COMPLETE is posted at once.
        if (pageCount == 0) {
            Message msg = Message.obtain();
            msg.what = LorvevelRaceOtaMgr.DUMP_COMPLETE;
            mHandler.sendMessage(msg);
            return;
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        timeStamp = sdf.format(cal.getTime());

        mLogDumpRaw = new AirorhaLinkDbgLogRaw("MiniDump", "mini_dump_" + timeStamp);
        mLogDumpRaw.changeParser(AbstractLogParser.Type.Mimidump);
        mLogDumpRaw.setListener(mMiniDumpUiListener);
        // The logger and its queue must exist before any dump stage is sent, because page replies
        // go straight into it.
        mLogDumpRaw.startLogger();

        renewStageQueue();

        // Example: addr 0x1000 with 3 pages queues reads at 0x1000, 0x1100 and 0x1200.
        for (int i = 0; i < pageCount; i++) {
            StageDump stage = new StageDump(this);
            stage.payload[0] = 0x00;
            // Bytes 0 and 1 are fixed at 0x00 and 0x01. Bytes 2 to 5 carry the address in the byte
            // order Converter.intToByteArray produces.
            stage.payload[1] = 0x01;

            byte[] buffer = Converter.intToByteArray(addr);
            stage.payload[2] = buffer[0];
            stage.payload[3] = buffer[1];
            stage.payload[4] = buffer[2];
            stage.payload[5] = buffer[3];
            mStagesQueue.offer(stage);

            // The step of 0x100 (256) matches the page size used to compute mPageCount.
            addr += 0x100;
        }

        startPollStagetQueue();

    }

    /**
     * Get Reason
     *
     * @param handler Handler
     */
    public void getReason(Handler handler) {
        // Stores the Handler that receives BOOT_REASON and the mini dump messages.
        mHandler = handler;
        renewStageQueue();
        StageGetBootReason stage = new StageGetBootReason(this);
        mStagesQueue.offer(stage);
        startPollStagetQueue();
    }

    /**
     * Get Mini DumpAddress
     */
    public void getMimiDumpAddress() {
        // Resets the reply count before a new dump so the completion check starts from zero.
        mRespCount = 0;
        renewStageQueue();
        StageGetDumpAddress stage = new StageGetDumpAddress(this);

        mStagesQueue.offer(stage);

        startPollStagetQueue();
    }

    /**
     * Offline Dump related =========================================================================
     */
    /**
     * Register Offline Dump Listener
     *
     * @param handler
     *            Handler
     */
    public void registerOfflineDumpListener(Handler handler) {
        mLorvevelLink.registerOnRacePacketListener(TAG, mOfflineDumpPacketListener);
        mHandler = handler;
    }

    private OnRacePacketListener mOfflineDumpPacketListener = new OnRacePacketListener() {
        @Override
        public void handleRespOrInd(int eventId, byte[] params, int errorCode) {
            // Stores length and address for a later startOfflineDump call and posts them as
            // DUMP_INFO text. No dump stages are queued here.
            if (eventId == 0x1E06) {
                byte[] len = new byte[4];
                byte[] addr = new byte[4];
                System.arraycopy(params, 7, len, 0, 4);
                System.arraycopy(params, 11, addr, 0, 3);
                mRetLength = Converter.bytesToInt32(len);
                mRetAddress = Converter.bytesToInt32(addr);
                Message msg = Message.obtain();
                msg.what = LorvevelRaceOtaMgr.DUMP_INFO;
                msg.obj = "Length: " + Integer.toString(mRetLength) + " Address: " + Integer.toString(mRetAddress);
                mHandler.sendMessage(msg);
                mPageCount = mRetLength / 256;
            }

            // Every page is also posted to the Handler as a hex string. DUMP_COMPLETE is posted
            // before the logger is stopped.
            if (eventId == 0x0403) {
                mLogDumpRaw.addRawBytesToQueue(params);
                mRespCount++;
                Message msg = Message.obtain();
                msg.what = LorvevelRaceOtaMgr.DUMP_INFO;
                msg.obj = Converter.byte2HexStr(params);
                mHandler.sendMessage(msg);
                if (mRespCount == mPageCount) {
                    Message msg1 = Message.obtain();
                    msg1.what = LorvevelRaceOtaMgr.DUMP_COMPLETE;
                    mHandler.sendMessage(msg1);
                    mLogDumpRaw.stop();
                }
            }
        }
    };

    /**
     * Start Offline Dump
     */
    public void startOfflineDump() {
        // mPageCount comes from the most recent address reply; zero pages completes at once.
        if (mPageCount == 0) {
            Message msg = Message.obtain();
            msg.what = LorvevelRaceOtaMgr.DUMP_COMPLETE;
            mHandler.sendMessage(msg);
            return;
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        timeStamp = sdf.format(cal.getTime());

        mLogDumpRaw = new AirorhaLinkDbgLogRaw("OfflineLog", "offline_log_" + timeStamp + ".bin");
        mLogDumpRaw.changeParser(AbstractLogParser.Type.Offlinedump);
        mLogDumpRaw.startLogger();

        renewStageQueue();

        for (int i = 0; i < mPageCount; i++) {
            StageDump stage = new StageDump(this);
            stage.payload[0] = 0x00;
            stage.payload[1] = 0x01;

            // mRetAddress is advanced in place, so a second call continues after the range already
            // read instead of starting again.
            byte[] buffer = Converter.intToByteArray(mRetAddress);
            stage.payload[2] = buffer[0];
            stage.payload[3] = buffer[1];
            stage.payload[4] = buffer[2];
            stage.payload[5] = buffer[3];
            mStagesQueue.offer(stage);

            mRetAddress += 0x100;
        }

        startPollStagetQueue();
    }

    public void getOfflineDumpAddress() {
        mRespCount = 0;
        renewStageQueue();
        StageGetOfflineDumpAddress stage = new StageGetOfflineDumpAddress(this);

        mStagesQueue.offer(stage);

        startPollStagetQueue();
    }

    /**
     * Queues a single StageAssert and starts polling.
     */
    public void makeAssert() {
        renewStageQueue();
        StageAssert stage = new StageAssert(this);

        mStagesQueue.offer(stage);

        startPollStagetQueue();
    }

    public void startOnlineDump() {
        renewStageQueue();
        StageOnlineDump stage = new StageOnlineDump(this);
        // 0x01 starts the online dump and stopOnlineDump sends 0x00. No packet listener is
        // registered by these two methods.
        stage.payload[0] = 0x01;
        mStagesQueue.offer(stage);
        startPollStagetQueue();

    }

    public void stopOnlineDump() {
        renewStageQueue();
        StageOnlineDump stage = new StageOnlineDump(this);
        stage.payload[0] = 0x00;
        mStagesQueue.offer(stage);
        startPollStagetQueue();
    }

    /**
     * Get Build Information
     */
    public void getBuildInfo() {
        renewStageQueue();
        StageGetBuildInfo stage = new StageGetBuildInfo(this);
        mStagesQueue.offer(stage);
        startPollStagetQueue();
    }

    /**
     * Query Module Info
     *
     * @param listener
     *            Callback
     */
    public void queryModuleInfo(OnStatusUiListener listener) {
        renewStageQueue();
        StageQueryModuleInfo stage = new StageQueryModuleInfo(this, listener);
        mStagesQueue.offer(stage);
        startPollStagetQueue();
    }

    public void queryModuleInfoContinue(OnStatusUiListener listener) {
        // Only appends to the current queue; it neither renews the queue nor starts polling.
        StageContinueQueryModuleInfo stage = new StageContinueQueryModuleInfo(this, listener);
        mStagesQueue.offer(stage);
    }

    public void setModuleInfo(byte chipType, byte hwRemMap, byte batteryIndicatorMode, byte moduleIndex) {
        renewStageQueue();
        StageSetModuleInfo stage = new StageSetModuleInfo(this, chipType, hwRemMap, batteryIndicatorMode, moduleIndex);
        mStagesQueue.offer(stage);
        startPollStagetQueue();
    }

    public void startAncDump(OnStatusUiListener listener, byte module) {
        mLorvevelLink.registerOnRacePacketListener(TAG, mAncDumpPacketListener);
        // Each start creates a new raw logger that writes to the fixed name anc_dump in the
        // AncDump folder.
        mLogDumpRaw = new AirorhaLinkDbgLogRaw("AncDump", "anc_dump");
        mLogDumpRaw.changeParser(AbstractLogParser.Type.AncDump);
        mLogDumpRaw.setListener(listener);
        mLogDumpRaw.startLogger();

        renewStageQueue();
        StageAncDump stage = new StageAncDump(this);
        // Byte 0 is 0x0A, byte 1 is 0x01 to start or 0x00 to stop, and byte 2 is the module.
        stage.payload[0] = 0x0A;
        stage.payload[1] = 0x01;
        stage.payload[2] = module;

        mStagesQueue.offer(stage);
        startPollStagetQueue();
    }

    public void stopAncDump(byte module) {
        renewStageQueue();
        StageAncDump stage = new StageAncDump(this);
        stage.payload[0] = 0x0A;
        stage.payload[1] = 0x00;
        stage.payload[2] = module;

        mStagesQueue.offer(stage);
        startPollStagetQueue();
        // Stopping the worker right after the stop request is queued means chunks arriving later
        // are queued but not processed.
        mLogDumpRaw.stop();
    }

    private OnRacePacketListener mAncDumpPacketListener = new OnRacePacketListener() {

        @Override
        public void handleRespOrInd(int eventId, byte[] params, int errorCode) {
            Log.d(TAG, "packet: " + Converter.byte2HexStr(params));
            // Only 0x0E0A events with errorCode 0x5D go to the logger; other packets are only
            // printed to the Android log.
            if (eventId == 0x0E0A && errorCode == (byte) 0x5D) {
                mLogDumpRaw.addRawBytesToQueue(params);
            }
        }
    };

    /**
     * OnUpdateLog receives text lines, and OnUpdateLogCount is called once per processed
     * online-dump chunk.
     */
    public interface OnStatusUiListener {
        void OnUpdateLog(final String log);

        void OnUpdateLogCount();

        void OnUpdateModuleInfo(byte[] payload, boolean last);
    }

}
