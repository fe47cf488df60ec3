// Stand-in for the Bluetrum FOTA library (com.bluetrum.fota): written from the calls in this tree (not the vendor's code).
package com.bluetrum.fota.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * init() opens the link on a background thread (onOtaReady once up); startOTA() sends the data set
 * with setOtaData in chunks there, with onOtaProgress, and ends in onOtaAllFinish or onOtaError.
 * Events reach the listener on the main looper. The link itself is the subclass's.
 */
public abstract class OtaManager {
    private static final String TAG = "OtaManager";
    private static final int CHUNK_SIZE = 512;

    public interface EventListener {
        void onOtaReady();

        void onOtaStart();

        void onOtaStop();

        void onOtaPause();

        void onOtaContinue();

        void onOtaOneFinish();

        void onOtaAllFinish();

        void onOtaProgress(int progress);

        void onOtaError(OtaError error);

        void onTWSDisconnected();

        void onReceiveVersion(int version);

        void onReceiveIsTWS(boolean isTWS);

        void onReceiveTWSConnected(boolean connected);

        void onReceiveChannel(boolean isLeft);
    }

    protected final Context mContext;
    private final EventListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "OtaManager");
        thread.setDaemon(true);
        return thread;
    });
    private volatile OutputStream mOut;
    private volatile boolean mUpdating;
    private byte[] mOtaData;
    private int mFirmwareVersion;
    private boolean mNeedIdentification = true;

    protected OtaManager(Context context, EventListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Opens the link and returns its output stream (called on the background thread). */
    protected abstract OutputStream connect() throws IOException;

    protected abstract void disconnect();

    public void init() {
        mWorker.execute(() -> {
            if (mOut != null) {
                return;
            }
            try {
                mOut = connect();
                post(mListener::onOtaReady);
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "connect: " + e);
                post(() -> mListener.onOtaError(OtaError.NOT_CONNECTED));
            }
        });
    }

    public void release() {
        mUpdating = false;
        mOut = null;
        disconnect();
    }

    public void setNeedIdentification(boolean needIdentification) {
        mNeedIdentification = needIdentification;
    }

    public void setOtaData(byte[] data) {
        mOtaData = data;
    }

    public void setOtaFirmwareVersion(int version) {
        mFirmwareVersion = version;
    }

    public boolean isReadyToUpdate() {
        return mOut != null && !mUpdating;
    }

    /** The stand-in asks the device nothing, so it knows of no TWS pair. */
    public boolean isTwsDevice() {
        return false;
    }

    public boolean isTwsConnected() {
        return false;
    }

    public void startOTA() {
        final byte[] data = mOtaData;
        if (data == null || data.length == 0) {
            post(() -> mListener.onOtaError(OtaError.NO_DATA));
            return;
        }
        mUpdating = true;
        Log.d(TAG, "startOTA " + data.length + " bytes, version 0x" + Integer.toHexString(mFirmwareVersion)
                + ", identification " + mNeedIdentification);
        mWorker.execute(() -> send(data));
    }

    private void send(byte[] data) {
        post(mListener::onOtaStart);
        try {
            OutputStream out = mOut;
            if (out == null) {
                throw new IOException("not connected");
            }
            int reported = -1;
            for (int offset = 0; offset < data.length; offset += CHUNK_SIZE) {
                if (!mUpdating) {
                    post(mListener::onOtaStop);
                    return;
                }
                int length = Math.min(CHUNK_SIZE, data.length - offset);
                out.write(data, offset, length);
                final int percent = (int) ((offset + length) * 100L / data.length);
                if (percent != reported) {
                    reported = percent;
                    post(() -> mListener.onOtaProgress(percent));
                }
            }
            out.flush();
            post(mListener::onOtaAllFinish);
        } catch (IOException e) {
            Log.e(TAG, "send: " + e);
            if (mUpdating) {
                post(() -> mListener.onOtaError(OtaError.SEND_FAILED));
            } else {
                post(mListener::onOtaStop);
            }
        } finally {
            mUpdating = false;
        }
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
