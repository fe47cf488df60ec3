/*
 * Drives a six-band parametric equalizer on a headset through the peq manager, over a link opened
 * to the classic Bluetooth address. Construction connects on a worker thread, and once connected
 * the stored UI data is requested; its arrival pushes gains loaded from preferences to the UI
 * callback. changeCustomEq sends gains in real time, which opens a six-second window in which
 * saveCustomEq can commit coefficients, and that commit's completion also saves the UI data, which
 * closes the window. otherSet switches the device group between a flat curve and the custom curve,
 * and onDestroy persists the custom gains and disconnects.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.oldcommon;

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
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.util.ExecutorpoolController;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;

import java.util.List;
import java.util.UUID;

/**
 * 自定义eq
 */
public class LorvevelCustomEqWithLib extends BaseCustomEq {
    private static final String TAG = "LorvevelCustomEqWithLib";
    /**
     * Service UUID passed with the classic address when the link connects.
     */
    private final UUID CURRENT_UUID = UUID.fromString("00000000-0000-0000-0099-AABBCCDDEEFF");
    private Context mCtx;
    private LorvevelLink mLorvevelLink;
    private LorvevelPeqMgr mLorvevelPeqMgr;

    /**
     * Last peq group index applied. It starts at 0, so the first otherSet call on a matching
     * chipset always proceeds.
     */
    private int mEqIndex;

    /**
     * Gains sent by genRealTimeUiData. The field is reassigned to reference mCustomGains or
     * mFixedGains rather than copied, so edits to either array show through.
     */
    private float[] mFloatGains = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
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


    private String[] mStringFreqs = new String[]{mFreq0, mFreq1, mFreq2, mFreq3, mFreq4, mFreq5};
    /**
     * Bandwidths pair with frequencies by position and hold the same values, so band i's bandwidth
     * equals its frequency.
     */
    private String[] mStringBWs = new String[]{mTextBW0, mTextBW1, mTextBW2, mTextBW3, mTextBW4, mTextBW5};


    /**
     * All-zero gains, sent when custom mode is off, which give a flat curve.
     */
    private float[] mFixedGains = new float[]{0f, 0f, 0f, 0f, 0f, 0f};

    private float[] mCustomGains = new float[]{0f, 0f, 0f, 0f, 0f, 0f};


    /**
     * ctx must be an Activity, because every listener casts it to post to the UI thread. The
     * listener fields are already set here, since Java runs field initializers before the
     * constructor body whatever their textual position.
     */
    public LorvevelCustomEqWithLib(Context ctx) {
        this.mCtx = ctx;
        mLorvevelLink = new LorvevelLink(mCtx);
        mLorvevelLink.registerOnConnStateListener(TAG, mSppStateListener);
        mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
        mLorvevelPeqMgr = new LorvevelPeqMgr(mLorvevelLink, mOnPeqStatusUiListener);
        ExecutorpoolController.getInstance().execAction(() -> mLorvevelLink.connect(BluetoothConfig.getInstance().getClassicMac(), CURRENT_UUID));

    }

