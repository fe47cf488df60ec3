/*
 * Drives a firmware-over-the-air update of a headset through a framed command and reply exchange
 * carried over an SPP link, and also handles BLE-style events. DoFota unpacks the package, loads
 * the image into memory and sends a device-info command. Each device reply arrives as an EventBus
 * event and is parsed by opcode; the parser posts a follow-up event, and that event produces the
 * next command: OTA request, block stream, done, then reboot. Block data is streamed by a
 * background thread while a second thread smooths and reports progress. Both threads loop only
 * while isRunning, which is set once the SPP link reports ready. Frame sequence and file offset
 * are shared between the event thread and the sender thread under mLock.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.elmetra.phone.headphone.ui.setting.fota.ws2000.Conversion;
import com.elmetra.phone.headphone.ui.setting.fota.ws2000.EventBusReportItem;
import com.elmetra.phone.headphone.ui.setting.fota.ws2000.OTASPPFunction;
import com.elmetra.phone.headphone.util.RLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each frame starts with a 4-byte header: opcode, frame sequence, then the payload length in bytes
 * 2 and 3. Replies to the device-info, OTA request and done commands must carry the sequence of
 * the frame just sent.
 */
public class WS2000HeadsetUpdate extends BaseFotaUpdate {
    final String TAG = this.getClass().getSimpleName();

    /**
     * Gates the sender and progress loops: true only after the SPP link reports ready, cleared on
     * disconnect, a done reply, an out-of-range block or onDestroy.
     */
    private boolean isRunning;
    /**
     * Set by a resend request so the sender skips advancing the index after its next successful
     * block.
     */
    private boolean NoupdateNewIndex = false;
    /**
     * Makes the done command go out once after the last block; a failed send clears it so the
     * command can go out again.
     */
    private boolean isSendDone = false;
    /**
     * Exclusive end offset in the image: the start offset plus the length the device asked for.
     */
    private long mRequestLength = 0;
    private boolean isOTADone = false;
    /**
     * Pending ack for a device block-size change; programBlock sends it before any further data.
     */
    private boolean isNeedSendChangeSizeAck = false;
    private boolean mPassSendData = false;
    private boolean isUpperUpdate = true;
    /**
     * Next image offset to send; written by the sender thread and the resend handler under mLock.
     */
    private long mOTAFileIndex = 0;
    private long mOTAStartIndex = 0;
    /**
     * Payload bytes per block frame, taken from the MTU event or from the device's replies.
     */
    private long mBlockDatalength = 0;
    /**
     * Sequence placed on each outgoing frame; advanced after successful sends and overwritten by
     * resend requests.
     */
    private byte frameSeq = 0;
    /**
     * Sequence of the device's last block-size change frame, echoed back in its ack.
     */
    private byte recvFrameSeq = 0;
    private int mTotalSize = 0;
    /**
     * Elapsed milliseconds since streaming started, increased by ProgTimerTask.
     */
    private int mOTATime;
    private Uri mOTABinFile;
    private static final int FILE_BUFFER_SIZE = 2162688;
    private byte[] mFileBuffer = new byte[FILE_BUFFER_SIZE];
    private String txt;
    private String txt2;
    /**
     * Smoothed offset shown as progress; it lags mOTAFileIndex and is guarded by mLockUI.
     */
    private long mLastOTAIndexCountForProgress;
    private final Lock mLock = new ReentrantLock();
    private final Lock mLockUI = new ReentrantLock();
    private byte[] otaBlockData;
    /**
     * Default block size cap; replaced by the MTU minus 11 on an MTU event.
     */
    private int mMtuSize = 20 + 8;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Sequence and address of the last applied resend request, used to ignore repeats.
     */
    private byte mLastFrameSeq;
    private long mLastAddress;

