/*
 * Runs a six-band custom EQ over an LorvevelLink connection, sending and loading gains as they
 * are. init opens the link on a background thread and creates the PEQ manager. On connect, the
 * stored bands are loaded from the device and passed to the EQNotifyListener. saveEQValue and
 * resetEQValue store the gains, push a real-time update and save the coefficients. The SaveCoef
 * completion then saves the same bands as UI data, and frequencies loaded from the device replace
 * the six defaults for all later sends.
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

public class NornezaEQDevice implements EQHandlerHelper {
    public static final String TAG = "HP.CEQ.NornezaEQDevice";

    private LorvevelLink mLorvevelLink;
    private LorvevelPeqMgr mLorvevelPeqMgr;

    private EQHandlerHelper.EQNotifyListener mListener;

    /**
     * genRealTimeUiData parses these strings, so init, which fills them, must run first; the
     * manager null check in the save paths stops sends before that.
     */
    private String[] mStringFreqs;
    /**
     * Gains indexed like mStringFreqs and sent to the device without any offset.
     */
    private float[] mEQBandValue = new float[6];
    private String mFreq0 = "100";
    private String mFreq1 = "400";
    private String mFreq2 = "1000";
    private String mFreq3 = "2500";
    private String mFreq4 = "6300";
    private String mFreq5 = "12000";

    private Context mContext;


    public NornezaEQDevice(Context context) {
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
            // Connecting runs on its own thread so the caller is not blocked; OnConnected then
            // starts loading the stored bands.
            String bleAddress = BaseApplication.getContext().getDeviceMacAddress();
            mLorvevelLink.connect(bleAddress, BleUtils.getCurrentUUID());
        }).start();

        mStringFreqs = new String[]{mFreq0, mFreq1, mFreq2, mFreq3, mFreq4, mFreq5};
    }

    @Override
    public void deInit() {
        // The task reads mLorvevelLink when it runs 3 s later, so it disconnects whatever link is
        // set at that moment. CUSEQ_INITED is cleared in the same delayed step.
        BaseApplication.getContext().getHandler().postDelayed(() -> {
            if (mLorvevelLink != null) {
                mLorvevelLink.disconnect();
            }
            BaseApplication.getContext().saveBoolean("CUSEQ_INITED", false);
        }, 3000);
    }

    @Override
    public void saveEQValue(float[] value) {
        // The copy keeps later changes to the caller's array out of the sent data. Fewer than six
        // values throw inside the worker thread, where the catch only logs them.
        mEQBandValue = Arrays.copyOf(value, value.length);

        TLog.i(TAG, "mLorvevelPeqMgr:" + mLorvevelPeqMgr);
        if (mLorvevelPeqMgr == null) return;

        new Thread(() -> {
            try {
                // Only one device model, matched by its exact name, selects PEQ group 3 before the
                // update; other models keep their current group.
                if ("Philips TAT8505".equals(BaseApplication.getContext().getDeviceName())) {// only this model switches the PEQ group
                    mLorvevelPeqMgr.setPeqGroupIdx((byte) 3);
                }
                // The live update goes first, then a 20 ms pause, then the coefficient save to
                // both sides. The SaveCoef completion triggers the UI data save.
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
        mEQBandValue = new float[]{0f, 0f, 0f, 0f, 0f, 0f};

        TLog.i(TAG, "mLorvevelPeqMgr:" + mLorvevelPeqMgr);
        if (mLorvevelPeqMgr == null) return;

        new Thread(() -> {
            try {
                // A reset selects PEQ group 1 for every model, unlike the save path, and sends all
                // six gains as 0.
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
            TLog.d(TAG, "CustEQLib OnConnected");
            new Thread(() -> {
                try {
                    // After a 100 ms pause the stored UI data is read from the AGENT target; the
                    // result arrives in OnLoadPeqUiData.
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
                        // same bands, built from the gains held when the save completes.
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
                // The device must return at least six bands; only the first six are read.
                for (int i = 0; i < 6; i++) {
                    PeqBandInfo peqBandInfo = peqBandInfoList.get(i);
                    mStringFreqs[i] = String.valueOf(peqBandInfo.getFreq());
                    // The cast truncates toward zero, so a stored 2.7 dB shows as 2 and -1.5 shows
                    // as -1; no offset is removed here.
                    mEQBandValue[i] = (int) peqBandInfo.getGain();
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
            // The bandwidth is half the centre frequency, so 6300 Hz gives 3150.
            float BWValue = Float.parseFloat(mStringFreqs[i])/2.0f;
            float gainValue = mEQBandValue[i];
            savePeqBandInfoArray[i] = new PeqBandInfo(freqValue, BWValue, gainValue, (byte) 1);
        }
        // All six gains that will be sent are logged on one line after the array is built.
        TLog.i(TAG, String.format("Gain:%.1f %.1f %.1f %.1f %.1f %.1f",
                savePeqBandInfoArray[0].getGain(),
                savePeqBandInfoArray[1].getGain(),
                savePeqBandInfoArray[2].getGain(),
                savePeqBandInfoArray[3].getGain(),
                savePeqBandInfoArray[4].getGain(),
                savePeqBandInfoArray[5].getGain()));

        return new PeqUiDataStru(savePeqBandInfoArray);
    }
}
