/*
 * Base class for log parsers that holds two unbounded FIFO queues, one of byte chunks to write to
 * a log file and one of text lines to show. Subclasses supply parsing, file creation and file
 * writing, and they fill the queues through the protected add methods. Consumers drain each queue
 * one element at a time with the get...Front methods. Every access to a queue locks on that queue
 * object, so a size check and the poll that follows it cannot be split by another thread.
 */
package com.norneza.android.lib.logdump;

import com.norneza.liblogger.LorvevelLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class AbstractLogParser {
    static final String TAG = "AbstractLogParser";

    protected LorvevelLogger mLogger = LorvevelLogger.getInstance();

    /**
     * Each queue is a LinkedBlockingQueue with no capacity given. Here add fails only on a null
     * element, which throws NullPointerException and is caught below.
     */
    private BlockingQueue<byte[]> mLogQueue = new LinkedBlockingQueue<byte[]>();
    private BlockingQueue<String> mTextureQueue = new LinkedBlockingQueue<String>();

    public enum Type {
        Mimidump, Offlinedump, Onlinedump, AncDump;
    }

    /**
     * Returns false only when add throws; the exception message is logged and the chunk is
     * dropped.
     */
    protected boolean addLogToQueue(byte[] bs) {
        synchronized (mLogQueue) {
            try {
                mLogQueue.add(bs);
                return true;
            } catch (Exception e) {
                mLogger.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    public int getTextureQueueSize() {
        synchronized (mTextureQueue) {
            return mTextureQueue.size();
        }
    }

    protected boolean addLogToTextureQueue(String text) {
        synchronized (mTextureQueue) {
            try {
                mTextureQueue.add(text);
                return true;
            } catch (Exception e) {
                mLogger.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Returns null when the queue is empty. The size check and poll happen under one lock, so the
     * poll cannot find the queue emptied by another thread in between.
     */
    public byte[] getLogQueueFront() {
        byte[] logQueueBytes = null;
        synchronized (mLogQueue) {
            try {
                int ans = mLogQueue.size();
                if (ans > 0) {
                    logQueueBytes = mLogQueue.poll();
                }
            } catch (Exception e) {
                mLogger.e(TAG, e.getMessage());
            }
        }
        return logQueueBytes;
    }

    /**
     * Returns an empty string rather than null when nothing is queued, so callers can call trim()
     * on the result without a null check.
     */
    public String getTextureQueueFront() {
        String temp = "";
        synchronized (mTextureQueue) {
            try {
                if (mTextureQueue.size() > 0)
                    temp = mTextureQueue.poll();
            } catch (Exception e) {
                mLogger.e(TAG, e.getMessage());
            }
        }
        return temp;
    }

    /**
     * Splits one received raw chunk into entries for the two queues; the boolean result is not
     * read by AirorhaLinkDbgLogRaw.
     */
    public abstract boolean parseRxDataToQueue(byte[] bArray);

    public abstract void logToFile(byte[] logQueueBytes);

    public abstract void createLogFile(String folderName, String filename);
}