    /**
     * Created on the constructing thread; used for the 7 s flag reset and the 100 ms ack retry.
     */
    private Handler mHandler = new Handler();
    private BroadcastReceiver mA2dpListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // Any state other than connected, including connecting, tears the SPP link down.
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    ConnectDeviceSpp();
                } else {
                    DisconnectDeviceSpp();
                }
            }
        }
    };
    private OTASPPFunction mOTASPPFunction;
    // 1: BLE, 2: SPP
    private int mOTAType;

    /**
     * Registers for A2DP state changes and EventBus before opening the SPP link; onDestroy undoes
     * both registrations, so each instance must be paired with onDestroy.
     */
    public WS2000HeadsetUpdate(Context context) {
        super(context);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        mContext.registerReceiver(mA2dpListener, filter);

        // SPP mode is fixed here, and sendDataToDevice transmits only in this mode.
        mOTAType = 2;
        EventBus.getDefault().register(this);
        mOTASPPFunction = new OTASPPFunction(context, macAddress);
        mOTASPPFunction.connect();
    }

    @Override
    public boolean DoFota() {
        String sourceDir;

        if (TextUtils.isEmpty(this.mReplaceName)) {
            return false;
        }

        String name = "_FotaPackage.bin";

        if (doUnZip(name, TAG)) {
            sourceDir = getDownloadFolderPath() + this.mReplaceName + name;

            File file = new File(sourceDir);

            if (!file.exists()) {
                RLog.d(TAG, "not found fota file");
                return false;
            }

            isOTADone = false;
            if (!loadFile(file)) {
                return false;
            }
            // First step of the exchange: the device's 0x02 reply leads to event 101 and then to
            // the OTA request.
            cmdProduceFunction(1);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mA2dpListener != null) {
            mContext.unregisterReceiver(mA2dpListener);
        }
        EventBus.getDefault().unregister(this);
        isRunning = false;

        if (mOTASPPFunction != null) {
            mOTASPPFunction.release();
            mOTASPPFunction = null;
        }
    }

    private void ConnectDeviceSpp() {
        if (null != mOTASPPFunction) {
            mOTASPPFunction.connect();
        }
    }

    private void DisconnectDeviceSpp() {
        if (null != mOTASPPFunction) {
            mOTASPPFunction.disconnect();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusReportItem reportItem) {
        int index = reportItem.getEventIndex();

        switch (index) {
            case 201:
                RLog.d(TAG, "OTAConstants SPPConnected");
                if (mOTASPPFunction != null) {
                    // The link counts as ready only if setParameter succeeds; only then may the
                    // send and progress loops run.
                    if (mOTASPPFunction.setParameter()) {
                        RLog.d(TAG, "SPP connected");
                        isRunning = true;
                    } else {
                        RLog.d(TAG, "SPP disconnect");
                    }
                } else {
                    RLog.d(TAG, "mOTASPPFunction is null");
                }
                break;
            case 202:
                RLog.d(TAG, "OTAConstants.SPPDisconnected");
                isRunning = false;
                break;
            case 203:
                RLog.d(TAG, "recv data");
                cmdPaserFunction(reportItem.getByteArray());
                break;
            case 101:
                cmdProduceFunction(3);
                break;
            case 102:
                cmdProduceFunction(5);
                break;
            case 104:
                cmdProduceFunction(7);
                break;
            case 103:
                cmdProduceFunction(10);
                break;
            // BLE
            case 404:
                isRunning = false;
                break;
            case 403:
                RLog.d(TAG, "ble recv data");
                cmdPaserFunction(reportItem.getByteArray());
                break;
            case 405:
                if (reportItem.getMtuSize() > 0) {
                    // The MTU minus 11 becomes both the block size and the cap on device-proposed
                    // block sizes in BLE mode; for example, an MTU of 247 gives 236-byte blocks.
                    // The handshake then restarts from the device-info command.
                    mBlockDatalength = mMtuSize = reportItem.getMtuSize() - 11;
                    RLog.d(TAG, "change mut " + mMtuSize);
                }

                cmdProduceFunction(1);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the image into a fresh buffer with a single read call of at most FILE_BUFFER_SIZE
     * bytes, so bytes past the end of the file stay zero. Blocks are later copied from this
     * buffer, so offsets requested by the device must fall inside it, which programBlock checks.
     */
    private boolean loadFile(File file) {
        mOTABinFile = Uri.fromFile(file);
        RLog.d(TAG, "loadFile mOTABinFile2 : " + mOTABinFile);

        if (mOTABinFile == null) {
            return false;
        }

        try {
            InputStream is = mContext.getContentResolver().openInputStream(mOTABinFile);

            mFileBuffer = new byte[FILE_BUFFER_SIZE];
            try {
                is.read(mFileBuffer, 0, mFileBuffer.length);
            } finally {
                is.close();
            }

            final int debug_len = 8;
            StringBuilder sBuilder = new StringBuilder(debug_len);
            for (int i = 0; i < debug_len; i++) {
                sBuilder.append(String.format("%02X", mFileBuffer[i]));
            }

        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Maps a step number to the command with the same opcode, except step 10, which sends the 0x0a
     * ack; unknown steps are only logged.
     */
    private void cmdProduceFunction(int index) {

        switch (index) {
            case 1:
                sendDeviceInfoCmd();
                break;
            case 3:
                sendOTARequestCmd();
                break;
            case 5:
                sendOTABlockData();
                break;
            case 10:
                sendUpdataBlockLength();
                break;
            case 7:
                sendOTADoneResult();
                break;
            case 11:
                sendRebootCmd();
                break;
            default:
                RLog.d(TAG, "recevice wrong cmdIndex");
                break;
        }
    }

    /**
     * Opcode 1 with an empty payload. Its reply must echo this frame's sequence, which is why the
     * parsers compare against frameSeq - 1 after sendDataToDevice has incremented it.
     */
    private void sendDeviceInfoCmd() {
        byte[] cmdArray = new byte[4];

        cmdArray[0] = 1;
        cmdArray[1] = frameSeq;
        cmdArray[2] = 0;
        cmdArray[3] = 0;

        sendDataToDevice(cmdArray);
    }

    /**
     * Returns false without sending unless in SPP mode. On success the sequence advances under
     * mLock, because the resend handler also rewrites frameSeq. frameSeq is a signed byte, so it
     * wraps from 127 to -128, and (byte)(frameSeq - 1) maps -128 back to 127 to match the reply.
     */
    private boolean sendDataToDevice(byte[] cmd) {

        if (mOTAType == 2) {
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Local copy, so the null check and the call use the same reference even if onDestroy
            // nulls the field in between.
            OTASPPFunction spp = mOTASPPFunction;
            if (spp != null && spp.sendData(cmd)) {
                mLock.lock();
                // the block length ack (0x0a) does not advance the frame sequence
                if (cmd[0] != 10) {
                    frameSeq++;
                }
                mLock.unlock();

                return true;
            } else {
                // A failed send clears isSendDone. If the failed frame was the done command,
                // programBlock therefore issues it again on its next pass.
                if (isSendDone) {
                    isSendDone = false;
                }
                return false;
            }

        }

        return false;
    }

    /**
     * Opcode 3 carries the first 32 bytes of the image as its payload, read again from the file
     * rather than from mFileBuffer. If available() reports 32 bytes or fewer, nothing is sent and
     * the handshake stops there.
     */
    private void sendOTARequestCmd() {
        byte[] downloadfw = new byte[4 + 32];
        final int max_read = 32;
        byte[] temp = new byte[max_read];

        try {
            InputStream is = mContext.getContentResolver().openInputStream(mOTABinFile);

            int lengthbuf = is.available();
            if (lengthbuf <= max_read) {
                is.close();
                RLog.d(TAG, "wrong data");
                return;
            }
            is.read(temp, 0, max_read);
            is.close();
        } catch (IOException e) {
            RLog.d(TAG, e.toString());
            return;
        }

        System.arraycopy(temp, 0, downloadfw, 4, temp.length);

        downloadfw[0] = 3;
        downloadfw[1] = frameSeq;
        downloadfw[2] = 32;
        downloadfw[3] = 0;

        sendDataToDevice(downloadfw);
    }

    /**
     * Starts a fresh one-second timer that accumulates mOTATime, then the progress thread and the
     * sender thread. Both threads loop while isRunning, so they exit at once unless event 201
     * reported the link ready before this step.
     */
    private void sendOTABlockData() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mOTATime = 0;
        mTimer = new Timer();
        mTimerTask = new ProgTimerTask();
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        new Thread(mRunnablePrograssBar).start();

        mThreadSend = new Thread(mRunnableSend);
        mThreadSend.start();
    }

    /**
     * Kept so sendUpdataBlockLength can tell whether the sender thread will send the pending ack
     * itself.
     */
    private Thread mThreadSend;

    /**
     * Opcode 7 tells the device that the whole requested range has been sent; the 0x08 reply must
     * echo this frame's sequence.
     */
    private void sendOTADoneResult() {
        RLog.d(TAG, "send done result");
        byte[] result = new byte[4];
        result[0] = 7;
        result[1] = frameSeq;
        result[2] = 0;
        result[3] = 0;

        if (sendDataToDevice(result)) {
            RLog.d(TAG, "okokokokokoko");
        }
    }

    /**
     * While the sender thread is alive, programBlock sends the pending ack itself, so this method
     * sends directly only when no sender thread runs. A failed direct send is retried by reposting
     * event 103 after 100 ms, repeating until it succeeds or a thread is running.
     */
    private void sendUpdataBlockLength() {

        RLog.d(TAG, "sendUpdataBlockLength");
        if (mThreadSend == null || !mThreadSend.isAlive()) {
            RLog.d(TAG, "mThread not alive");

            byte[] ack = new byte[4];
            ack[0] = 10;
            // The ack echoes the sequence of the device's 0x09 frame rather than frameSeq.
            ack[1] = recvFrameSeq;
            ack[2] = 0;
            ack[3] = 0;

            if (sendDataToDevice(ack)) {
                isNeedSendChangeSizeAck = false;
                RLog.d(TAG, "send 0x0a success");

            } else {
                RLog.d(TAG, "send 0x0a fail");
                mHandler.postDelayed(() -> EventBus.getDefault().post(new EventBusReportItem(103)), 100);
            }
        }
    }

    /**
     * Opcode 11, sent after every 0x08 reply, whether or not it passed validation.
     */
    private void sendRebootCmd() {
        byte[] reboot = new byte[4];

        reboot[0] = 11;
        reboot[1] = frameSeq;
        reboot[2] = 0;
        reboot[3] = 0;

        sendDataToDevice(reboot);
    }

    /**
     * Dispatches on the opcode byte; null or empty frames and unknown opcodes are dropped. Each
     * handler checks its own minimum length before indexing.
     */
    private void cmdPaserFunction(byte[] cmdArray) {
        if (cmdArray == null || cmdArray.length == 0) {
            return;
        }
        switch (cmdArray[0]) {
            case 2:
                recvVerInfo(cmdArray);
                break;
            case 4:
                recvCanOTAMessage(cmdArray);
                break;
            case 6:
                recvResendDataBlock(cmdArray);
                break;
            case 8:
                recvOTADoneResult(cmdArray);
                break;
            case 9:
                recvUpdataBlockLength(cmdArray);
                break;
            default:
                break;
        }
    }

    //0x02
    private void recvVerInfo(byte[] cmdArray) {
        // The reply must be at least 11 bytes, with payload length 7 and the sequence of the
        // device-info command. Byte 10 picks the update kind: 1 and 2 both continue to the OTA
        // request and differ only in isUpperUpdate, while any other value ends the handshake
        // without a message.
        final int show_len = 11;
        if (cmdArray.length < show_len) {
            RLog.d(TAG, "error data 1");
            return;
        }
        StringBuilder sBuilder = new StringBuilder(show_len);

        for (int i = 0; i < show_len; i++) {
            sBuilder.append(String.format("%02X", cmdArray[i]));
        }
        RLog.d(TAG, sBuilder.toString());

        if ((cmdArray[0] == 2 &&
                cmdArray[1] == (byte) (frameSeq - 1) &&
                cmdArray[2] == 0x07 &&
                cmdArray[3] == 0x00)) {
            if (cmdArray[10] == 1) {
                isUpperUpdate = true;
                EventBus.getDefault().post(new EventBusReportItem(101));
            } else if (cmdArray[10] == 2) {
                isUpperUpdate = false;
                EventBus.getDefault().post(new EventBusReportItem(101));
            }
        } else {
            RLog.d(TAG, "error data 1");
        }
    }

    /**
     * Parses the 15-byte reply to the OTA request. Byte 4 is a status where 1 refuses the update;
     * bytes 5-8 hold the start offset, 9-12 the length to send and 13-14 the block size. For
     * example, start 4096 and length 204800 give mTotalSize 200 and mRequestLength 208896.
     */
    private void recvCanOTAMessage(byte[] cmdArray) {
        final int show_len = 15;
        if (cmdArray.length < show_len) {
            RLog.d(TAG, "error data 2");
            return;
        }
        StringBuilder sBuilder = new StringBuilder(show_len);

        for (int i = 0; i < show_len; i++) {
            sBuilder.append(String.format("%02X", cmdArray[i]));
        }
        RLog.d(TAG, "frameSeq is " + frameSeq);
        RLog.d(TAG, sBuilder.toString());

        if ((cmdArray[0] == 4 &&
                cmdArray[1] == (byte) (frameSeq - 1) &&
                cmdArray[2] == 0x0b &&
                cmdArray[3] == 0x00)) {
            if (cmdArray[4] == 1) {
                RLog.d(TAG, "can not update");
                RLog.d(TAG, "error data 2");
            } else {
                // In BLE mode the device's block size is taken only if it is below the MTU-derived
                // size; otherwise the MTU-derived size stays. In SPP mode it is taken as is.
                if (mOTAType == 1) {
                    Long blockLengthLong = Conversion.buildUint16(cmdArray[14], cmdArray[13]);
                    RLog.d(TAG, "recv data size " + blockLengthLong + " " + mMtuSize);
                    if (blockLengthLong < mMtuSize && mMtuSize > 0) {
                        mBlockDatalength = blockLengthLong;
                    }
                } else {
                    mBlockDatalength = Conversion.buildUint16(cmdArray[14], cmdArray[13]);
                }

                mOTAFileIndex = Conversion.buildUint32(cmdArray[8],
                        cmdArray[7],
                        cmdArray[6],
                        cmdArray[5]);

                // The start offset is the base for the rate and percentage, and also the starting
                // point of the smoothed progress value.
                mOTAStartIndex = mOTAFileIndex;
                mLastOTAIndexCountForProgress = mOTAFileIndex;

                mRequestLength = Conversion.buildUint32(cmdArray[12],
                        cmdArray[11],
                        cmdArray[10],
                        cmdArray[9]);

                mTotalSize = ((int) mRequestLength) / 1024;

                mRequestLength += mOTAFileIndex;

                RLog.d(TAG, "show data new " + mBlockDatalength + " " + mOTAFileIndex + " " + mRequestLength);
                // Event 102 starts block streaming on the main thread.
                EventBus.getDefault().post(new EventBusReportItem(102));
            }
        } else {
            RLog.d(TAG, "error data 2");
        }
    }

    /**
     * Rewinds streaming to the offset and sequence the device asks for. A repeat matching either
     * the last applied sequence or the last applied address is not applied again; instead
     * mPassSendData is set and then cleared 7 s after the latest repeat.
     */
    private void recvResendDataBlock(byte[] cmdArray) {
        RLog.d(TAG, "recvResendBlock");
        if (cmdArray.length >= 8 &&
                cmdArray[0] == 6 &&
                cmdArray[2] == 0x04 &&
                cmdArray[3] == 0x00) {

            byte mFrameSeq = cmdArray[1];
            long mAdress = Conversion.buildUint32(cmdArray[7], cmdArray[6], cmdArray[5], cmdArray[4]);

            if (mFrameSeq == mLastFrameSeq || mAdress == mLastAddress) {
                mPassSendData = true;
                mHandler.removeCallbacks(mRunnableCanPassFlag);
                mHandler.postDelayed(mRunnableCanPassFlag, 7000);
            } else {
                mLock.lock();
                // Tells the sender thread not to add the length of a block it may have sent from
                // the old offset, so that block does not push the rewound index forward.
                NoupdateNewIndex = true;

                // Streaming resumes with the device's sequence, so the next block frame carries
                // it.
                frameSeq = cmdArray[1];

                mOTAFileIndex = Conversion.buildUint32(cmdArray[7],
                        cmdArray[6],
                        cmdArray[5],
                        cmdArray[4]);

                mLastFrameSeq = frameSeq;
                mLastAddress = mOTAFileIndex;

                mLock.unlock();
                RLog.d(TAG, "spp new index " + mOTAFileIndex + " " + frameSeq);

                if (mOTAType == 2) {
                    mOTASPPFunction.flushOutput();
                }
                mPassSendData = false;

            }

        }
    }

    /**
     * Forces the smoothed progress to the end under mLockUI, so the progress thread sees
     * completion and stops its timer. A valid 0x08 reply stops the loops and reports failure when
     * byte 4 is 1, success otherwise. The reboot command goes out in every case, including after a
     * malformed reply.
     */
    private void recvOTADoneResult(byte[] cmdArray) {
        mLockUI.lock();
        mLastOTAIndexCountForProgress = mRequestLength;
        mLockUI.unlock();

        if (cmdArray.length >= 5 &&
                cmdArray[0] == 8 &&
                cmdArray[1] == (byte) (frameSeq - 1) &&
                cmdArray[2] == 0x01 &&
                cmdArray[3] == 0x00) {

            RLog.d(TAG, "recv ota done result " + cmdArray[4]);
            isRunning = false;
            RLog.d(TAG, "ProgressBar : 100%");

            if (cmdArray[4] == 1) {
                RLog.d(TAG, "OTA fail !!! ");
                if (mFotaCallback != null) {
                    mFotaCallback.onFotaFailed();
                }
            } else {
                isOTADone = true;
                RLog.d(TAG, "OTA success !!! ");
                if (mFotaCallback != null) {
                    mFotaCallback.onFotaCommitSucceed();
                }
            }

            cmdProduceFunction(11);
        } else {
            cmdProduceFunction(11);
            RLog.d(TAG, "error data 3");
        }
    }

    /**
     * The device may change the block size mid-stream with a 6-byte 0x09 frame that holds the new
     * size in bytes 4-5; the same BLE cap applies as in recvCanOTAMessage. The ack is marked
     * pending and event 103 requests it, and programBlock sends it before any further block.
     */
    private void recvUpdataBlockLength(byte[] cmdArray) {
        RLog.d(TAG, "recvUpdataBlockLength");
        if (cmdArray.length >= 6 &&
                cmdArray[0] == 9 &&
                cmdArray[2] == 0x02 &&
                cmdArray[3] == 0x00) {

            if (mOTAType == 1) {
                Long BlockLengthLong = Conversion.buildUint16(cmdArray[5], cmdArray[4]);
                if (BlockLengthLong < mMtuSize && mMtuSize > 0) {
                    mBlockDatalength = BlockLengthLong;
                }
            } else {
                mBlockDatalength = Conversion.buildUint16(cmdArray[5], cmdArray[4]);
            }
            recvFrameSeq = cmdArray[1];
            isNeedSendChangeSizeAck = true;
            EventBus.getDefault().post(new EventBusReportItem(103));
        } else {

            RLog.d(TAG, "error data 4");
        }
    }

    /**
     * Sender thread body: calls programBlock back to back, with no pause, until isRunning is
     * cleared.
     */
    private Runnable mRunnableSend = new Runnable() {
        @Override
        public void run() {
            while (isRunning) {
                programBlock();
            }

        }
    };

    /**
     * Posted 7 s after a repeated resend request to clear mPassSendData.
     */
    private Runnable mRunnableCanPassFlag = new Runnable() {
        @Override
        public void run() {
            mPassSendData = false;
        }
    };

    /**
     * One step of the sender. A pending block-size ack takes priority over data. Otherwise one
     * block is sent from mOTAFileIndex, or, once the index reaches mRequestLength, the done
     * command is sent a single time, guarded by isSendDone.
     */
    private void programBlock() {
        if (!isRunning) {
            return;
        }

        if (isNeedSendChangeSizeAck) {
            byte[] ack = new byte[4];
            ack[0] = 10;
            ack[1] = recvFrameSeq;
            ack[2] = 0;
            ack[3] = 0;

            if (sendDataToDevice(ack)) {
                isNeedSendChangeSizeAck = false;
                RLog.d(TAG, "thread send 0x0a success");
            } else {
                RLog.d(TAG, "thread send 0x0a fail");
            }
        } else {
            if (mOTAFileIndex < mRequestLength) {
                // A block frame is 8 header bytes (opcode, sequence, 2-byte length, 4-byte
                // address) plus the data, and the length field counts address plus data. With a
                // 200-byte block the frame is 208 bytes and the length is 204.
                int uMessageSize = (int) mBlockDatalength + 8;
                long uDataSize = (long) 4 + mBlockDatalength;

                isSendDone = false;

                mLock.lock();
                long fileIndex = mOTAFileIndex;
                mLock.unlock();

                // The last block is shortened to what remains; for example, 50 bytes left gives a
                // 58-byte frame with length 54.
                if (mRequestLength - fileIndex < mBlockDatalength) {
                    uMessageSize = (int) (mRequestLength - fileIndex) + 8;
                    uDataSize = (int) (mRequestLength - fileIndex) + 4;
                }

                byte[] fileBuffer = mFileBuffer;
                // An offset outside the loaded image stops streaming, rather than letting
                // arraycopy throw.
                if (fileIndex < 0 || uMessageSize < 8
                        || fileIndex + (uMessageSize - 8) > fileBuffer.length) {
                    RLog.d(TAG, "block out of range " + fileIndex + " " + (uMessageSize - 8));
                    isRunning = false;
                    return;
                }
                otaBlockData = new byte[uMessageSize];
                System.arraycopy(fileBuffer, (int) fileIndex, otaBlockData, 8, uMessageSize - 8);

                otaBlockData[0] = 5;
                otaBlockData[1] = frameSeq;
                otaBlockData[2] = Conversion.loUint16(uDataSize);
                otaBlockData[3] = Conversion.hiUint16(uDataSize);

                otaBlockData[4] = Conversion.Uint32_Lo1(fileIndex);
                otaBlockData[5] = Conversion.Uint32_Lo2(fileIndex);
                otaBlockData[6] = Conversion.Uint32_Lo3(fileIndex);
                otaBlockData[7] = Conversion.Uint32_Lo4(fileIndex);

                // The index advances only after a successful send, so a failed send repeats the
                // same block on the next pass.
                if (sendDataToDevice(otaBlockData)) {
                    mLock.lock();
                    if (NoupdateNewIndex) {
                        NoupdateNewIndex = false;
                    } else {
                        mOTAFileIndex += uMessageSize - 8;
                    }

                    mLock.unlock();
                }

            } else {
                if (!isSendDone) {
                    isSendDone = true;
                    RLog.d(TAG, "send to over");

                    // Runs on the sender thread, unlike the other command steps, which run on the
                    // main thread.
                    cmdProduceFunction(7);
                }

            }
        }

    }

    /**
     * Progress thread: every 100 ms it moves the displayed offset toward the real one and reports
     * it through mFotaCallback on the UI thread, which requires mContext to be an Activity.
     */
    private Runnable mRunnablePrograssBar = new Runnable() {
        public void run() {
            Timer timer = mTimer;
            while (isRunning) {
                int delay = mOTATime / 1000;
                mLockUI.lock();
                if (mOTAType != 1) {
                    // Gaps over 500 bytes close by a fifth per tick in SPP mode (a twenty-fifth in
                    // BLE mode); for example, real 10000 and shown 9000 moves shown to 9200.
                    // Smaller gaps snap to the real value.
                    if ((mOTAFileIndex - mLastOTAIndexCountForProgress) > 500) {
                        mLastOTAIndexCountForProgress = mLastOTAIndexCountForProgress + ((mOTAFileIndex - mLastOTAIndexCountForProgress) / 5);
                        if (mLastOTAIndexCountForProgress > mOTAFileIndex) {
                            mLastOTAIndexCountForProgress = mOTAFileIndex;
                        }
                    } else {
                        mLastOTAIndexCountForProgress = mOTAFileIndex;
                    }

                    // Once every byte is sent, whatever gap remains is halved again within the
                    // same tick, so the display reaches the end sooner.
                    if (mOTAFileIndex == mRequestLength) {
                        mLastOTAIndexCountForProgress = mLastOTAIndexCountForProgress + ((mOTAFileIndex - mLastOTAIndexCountForProgress) / 2);
                    }
                } else {
                    if ((mOTAFileIndex - mLastOTAIndexCountForProgress) > 500) {
                        mLastOTAIndexCountForProgress = mLastOTAIndexCountForProgress + ((mOTAFileIndex - mLastOTAIndexCountForProgress) / 25);
                        if (mLastOTAIndexCountForProgress > mOTAFileIndex) {
                            mLastOTAIndexCountForProgress = mOTAFileIndex;
                        }
                    } else {
                        mLastOTAIndexCountForProgress = mOTAFileIndex;
                    }
                }
                mLockUI.unlock();

                // Nothing is reported during the first second or before any byte is sent, which
                // also keeps the divisions below off a zero delay.
                if (delay > 0 && mOTAFileIndex - mOTAStartIndex > 0) {
                    // Rate is bytes since the start over elapsed seconds, in kB/s. The time
                    // estimate scales elapsed time by total bytes over shown bytes; for example,
                    // 51200 of 204800 bytes after 10 s gives 40 s.
                    int dataratekBps = (int) (mOTAFileIndex - mOTAStartIndex) / (delay * 1024);
                    float estimated = (float) (mRequestLength - mOTAStartIndex) / (float) (mLastOTAIndexCountForProgress - mOTAStartIndex) * (float) delay;
                    txt = String.format("Size: %d kB   Time: %d/%d s   Rate: %d kB/s",
                            mTotalSize, delay, (int) estimated,
                            dataratekBps);

                    txt2 = String.format("%.2f %%", ((float) (mLastOTAIndexCountForProgress - mOTAStartIndex) / (float) (mRequestLength - mOTAStartIndex)) * 100);
                    ((Activity) mContext).runOnUiThread(() -> {
                        int currentProgress = (int) (mLastOTAIndexCountForProgress - mOTAStartIndex);
                        int totalProgress = (int) (mRequestLength - mOTAStartIndex);
                        RLog.d(TAG, "currentProgress : " + currentProgress + ", totalProgress: " + totalProgress);
                        if (mFotaCallback != null) {
                            mFotaCallback.onFotaProgress(currentProgress, totalProgress);
                        }
                    });
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // When the displayed offset reaches the end, the elapsed-time timer stops, but the
                // loop keeps running until isRunning is cleared.
                if (mLastOTAIndexCountForProgress == mRequestLength) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }

                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                    }
                    mTimerTask = null;
                }

            }
            // Cancels the timer that was current when this thread started, in case a later run has
            // replaced mTimer.
            if (timer != null) {
                timer.cancel();
            }
            RLog.d(TAG, "done");
        }
    };

    /**
     * Scheduled every second; mOTATime counts elapsed milliseconds, which the progress thread
     * turns into whole seconds.
     */
    private class ProgTimerTask extends TimerTask {
        @Override
        public void run() {
            mOTATime += 1000;
        }
    }

}
