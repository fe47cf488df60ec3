/*
 * Runs a six-band custom EQ over an LorvevelLink connection. init opens the link on a background
 * thread and creates the PEQ manager. Once connected, the stored band frequencies and gains are
 * loaded from the device and passed to the registered EQNotifyListener. saveEQValue and
 * resetEQValue store the gains, select a PEQ group, send a real-time update and save the
 * coefficients. When the manager reports SaveCoef done, the same bands are saved again as UI data.
 * Gains sent to the device are shifted 2 dB away from zero and shifted back on load, so the
 * listener sees unshifted values.
 */
package com.landaren.headphone.EQDevice;

import android.content.Context;

import com.norneza.android.lib.peq.LorvevelPeqMgr;
import com.norneza.android.lib.peq.PeqBandInfo;
import com.norneza.android.lib.peq.PeqUiDataStru;
import com.norneza.android.lib.transport.LorvevelLink;
import com.norneza.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.norneza.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.blesdk.EQHandlerHelper;
import com.landaren.headphone.utils.log.TLog;

import java.util.Arrays;
import java.util.List;

/**
 * EQ handler that keeps six band gains at fixed centre frequencies. It sends them to the device in
 * real time and saves them over an LorvevelLink connection.
 */
public class Lorvevel153xEQDevice implements EQHandlerHelper {
    public static final String TAG = "HP.Lorvevel153xEQDevice";

    private LorvevelLink mLorvevelLink;
    private LorvevelPeqMgr mLorvevelPeqMgr;

    private EQHandlerHelper.EQNotifyListener mListener;

    /**
     * Centre frequencies as text, seeded with the six defaults in init and replaced by the
     * device's frequencies on load. genRealTimeUiData parses them, so init must run before
     * anything is sent.
     */
    private String[] mStringFreqs;
    /**
     * Current gains as the user sees them, without the 2 dB offset; index i belongs to
     * mStringFreqs[i].
     */
    private float[] mEQBandValue = new float[6];
    private String mFreq0 = "100";
    private String mFreq1 = "400";
    private String mFreq2 = "1000";
    private String mFreq3 = "2500";
    private String mFreq4 = "6300";
    private String mFreq5 = "12000";

    private Context mContext;

    public Lorvevel153xEQDevice(Context context) {
        this.mContext = context;
    }

    @Override
    public void init() {
        // Both listeners are registered before the manager is created and before connecting, so no
        // connection callback is missed.
        mLorvevelLink = new LorvevelLink(mContext);
        mLorvevelLink.registerOnConnStateListener(TAG, mSppStateListener);
        mLorvevelLink.registerOnRespTimeoutListener(TAG, mOnLorvevelRespTimeoutListener);
        mLorvevelPeqMgr = new LorvevelPeqMgr(mLorvevelLink, mOnPeqStatusUiListener);

        // Connect
        new Thread(() -> {
            // Connecting runs on its own thread so the caller is not blocked; a successful
            // connection leads to OnConnected, which loads the stored bands.
            String bleAddress = BaseApplication.getContext().getDeviceMacAddress();
            mLorvevelLink.connect(bleAddress, BleUtils.getCurrentUUID());
        }).start();

        mStringFreqs = new String[]{mFreq0, mFreq1, mFreq2, mFreq3, mFreq4, mFreq5};
    }

    @Override
    public void deInit() {
        // The current link is captured now, so the delayed task disconnects this instance even if
        // init replaces mLorvevelLink during the 3 s delay. CUSEQ_INITED is cleared only after
        // that delay.
        final LorvevelLink link = mLorvevelLink;
        BaseApplication.getContext().getHandler().postDelayed(() -> {
            if (link != null) {
                link.disconnect();
            }
            BaseApplication.getContext().saveBoolean("CUSEQ_INITED", false);
        }, 3000);
    }

    @Override
    public void saveEQValue(float[] value) {
        // The copy keeps later changes to the caller's array out of the sent data.
        // genRealTimeUiData reads indices 0 to 5, so fewer than six values throw in the worker
        // thread, where the catch below only logs them.
        mEQBandValue = Arrays.copyOf(value, value.length);

        TLog.e(TAG, "mLorvevelPeqMgr:" + mLorvevelPeqMgr);
        // Before init there is no manager, so the new gains are kept but not sent.
        if (mLorvevelPeqMgr == null) return;

        new Thread(() -> {
            try {
                // The order matters: select group 3, push the bands for a live update, wait 20 ms,
                // then save the coefficients to both sides. The SaveCoef completion callback
                // follows with the UI data save.
                mLorvevelPeqMgr.setPeqGroupIdx((byte) 3);
                mLorvevelPeqMgr.startRealtimeUpdate(genRealTimeUiData());
                Thread.sleep(20);
                mLorvevelPeqMgr.savePeqCoef(1, LorvevelPeqMgr.TargetDeviceEnum.DUAL);
                Thread.sleep(100);
            } catch (Exception e) {
                TLog.e(TAG, "set Custom EQ, ex:" + e.getMessage());
            }
        }).start();
    }

    @Override
    public void resetEQValue() {
        // A reset sets all six gains to 0, which genRealTimeUiData sends without the offset, and
        // it uses PEQ group 1 instead of 3.
        mEQBandValue = new float[]{0f, 0f, 0f, 0f, 0f, 0f};

        TLog.e(TAG, "mLorvevelPeqMgr:" + mLorvevelPeqMgr);
        if (mLorvevelPeqMgr == null) return;

        new Thread(() -> {
            try {
                mLorvevelPeqMgr.setPeqGroupIdx((byte) 1);
                mLorvevelPeqMgr.startRealtimeUpdate(genRealTimeUiData());
                Thread.sleep(20);
                mLorvevelPeqMgr.savePeqCoef(1, LorvevelPeqMgr.TargetDeviceEnum.DUAL);
                Thread.sleep(100);
            } catch (Exception e) {
                TLog.e(TAG, "set Custom EQ, ex:" + e.getMessage());
            }
        }).start();
    }

