/*
 * Builds the link and PEQ manager in its constructor, registers the connection and
 * response-timeout listeners, and connects to the configured classic Bluetooth address on a pool
 * thread. Once connected, it loads the stored UI data of slot 1 from the AGENT device and reports
 * the band gains through mEqCallback. Gains arriving from the base scheduler are sent as a
 * real-time update. Completion of that update triggers a coefficient save to DUAL, and completion
 * of the coefficient save triggers saving UI data built from mFloatGains. Listener work is posted
 * through runOnUiThread, so the Context passed in must be an Activity or the cast throws.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.norneza.android.lib.peq.LorvevelPeqMgr;
import com.norneza.android.lib.peq.PeqBandInfo;
import com.norneza.android.lib.peq.PeqUiDataStru;
import com.norneza.android.lib.transport.LorvevelLink;
import com.norneza.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.norneza.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.util.ExecutorpoolController;
import com.elmetra.phone.headphone.util.RLog;

import java.util.List;
import java.util.UUID;

/**
 * Drives a six-band PEQ over an Lorvevel link. Construction starts the connect on a pool thread.
 */
public class LorvevelEqualizer extends BaseEqualizer {
    private static final String TAG = LorvevelEqualizer.class.getSimpleName();
    private final UUID CURRENT_UUID = UUID.fromString("00000000-0000-0000-0099-AABBCCDDEEFF");
    private final String mFreq0 = "100";
    private final String mFreq1 = "400";
    private final String mFreq2 = "1000";
    private final String mFreq3 = "2500";
    private final String mFreq4 = "6300";
    private final String mFreq5 = "12000";
    private final String mTextBW0 = "100";
    private final String mTextBW1 = "400";
    private final String mTextBW2 = "1000";
    private final String mTextBW3 = "2500";
    private final String mTextBW4 = "6300";
    private final String mTextBW5 = "12000";

    /**
     * Parallel per-band tables indexed 0..5, kept as decimal strings and parsed in
     * genRealTimeUiData. Each band's bandwidth equals its center frequency.
     */
    private String[] mStringFreqs = {mFreq0, mFreq1, mFreq2, mFreq3, mFreq4, mFreq5};
    private String[] mStringBWs = {mTextBW0, mTextBW1, mTextBW2, mTextBW3, mTextBW4, mTextBW5};
    /**
     * The current gains. They are replaced by loaded data and by resetCustomEqualizer, which
     * stores the caller's array itself.
     */
    private int[] mFloatGains = {0, 0, 0, 0, 0, 0};
    private int[] mFixedGains = {0, 0, 0, 0, 0, 0};
    private int[] mCustomGains = {0, 0, 0, 0, 0, 0};

    private int mEqIndex;
    private Context mCtx;
    /**
     * This field hides BaseEqualizer.mHandler; postSaveRunnable and release in the base class use
     * the base field, not this one.
     */
    private Handler mHandler = new Handler();
    private LorvevelPeqMgr mLorvevelPeqMgr;
    private LorvevelLink mLorvevelLink;

    public LorvevelEqualizer(Context context) {
        this.mCtx = context;
        mLorvevelLink = new LorvevelLink(mCtx);
        mLorvevelLink.registerOnConnStateListener(TAG, mSppStateListener);
        mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
        mLorvevelPeqMgr = new LorvevelPeqMgr(mLorvevelLink, mOnPeqStatusUiListener);
        // The constructor returns before the link is up; the connection outcome arrives through
        // mSppStateListener.
        ExecutorpoolController.getInstance().execAction(() -> {
            mLorvevelLink.connect(BluetoothConfig.getInstance().getClassicMac(), CURRENT_UUID);
        });
    }


