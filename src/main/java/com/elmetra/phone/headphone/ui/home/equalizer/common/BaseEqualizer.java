/*
 * Common base for six-band equalizer backends. It converts between bar progress 0..20 and gain
 * -10..10, throttles pushes of new gains to a subclass, and debounces saves on the main thread.
 * postResetTask stores the newest gains and raises a flag. A single scheduled thread checks that
 * flag every 300 ms and hands only the latest array to resetCustomEqualizer, so rapid slider moves
 * collapse into at most one push per interval. release cancels a pending save and shuts the
 * scheduler down.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseEqualizer {
    /**
     * Receives the gains that the UI should show. While it is null, gain reports from subclasses
     * go nowhere.
     */
    protected EqCallback mEqCallback;
    protected Handler mHandler;
    private final int INTERVAL = 300;
    private final int MAX_GAIN = 10;
    private final int MIN_GAIN = -10;
    public interface EqCallback {
        void updateEqUi(int[] mFloatGains);
    }

    public void setEqCallback(EqCallback eqCallback) {
        mEqCallback = eqCallback;
    }

    protected ScheduledExecutorService mSingleThread;
    /**
     * Both fields are volatile because the caller thread writes them and the scheduler thread
     * reads them.
     */
    protected volatile boolean isChanged;
    protected volatile int[] mGains;

    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mSaveRunnable);
        }
        if (mSingleThread != null) {
            // mSingleThread stays non-null after shutdown, so a later postResetTask does not
            // create a new scheduler.
            mSingleThread.shutdown();
        }
    }

    public abstract boolean isNeedSaveEq();

    /**
     * Reads exactly the first six entries, so a shorter array throws
     * ArrayIndexOutOfBoundsException. For example, progress 13 becomes gain 3.
     */
    public int[] getAllEqGain(int[] mEqBarInt) {
        int[] eqInt = new int[6];
        for (int i = 0; i < 6; i++) {
            eqInt[i] = convertToGain(mEqBarInt[i]);
        }
        return eqInt;
    }

    public int[] getAllProgress(int[] gains) {
        int[] progress = new int[gains.length];
        for (int i = 0; i < gains.length; i++) {
            progress[i] = covertToProgress(gains[i]);
        }
        return progress;
    }

    public void postResetTask(int[] gains) {
        mGains = gains;
        isChanged = true;
        // The scheduler is created on the first call with zero initial delay, so the first gains
        // go out almost at once.
        if (mSingleThread == null) {
            mSingleThread = Executors.newSingleThreadScheduledExecutor();
            mSingleThread.scheduleAtFixedRate(new ChangedTask(), 0, INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    private class ChangedTask implements Runnable {

        @Override
        public void run() {
            if (isChanged) {
                // The flag is cleared before the push, so a postResetTask that arrives during the
                // push raises it again and is sent on the next tick.
                isChanged = false;
                resetCustomEqualizer(mGains);
            }
        }
    }

    protected Runnable mSaveRunnable = () -> saveCustomEqualizer();

    /**
     * Debounces saving: each call cancels the pending save and posts it again, so the save runs 2
     * s after the last call. It does nothing when isNeedSaveEq returns false.
     */
    void postSaveRunnable() {
        if (!isNeedSaveEq()) {
            return;
        }
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.removeCallbacks(mSaveRunnable);
        mHandler.postDelayed(mSaveRunnable, 2000);
    }

    public abstract void saveCustomEqualizer();

    abstract protected void resetCustomEqualizer(int[] gains);


    /**
     * Progress 0 maps to gain -10, 10 maps to 0, and 20 maps to 10; covertToProgress is the exact
     * inverse.
     */
    public int convertToGain(int progress) {
        return progress + MIN_GAIN;
    }

    public int covertToProgress(int gain) {
        return gain - MIN_GAIN;
    }

    public int getGainProgressMax() {
        return MAX_GAIN - MIN_GAIN;
    }
}
