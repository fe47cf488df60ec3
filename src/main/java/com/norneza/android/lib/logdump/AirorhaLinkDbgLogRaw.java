/*
 * Runs a background thread that drains raw byte chunks queued by addRawBytesToQueue and passes
 * each one to the selected AbstractLogParser. For each chunk it writes the parser's front log
 * chunk to file and forwards one display line to a UI listener. Call changeParser before
 * startLogger: it creates the parser and its file, and the thread uses mParser without a null
 * check. The thread's loop body and the public methods all lock this instance, so enqueuing,
 * stopping and cancelling happen between whole processing steps. stop only clears the running
 * flag, and continueLogger sets it again and starts a new thread if the old one has ended.
 */
package com.norneza.android.lib.logdump;

import android.util.Log;

import com.norneza.android.lib.logdump.ancdump.AncDumpParser;
import com.norneza.android.lib.logdump.minidump.LogDumpParser;
import com.norneza.android.lib.logdump.onlinedump.OnlineLogParser;
import com.norneza.liblogger.LorvevelLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AirorhaLinkDbgLogRaw {
    private BlockingQueue<byte[]> mLogRawQueue;
    private AbstractLogParser mParser;
    /**
     * Volatile so the worker's loop test sees a flag change made by another thread.
     */
    private volatile boolean mIsRunning;

    private LogThread mLogThread;

    private String mFolder;
    private String mFilename;

    private File mPureRawFile = null;
    private FileOutputStream mFos = null;

    private LogDumpMgr.OnStatusUiListener mStatusUiListener = null;
    private static String TAG = "AirorhaLinkDbgLogRaw";
    private AbstractLogParser.Type mType;

    private LorvevelLogger mLogger;

    public AirorhaLinkDbgLogRaw(String folder, String filename) {
        this.mFolder = folder;
        this.mFilename = filename;
        mLogger = LorvevelLogger.getInstance();
    }

    /**
     * Mimidump and Offlinedump both use LogDumpParser. Any earlier parser is replaced, and the new
     * one creates its file from mFolder and mFilename at once.
     */
    public void changeParser(AbstractLogParser.Type type) {
        this.mType = type;
        switch (type) {
            case Mimidump:
            case Offlinedump:
                mParser = new LogDumpParser();
                break;
            case Onlinedump:
                mParser = new OnlineLogParser();
                break;
            case AncDump:
                mParser = new AncDumpParser();
                break;
        }
        mParser.createLogFile(mFolder, mFilename);
    }

    public void setListener(LogDumpMgr.OnStatusUiListener listener) {
        this.mStatusUiListener = listener;
    }

    /**
     * Polls without waiting, so with an empty queue it keeps looping and retaking the lock until
     * mIsRunning turns false.
     */
    class LogThread extends Thread {
        public void run() {
            while (mIsRunning) {
                synchronized (AirorhaLinkDbgLogRaw.this) {
                    if (mLogRawQueue != null) {
                        if (mLogRawQueue.size() > 0) {
                            // The size check before poll means poll finds an element unless
                            // another holder of this lock removed it in between.
                            byte[] rawBytes = mLogRawQueue.poll();

                            mParser.parseRxDataToQueue(rawBytes);

                            if (rawBytes != null) {

                                // Exactly one log chunk is taken per raw chunk; it is null when
                                // the parser queued nothing.
                                logToFile(mParser.getLogQueueFront());

                                // Only one text line is forwarded per raw chunk, so lines beyond
                                // the first stay queued for later chunks.
                                if (mParser.getTextureQueueSize() > 0) {
                                    if (mStatusUiListener != null)
                                        mStatusUiListener.OnUpdateLog(mParser.getTextureQueueFront().trim());
                                }
                                // Online dumps also report every processed chunk to the listener,
                                // for counting.
                                if (mType == AbstractLogParser.Type.Onlinedump) {
                                    if (mStatusUiListener != null) {
                                        mStatusUiListener.OnUpdateLogCount();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each start creates a new queue, so chunks left in an earlier queue are no longer reachable.
     */
    public void startLogger() {
        mIsRunning = true;
        mLogRawQueue = new LinkedBlockingQueue<byte[]>();
        mLogThread = new LogThread();
        mLogThread.start();
    }

    /**
     * The worker finishes its current step and then exits. Queued chunks stay in the queue for
     * continueLogger.
     */
    public void stop() {

        synchronized (this) {
            mIsRunning = false;
        }
    }

    /**
     * Sets the flag again and starts a new thread only when none exists or the old one has ended,
     * so two workers never run at once.
     */
    public void continueLogger() {
        synchronized (this) {
            mIsRunning = true;
            if (mLogThread == null || !mLogThread.isAlive()) {
                mLogThread = new LogThread();
                mLogThread.start();
            }
        }
    }

    /**
     * Clears pending chunks and the running flag. The worker is not joined; it exits at its next
     * loop test.
     */
    public void cancel() {
        synchronized (this) {
            if (mLogRawQueue != null)
                mLogRawQueue.clear();
            if (mLogThread != null)
                mLogThread = null;
            if (mPureRawFile != null)
                mPureRawFile = null;
            try {
                if (mFos != null) {
                    mFos.flush();
                    mFos.close();
                }
            } catch (IOException e) {
                Log.d("OnlineDumpLogger", "close FileOutputStream fail");
                e.printStackTrace();
            }
            mIsRunning = false;
        }
    }

    /**
     * Chunks are ignored until startLogger has created the queue.
     */
    public synchronized void addRawBytesToQueue(byte[] rawBytes) {
        if (mLogRawQueue != null)
            mLogRawQueue.add(rawBytes);
    }

    /**
     * Any exception from the parser's write stops the worker. The lock is reentrant, so calling
     * this from the worker, which already holds it, does not block.
     */
    public synchronized void logToFile(byte[] logQueueBytes) {
        try {
            mParser.logToFile(logQueueBytes);
        } catch (Exception e) {
            mLogger.d(TAG, e.getMessage());
            stop();
        }
    }
}