    private final OnLorvevelConnStateListener mSppStateListener = new OnLorvevelConnStateListener() {
        @Override
        public void OnConnected(String address) {

            ((Activity) mCtx).runOnUiThread(() -> {
                RLog.d(TAG, "Lorvevel is connected");
            });
            // Waits 100 ms after connecting, then asks for slot 1 UI data from AGENT on a pool
            // thread. Any exception is printed and the load is skipped.
            ExecutorpoolController.getInstance().execAction(() -> {
                try {
                    Thread.sleep(100);
                    mLorvevelPeqMgr.loadPeqUiData(1, LorvevelPeqMgr.TargetDeviceEnum.AGENT);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        }

        @Override
        public void OnDisconnected() {
            ((Activity) mCtx).runOnUiThread(() -> {
                RLog.d(TAG, "Lorvevel is disConnected");
            });
        }

        @Override
        public void OnConnecting() {
        }

        @Override
        public void OnDisConnecting() {

        }

        @Override
        public void OnUnexpectedDisconnected() {

        }


        @Override
        public void OnConnectionTimeout() {

        }
    };

    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener = new OnLorvevelRespTimeoutListener() {
        @Override
        public void OnRespTimeout() {

            ((Activity) mCtx).runOnUiThread(() -> {
                RLog.d(TAG, "Timeout. FW not responding.");
            });
        }
    };

    private LorvevelPeqMgr.OnPeqStatusUiListener mOnPeqStatusUiListener = new LorvevelPeqMgr.OnPeqStatusUiListener() {

        @Override
        public void OnActionCompleted(LorvevelPeqMgr.Action action) {

            RLog.d(TAG, "Action Completed: " + action.name());
            // Chains the save steps: each finished real-time update starts a coefficient save, and
            // each finished coefficient save writes UI data built from the gains current at that
            // moment.
            if (action == LorvevelPeqMgr.Action.RealTimeUpdate) {
                saveCustomEqualizer();
            } else if (action == LorvevelPeqMgr.Action.SaveCoef) {
                ExecutorpoolController.getInstance().execAction(() -> {
                    try {
                        mLorvevelPeqMgr.savePeqUiData(1, genRealTimeUiData(), LorvevelPeqMgr.TargetDeviceEnum.DUAL);
                    } catch (IllegalArgumentException e) {
                        RLog.d(TAG, "error: " + e.getMessage());
                    }
                });
            }
        }

        @Override
        public void OnActionError(final LorvevelPeqMgr.Action action) {

            ((Activity) mCtx).runOnUiThread(() -> {
                String err = action.name();
                RLog.d(TAG, "Action Error: " + err);
                // A SaveCoef error gets an extra log line saying a real-time update must run
                // first.
                if (action == LorvevelPeqMgr.Action.SaveCoef) {
                    RLog.d(TAG, "Action " + LorvevelPeqMgr.Action.RealTimeUpdate + " should be executed first");
                }
            });
        }

        @Override
        public void OnLoadPeqUiData(final PeqUiDataStru peqUiDataStru) {
            ((Activity) mCtx).runOnUiThread(() -> {
                // With null data, mFloatGains keeps its previous values (zeros at first), and
                // those are still reported to the callback.
                if (peqUiDataStru == null) {

                    RLog.d(TAG, "No User-defined data has been set, loading default");

                } else {

                    List<PeqBandInfo> peqBandInfoList = peqUiDataStru.getPeqBandInfoList();

                    // Expects at least six bands in the list; the first six gains are cast to int
                    // and stored in band order.
                    for (int i = 0; i < 6; i++) {
                        PeqBandInfo peqBandInfo = peqBandInfoList.get(i);
                        mFloatGains[i] = (int) peqBandInfo.getGain();
                        RLog.d(TAG, "peqBandInfoList i==" + i + ", gains:" + mFloatGains[i]);
                    }
                }
                if (mEqCallback != null) {
                    // The callback receives the mFloatGains array itself, not a copy.
                    mEqCallback.updateEqUi(mFloatGains);
                }
            });
        }
    };

    /**
     * Builds six bands, each with its frequency, its bandwidth, its current gain and a byte flag
     * of 1. For example, band 2 gets frequency 1000, bandwidth 1000 and gain mFloatGains[2].
     */
    private PeqUiDataStru genRealTimeUiData() {

        PeqBandInfo[] peqBandInfoArray = new PeqBandInfo[6];

        for (int i = 0; i < 6; i++) {
            int freq = Integer.valueOf(mStringFreqs[i]);
            int bw = Integer.valueOf(mStringBWs[i]);
            int gain = mFloatGains[i];
            peqBandInfoArray[i] = new PeqBandInfo(freq, bw, gain, (byte) 1);
        }

        return new PeqUiDataStru(peqBandInfoArray);
    }

    @Override
    protected void resetCustomEqualizer(int[] gains) {
        RLog.d(TAG, "resetCustomEqualizer");
        // Runs on the base scheduler thread; the device call is handed to the pool, and the 20 ms
        // sleep afterwards holds that pool thread.
        mFloatGains = gains;
        ExecutorpoolController.getInstance().execAction(() -> {
            try {
                mLorvevelPeqMgr.startRealtimeUpdate(genRealTimeUiData());
            } catch (Exception ex) {
                ex.printStackTrace();
                RLog.d(TAG, ex.getMessage());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean isNeedSaveEq() {
        // Returning true lets postSaveRunnable schedule debounced saves.
        return true;
    }

    public void saveCustomEqualizer() {
        ExecutorpoolController.getInstance().execAction(() -> {
            try {
                // Saves coefficients to slot 1 on DUAL. An IllegalArgumentException is only
                // logged; success arrives as OnActionCompleted(SaveCoef).
                mLorvevelPeqMgr.savePeqCoef(1, LorvevelPeqMgr.TargetDeviceEnum.DUAL);
            } catch (IllegalArgumentException e) {
                RLog.d(TAG, e.getMessage());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void release() {
        // Cancels the pending save and stops the scheduler first, then disconnects the link.
        super.release();
        mLorvevelLink.disconnect();
    }
}