    private final OnLorvevelConnStateListener mSppStateListener = new OnLorvevelConnStateListener() {

        @Override
        public void OnConnected(String address) {
            ((Activity) mCtx).runOnUiThread(() -> RLog.d(TAG, "Lorvevel is connected"));
            ExecutorpoolController.getInstance().execAction(() -> {
                try {
                    // Waits 100 ms after the connect event, then asks the agent side for the saved
                    // UI data of group 1; the reply arrives through OnLoadPeqUiData.
                    Thread.sleep(100);
                    mLorvevelPeqMgr.loadPeqUiData(1, LorvevelPeqMgr.TargetDeviceEnum.AGENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }

        @Override
        public void OnConnecting() {
        }

        @Override
        public void OnConnectionTimeout() {

        }

        @Override
        public void OnDisConnecting() {
        }

        @Override
        public void OnDisconnected() {
            ((Activity) mCtx).runOnUiThread(() -> RLog.d(TAG, "Lorvevel is disConnected"));
        }

        @Override
        public void OnUnexpectedDisconnected() {

        }
    };

    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener = new OnLorvevelRespTimeoutListener() {

        @Override
        public void OnRespTimeout() {
            ((Activity) mCtx).runOnUiThread(() -> RLog.d(TAG, "Timeout. FW not responding."));

        }
    };

    //realtime调用时要这个
    private PeqUiDataStru genRealTimeUiData() {

        // Builds six bands from the parallel arrays, parsing the strings on each call. For i = 2
        // this gives frequency 1000, bandwidth 1000 and gain mFloatGains[2].
        PeqBandInfo[] peqBandInfoList = new PeqBandInfo[6];

        for (int i = 0; i < 6; ++i) {
            float freq = Float.valueOf(mStringFreqs[i]);
            float bw = Float.valueOf(mStringBWs[i]);
            float gain = mFloatGains[i];

            peqBandInfoList[i] = new PeqBandInfo(freq, bw, gain, (byte) 0x01);
        }
        return new PeqUiDataStru(peqBandInfoList);
    }

    private LorvevelPeqMgr.OnPeqStatusUiListener mOnPeqStatusUiListener = new LorvevelPeqMgr.OnPeqStatusUiListener() {
        @Override
        public void OnLoadPeqUiData(PeqUiDataStru peqUiData) {
            ((Activity) mCtx).runOnUiThread(() -> {
                float[] gains = new float[6];

                // A null reply means the device holds no user data, and the local gains become
                // zero. Otherwise the first six band gains are read, so the list needs at least
                // six entries.
                if (peqUiData == null) {
                    RLog.d(TAG, "No User-defined data has been set, loading default");
                    for (int i = 0; i < 6; i++)
                        gains[i] = 0f;
                } else {
                    List<PeqBandInfo> peqBandInfoList = peqUiData.getPeqBandInfoList();
                    for (int i = 0; i < 6; i++) {
                        gains[i] = peqBandInfoList.get(i).getGain();
                        RLog.d(TAG, "peqBandInfoList i==" + i + ", gains:" + gains[i]);
                    }
                }


                // The gains shown come from preferences, not from the device reply: loadGainValue
                // overwrites mCustomGains and points mFloatGains at it.
                loadGainValue();

                if (mEqCallback != null) {
                    mEqCallback.updateEqUi(mFloatGains);
                }

                // In custom mode the group is switched through otherSet. Otherwise mEqIndex
                // becomes 1, so a later non-custom otherSet returns early without sending
                // anything.
                if (isCustomEq) {
                    otherSet();
                } else {
                    mEqIndex = 1;
                }

            });

        }

        @Override
        public void OnActionCompleted(LorvevelPeqMgr.Action act) {
            RLog.d(TAG, "Action Completed: " + act.name());

            // Each real-time update marks the gains as unsaved and restarts a 6000 ms timer (60 *
            // 100) that clears the mark; saveCustomEq commits only while the mark is set. The
            // local copy guards against onDestroy setting mHandler to null.
            if (act == LorvevelPeqMgr.Action.RealTimeUpdate) {
                isNeedSave = true;
                Handler handler = mHandler;
                if (handler != null) {
                    handler.removeCallbacks(mRunnable);
                    handler.postDelayed(mRunnable, 60 * 100);
                }
            }

            // Once coefficients are committed, the UI data for group 1 is saved to both sides, and
            // its completion, handled below, clears isNeedSave.
            if (act == LorvevelPeqMgr.Action.SaveCoef) {
                ExecutorpoolController.getInstance().execAction(() -> {
                    try {
                        mLorvevelPeqMgr.savePeqUiData(1, genRealTimeUiData(), LorvevelPeqMgr.TargetDeviceEnum.DUAL);
                    } catch (IllegalArgumentException e) {
                        RLog.d(TAG, "error: " + e.getMessage());
                    }
                });

            }
            if (act == LorvevelPeqMgr.Action.SaveUiData) {
                isNeedSave = false;
            }
        }

        @Override
        public void OnActionError(LorvevelPeqMgr.Action act) {
            ((Activity) mCtx).runOnUiThread(() -> {
                RLog.d(TAG, "Action Error: " + act.name());
                // Logs the required order: a real-time update must come before the coefficient
                // save.
                if (act == LorvevelPeqMgr.Action.SaveCoef) {
                    RLog.d(TAG, "Action " + LorvevelPeqMgr.Action.RealTimeUpdate + " should be executed first");
                }
            });

        }
    };

    @Override
    public void changeCustomEq(float[] gains) {
        super.changeCustomEq(gains);
        // Both fields then reference the caller's array rather than a copy, so later writes to
        // that array and loadGainValue's writes land in the same storage.
        mCustomGains = gains;
        mFloatGains = mCustomGains;
        // The send runs on a worker thread, and the 20 ms sleep keeps that worker busy after each
        // send. Completion arrives as RealTimeUpdate in OnActionCompleted.
        ExecutorpoolController.getInstance().execAction(() -> {
            try {
                mLorvevelPeqMgr.startRealtimeUpdate(genRealTimeUiData());
            } catch (Exception e) {
                e.printStackTrace();
                RLog.d(TAG, e.getMessage());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * new Handler() binds to the creating thread's Looper, so this object must be built on a
     * thread that has one, such as the UI thread. onDestroy sets the field to null.
     */
    private Handler mHandler = new Handler();
    Runnable mRunnable = () -> {
        isNeedSave = false;
    };

    @Override
    public void saveCustomEq() {
        super.saveCustomEq();
        // Commits only within the window opened by the last real-time update; otherwise nothing is
        // sent.
        if (isNeedSave) {
            ExecutorpoolController.getInstance().execAction(() -> {
                try {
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

    }


    @Override
    public void otherSet() {
        super.otherSet();
        // Group switching applies only when the chipset string contains this marker. Index 3
        // selects the custom curve and index 1 the fixed one, and an unchanged index returns
        // early.
        if (PhilipsAPI.Chipset_Solution.contains("AB1552")) {
            int eqIndex;
            if (isCustomEq) {
                eqIndex = 3;
            } else {
                eqIndex = 1;
            }

            if (mEqIndex == eqIndex) {
                return;
            }

            mEqIndex = eqIndex;

            // Sends the chosen curve in real time, waits 1.5 s, commits the coefficients (whose
            // completion also saves the UI data), waits 2 s, then selects the group. mEqIndex is
            // read when this worker step runs.
            ExecutorpoolController.getInstance().execAction(() -> {
                if (!isCustomEq) {
                    mFloatGains = mFixedGains;
                } else {
                    mFloatGains = mCustomGains;
                }
                try {
                    mLorvevelPeqMgr.startRealtimeUpdate(genRealTimeUiData());
                } catch (Exception e) {
                    e.printStackTrace();
                    RLog.d(TAG, e.getMessage());
                }
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    mLorvevelPeqMgr.savePeqCoef(1, LorvevelPeqMgr.TargetDeviceEnum.DUAL);
                } catch (IllegalArgumentException e) {
                    RLog.d(TAG, e.getMessage());
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    mLorvevelPeqMgr.setPeqGroupIdx((byte) mEqIndex);
                } catch (IllegalArgumentException e) {
                    RLog.d(TAG, e.getMessage());
                }
            });

        }
    }

    /**
     * Reads six stored gains into mCustomGains in place, using keys suffixed 1 to 6 for bands 0 to
     * 5, then points mFloatGains at it.
     */
    void loadGainValue() {
        mCustomGains[0] = SharedPreferencesUtils.getFloat("equalizer_gain_value1");
        mCustomGains[1] = SharedPreferencesUtils.getFloat("equalizer_gain_value2");
        mCustomGains[2] = SharedPreferencesUtils.getFloat("equalizer_gain_value3");
        mCustomGains[3] = SharedPreferencesUtils.getFloat("equalizer_gain_value4");
        mCustomGains[4] = SharedPreferencesUtils.getFloat("equalizer_gain_value5");
        mCustomGains[5] = SharedPreferencesUtils.getFloat("equalizer_gain_value6");
        mFloatGains = mCustomGains;
    }

    /**
     * Writes the custom gains back under the same keys; onDestroy is its only caller here.
     */
    void saveGainValue() {
        SharedPreferencesUtils.putFloat("equalizer_gain_value1", mCustomGains[0]);
        SharedPreferencesUtils.putFloat("equalizer_gain_value2", mCustomGains[1]);
        SharedPreferencesUtils.putFloat("equalizer_gain_value3", mCustomGains[2]);
        SharedPreferencesUtils.putFloat("equalizer_gain_value4", mCustomGains[3]);
        SharedPreferencesUtils.putFloat("equalizer_gain_value5", mCustomGains[4]);
        SharedPreferencesUtils.putFloat("equalizer_gain_value6", mCustomGains[5]);
    }

    @Override
    public void onDestroy() {
        // Gains are persisted before disconnecting. Removing the pending runnable and setting
        // mHandler to null stops OnActionCompleted from scheduling it again, and super clears the
        // UI callback.
        saveGainValue();
        mLorvevelLink.disconnect();
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        super.onDestroy();
    }
}