    @Override
    public void addEQNotifyListener(EQHandlerHelper.EQNotifyListener listener) {
        mListener = listener;
    }

    private final OnLorvevelConnStateListener mSppStateListener = new OnLorvevelConnStateListener() {
        @Override
        public void OnConnected(String s) {
            new Thread(() -> {
                try {
                    // After a 100 ms pause the stored UI data is read from the AGENT target; the
                    // answer arrives in OnLoadPeqUiData.
                    Thread.sleep(100);
                    mLorvevelPeqMgr.loadPeqUiData(1, LorvevelPeqMgr.TargetDeviceEnum.AGENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }

        @Override
        public void OnDisconnected() {
            TLog.d(TAG, "OnDisconnected");
        }

        @Override
        public void OnConnecting() {
            TLog.d(TAG, "OnConnecting");
        }

        @Override
        public void OnDisConnecting() {
            TLog.d(TAG, "OnDisConnecting");
        }

        @Override
        public void OnConnectionTimeout() {
            TLog.d(TAG, "OnConnectionTimeout");
        }

        @Override
        public void OnUnexpectedDisconnected() {
            TLog.d(TAG, "OnUnexpectedDisconnected");
        }
    };

    private OnLorvevelRespTimeoutListener mOnLorvevelRespTimeoutListener = () -> {

    };

    private LorvevelPeqMgr.OnPeqStatusUiListener mOnPeqStatusUiListener = new LorvevelPeqMgr.OnPeqStatusUiListener() {
        @Override
        public void OnActionCompleted(LorvevelPeqMgr.Action action) {
            if (action == LorvevelPeqMgr.Action.SaveCoef) {
                new Thread(() -> {
                    try {
                        TLog.d(TAG, "SaveCoef, completed.");
                        // The UI data save is chained to the coefficient save so both hold the
                        // same bands. genRealTimeUiData runs again here, so it reflects the gains
                        // at completion time rather than at the original save.
                        mLorvevelPeqMgr.savePeqUiData(1, genRealTimeUiData(), LorvevelPeqMgr.TargetDeviceEnum.DUAL);
                    } catch (IllegalArgumentException e) {
                        TLog.d(TAG, "error: " + e);
                    }
                }).start();
            } else if (action == LorvevelPeqMgr.Action.SaveUiData) {
                TLog.d(TAG, "savePeqUiData, completed.");
            }
        }

        @Override
        public void OnActionError(LorvevelPeqMgr.Action action) {
            TLog.d(TAG, "OnActionError: " + action);
        }

        @Override
        public void OnLoadPeqUiData(PeqUiDataStru peqUiDataStru) {
            if (peqUiDataStru != null) {
                List<PeqBandInfo> peqBandInfoList = peqUiDataStru.getPeqBandInfoList();
                mLorvevelLink.logToFile(TAG,"peqBandInfoList size: " + peqBandInfoList.size());
                // The device must return at least six bands; only the first six are used, and
                // their frequencies replace the defaults for later sends.
                for (int i = 0; i < 6; i++) {
                    PeqBandInfo peqBandInfo = peqBandInfoList.get(i);
                    mStringFreqs[i] = String.valueOf(peqBandInfo.getFreq());
                    // The cast truncates toward zero, for example 3.7 becomes 3 and -2.5 becomes
                    // -2.
                    // Remove the 2 dB offset that genRealTimeUiData adds to non-zero gains.
                    float gain = peqBandInfo.getGain();
                    // Example: a stored 5 dB becomes 3, a stored 1.5 dB would become -0.5 and is
                    // clamped to 0, and a stored -6 dB becomes -4.
                    if (gain > 0) gain = Math.max(0f, gain - 2);
                    else if (gain < 0) gain = Math.min(0f, gain + 2);
                    mEQBandValue[i] = (int) gain;
                }
                // The listener receives the live mEQBandValue array, not a copy.
                mListener.handleEQUpdate(mEQBandValue);
            }
        }
    };

    private PeqUiDataStru genRealTimeUiData() {
        final PeqBandInfo[] savePeqBandInfoArray = new PeqBandInfo[6];
        for (int i = 0; i < 6; i++) {
            // freq, BW, gain, enable
            float freqValue = Float.parseFloat(mStringFreqs[i]);
            // The bandwidth is half the centre frequency, so 1000 Hz gives 500.
            float BWValue = Float.parseFloat(mStringFreqs[i])/2.0f;
            // Example of the offset below: a gain of 3 is sent as 5, -4 is sent as -6, and 0 stays
            // 0, so a flat band stays flat.
            float gainValue = mEQBandValue[i];
            // push non-zero gains 2 dB further from zero
            if (gainValue > 0) gainValue += 2;
            else if (gainValue < 0) gainValue -= 2;
            TLog.i(TAG, String.format("Freq:%.1f BW:%.1f Gain:%.1f", freqValue, BWValue, gainValue));
            // Every band is sent enabled, with the flag set to 1.
            savePeqBandInfoArray[i] = new PeqBandInfo(freqValue, BWValue, gainValue, (byte) 1);
        }

        return new PeqUiDataStru(savePeqBandInfoArray);
    }
}
