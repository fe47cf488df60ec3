/*
 * Connects to a Lorvevel headset over SPP and drives a six-band equaliser on it. The bands are
 * written to slot 101, and other stored slots are selected by index. init connects after a delay.
 * The connected event loads every stored setting, and onRead turns that list into band gains for
 * the registered listener. saveEQValue and resetEQValue send gains either live or saved. onChanged
 * then chains follow-up work from the save flag: selecting the next slot, reloading, or
 * disconnecting once deInit's save completes. SDK calls run on short-lived threads, and callbacks
 * are reposted to the main looper, where the shared index, gains and flag are read.
 */
package com.landaren.headphone.EQDevice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorvevel.liblinker.constant.UuidTable;
import com.lorvevel.sdk.LorvevelConnector;
import com.lorvevel.sdk.LorvevelSDK;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.device.LorvevelDevice;
import com.lorvevel.sdk.api.device.ApiStrategy;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.message.LorvevelEQPayload;
import com.lorvevel.sdk.api.message.LorvevelEQPayload.EQIDParam;
import com.lorvevel.sdk.api.message.LorvevelEQSettings;
import com.lorvevel.sdk.api.message.LorvevelEQStatusMsg;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;
import com.lorvevel.sdk.api.utils.ConnectionProtocol;
import com.lorvevel.sdk.api.utils.ConnectionUUID;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.EQHandlerHelper;
import com.landaren.headphone.utils.log.TLog;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * One object acts as equaliser helper, connection listener and EQ result callback, so the same
 * instance is passed as callback to every SDK request.
 */
public class Lorvevel156xEQDevice implements EQHandlerHelper, LorvevelConnector.LorvevelConnectionListener, LorvevelDeviceListener {
    public final String TAG = "HP.CEQ." + this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Set by deInit so the next saved-write confirmation in onChanged disconnects instead of
     * selecting or reloading; cleared there once used.
     */
    private boolean isDeInit = false;
    private EQNotifyListener mListener;
    private Handler mTaskHandler;
    private LorvevelConnector mDeviceConnector;
    /**
     * Slot index last requested through saveEQValue; 101 is the slot whose bands this class
     * writes, any other value is selected without a payload. Starts at 0.
     */
    private int mCurPeqIdx = 0;

    public Lorvevel156xEQDevice(Context context) {
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        // The app's own SPP link is dropped so the Lorvevel connector can open one. It is reopened
        // after the connector reports a disconnect.
        if(baseApplication.isSupportSpp(baseApplication.getDeviceName())) {
            baseApplication.getBleService().SppDisConnect();
        }
        mContext = context;
        // Callbacks are reposted to this main-looper handler, so the fields they share are touched
        // on the main thread.
        mTaskHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init() {
        // The SDK is initialised before its connector is fetched; the connector then reports
        // status to onStatusChanged.
        LorvevelSDK.getInst().init(mContext);
        mDeviceConnector =LorvevelSDK.getInst().getLorvevelDeviceConnector();
        mDeviceConnector.registerConnectionListener(this);
        int DELAY_TIME = 1000;
        // Connection is deferred one second; the listener is already registered by then, so no
        // status is missed.
        mTaskHandler.postDelayed(() -> {
            ConnectDeviceSpp();
        }, DELAY_TIME);
    }

    @Override
    public void deInit() {
        // Set before the save request below so that its confirmation in onChanged sees it and
        // disconnects.
        isDeInit = true;
        // On slot 101 the current gains are saved first and the disconnect waits for that
        // confirmation; any other slot needs no write, so the link closes directly.
        if(101 == mCurPeqIdx) {
            Update_PEQ_GainValue(true);
        } else {
            DisconnectDeviceSpp();
        }
    }

    /**
     * Six band gains, matched by position to mStringFreqs; read by updateUiData and overwritten
     * from device data in updateBandTable.
     */
    private float mEQBandValue [] = new float[6];

    @Override
    public void saveEQValue(float[] values) {
        // Expects six gains followed by the slot index; any other length is ignored. Example:
        // {2,0,-1,0,3,1,101} stores the six gains and selects slot 101.
        if (values.length == 7) {  //6 band, 1 index
            // copyOf with length 6 drops the trailing index, keeping the array at the six entries
            // the band loops index.
            mEQBandValue = Arrays.copyOf(values, mEQBandValue.length);
            // sRightBandCount is 6, so this reads the seventh value; the float is truncated to
            // int.
            int peq_idx = (int)values[sRightBandCount];
            Set_PEQ_Index(peq_idx);
        }
    }

    private void Set_PEQ_Index(int peq_index) {
        final int finalIndex = peq_index;
        TLog.d(TAG, "@ceq@ Set_PEQ_Index, peq_index:" + peq_index + " mCurPeqIdx:" + mCurPeqIdx);
        // Entering or staying on 101 sends gains live without saving; leaving 101 saves the gains
        // first; moving between other slots selects directly.
        if(peq_index == 101) {
            Update_PEQ_GainValue(false);
        } else if(101 == mCurPeqIdx) {
            // Only the save is sent here; the switch happens when onChanged sees the saved
            // confirmation, reads mCurPeqIdx (already the new index) and calls back in with the
            // flag false. Example: 101 then 3 gives a save of 101, then setEQSetting(3, null,
            // false).
            Update_PEQ_GainValue(true);
        } else {
            new Thread(() -> {
                try {
                    LorvevelSDK.getInst().getLorvevelEQControl().setEQSetting(finalIndex, null, false, Lorvevel156xEQDevice.this);
                } catch (Exception ex) {
                    TLog.e(TAG, "@ceq@ Set_PEQ_Index, finalIndex:" + finalIndex + " ex:" + ex.getMessage());
                }
            }).start();
        }
        // Updated before returning; onChanged relies on it holding the requested index, not the
        // previous one.
        mCurPeqIdx = peq_index;
    }

    @Override
    public void resetEQValue() {
        // Flat gains are applied live, not saved, and always to slot 101 whatever slot is current.
        float[] values = new float[]{0,0,0,0,0,0};
        mEQBandValue = values;
        Update_PEQ_GainValue(false);
    }

    @Override
    public void addEQNotifyListener(EQNotifyListener listener) {
        mListener = listener;
    }

    /**
     * Builds the device descriptor from the app's stored address and name and connects with the
     * SPP UUID; status returns through onStatusChanged.
     */
    private void ConnectDeviceSpp() {
        BaseApplication app = BaseApplication.getContext();
        LorvevelDevice lorvevelDevice = new LorvevelDevice();
        lorvevelDevice.setApiStrategy(new TestDeviceStrategy());
        lorvevelDevice.setTargetAddr(app.getDeviceMacAddress());
        lorvevelDevice.setDeviceName(app.getDeviceName());
        ConnectionUUID connectionUuid = new ConnectionUUID(UuidTable.LORVEVEL_SPP_UUID);
        lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
        TLog.d(TAG, "@ceq@ will connect LorvevelDevice:" + lorvevelDevice.getDeviceName());
        mDeviceConnector.connect(lorvevelDevice, connectionUuid);
    }

    private void DisconnectDeviceSpp() {
        // Runs 100 ms later on the application's handler rather than mTaskHandler.
        int DELAY_TIME = 100;
        BaseApplication application = BaseApplication.getContext();
        application.getHandler().postDelayed(() -> {
            TLog.d(TAG, "@ceq@ DisconnectDeviceSpp");
            mDeviceConnector.setReopenFlag(false);
            mDeviceConnector.disconnect();
        }, DELAY_TIME);
    }

    /**
     * The stored list arrives in onRead and is parsed by updateAllEq.
     */
    private void LoadUiData() {
        TLog.d(TAG, "@ceq@ will LoadUiData");
        new Thread(() -> {
            try {
                LorvevelSDK.getInst().getLorvevelEQControl().getAllEQSettings(Lorvevel156xEQDevice.this);
            } catch (Exception ex) {
                TLog.e(TAG, "@ceq@ getAllEQSettings, ex:" + ex.getMessage());
            }
        }).start();
    }

    @Override
    public void onStatusChanged(int status) {
        // Only the statuses the logs label connected and disconnected are handled; others are
        // ignored.
        switch (status) {
            case 1012: {
                TLog.d(TAG, "@ceq@ onStatusChanged:CONNECTED");
                LoadUiData();
            }
            break;
            case 1022: {
                TLog.d(TAG, "@ceq@ onStatusChanged:DISCONNECTED");
                // On disconnect the SDK is torn down and the init flag cleared. One second later
                // the app's own SPP link is reopened, undoing the drop made in the constructor.
                LorvevelSDK.getInst().destroy();
                int DELAY_TIME = 1000;
                BaseApplication application = BaseApplication.getContext();
                application.saveBoolean("CUSEQ_INITED", false);
                application.getHandler().postDelayed(() -> {
                    application.getBleService().SppConnect(null);
                }, DELAY_TIME);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDataReceived(LorvevelBaseMsg lorvevelBaseMsg) {
        TLog.d(TAG, "@ceq@ onDataReceived:" + lorvevelBaseMsg);
    }

    @Override
    public void onRead(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
        // Reposted so updateAllEq writes counters and gains on the main thread; failures are only
        // logged.
        mTaskHandler.post(new Runnable() {
            @Override
            public void run() {
                TLog.d(TAG, "@ceq@ GetAllEQSettings, code:" + lorvevelStatusCode + "[" + lorvevelStatusCode.getDescription() + "]");
                if (lorvevelStatusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                    updateAllEq((LorvevelEQStatusMsg) lorvevelBaseMsg);
                }
            }
        });
    }

    /**
     * True means the last write to slot 101 was a save, so the next success in onChanged runs
     * follow-up work; false marks a live update. It also gates UpdateEqUi, so stored gains replace
     * local ones only after a save or at start. Starts true so the first load fills the UI.
     */
    private boolean Save_PEQ_Gain_Value = true;
    /**
     * Category of the running setting, from the last write confirmation or the loaded list.
     */
    private int mRunningCategoryID = 0;
    /**
     * 1-based position of the running entry in the loaded list; not reset between loads.
     */
    private int mPeqSpinnerIndex = 0;

    @Override
    public void onChanged(LorvevelStatusCode lorvevelStatusCode, LorvevelBaseMsg lorvevelBaseMsg) {
        mTaskHandler.post(() -> {
            try {
                if (lorvevelStatusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                    TLog.d(TAG, "@ceq@ SetEQ, onChanged code:" + lorvevelStatusCode + "[" + lorvevelStatusCode.getDescription() + "]");
                    // Only the first entry of the reply is read; a null entry resets the category
                    // to 0.
                    LorvevelEQSettings LorvevelEQSettings = (LorvevelEQSettings) ((LorvevelEQStatusMsg) lorvevelBaseMsg).getMsgContent().get(0);
                    if(LorvevelEQSettings != null) {
                        mRunningCategoryID = LorvevelEQSettings.getCategoryId();
                    } else {
                        mRunningCategoryID = 0;
                    }
                    TLog.d(TAG, "@ceq@ SetEQ, mRunningCategoryID:" + mRunningCategoryID);
                    // After a saved write, deInit's save ends in a disconnect. Otherwise, when the
                    // current index is not 101, the flag is cleared and that slot selected, so its
                    // confirmation takes the live branch; on 101 the list is reloaded.
                    if (Save_PEQ_Gain_Value) {
                        TLog.d(TAG, "@ceq@ SAVE PEQ Data success!");
                        if(isDeInit) {
                            isDeInit = false;
                            DisconnectDeviceSpp();
                        } else {
                            final int idx = mCurPeqIdx;
                            if(101 != idx) {
                                Save_PEQ_Gain_Value = false;
                                Set_PEQ_Index(idx);
                            } else {
                                LoadUiData();
                            }
                        }
                    } else {
                        TLog.d(TAG, "@ceq@ Real Time Update PEQ Data success!");
                    }
                } else {
                    TLog.e(TAG, "@ceq@ SetEQ, onChanged code:" + lorvevelStatusCode + "[" + lorvevelStatusCode.getDescription() + "]");
                }
            } catch (Exception ex) {
                TLog.e(TAG, "@ceq@ SetEQ, ex:" + ex.getMessage());
            }
        });
    }

    /**
     * The flag is set before the write is sent because onChanged reads it when the confirmation
     * arrives.
     */
    private void Update_PEQ_GainValue(boolean bSaveOrNot) {
        Save_PEQ_Gain_Value = bSaveOrNot;
        LinkedList<EQIDParam> params = updateUiData();
        TLog.d(TAG, "@ceq@ Update_PEQ_GainValue, saveornot:" + bSaveOrNot);
        setEqValue(params, bSaveOrNot);
    }

    private int mPresetEqCount = 0;
    private int mCustomEqCount = 0;

    /**
     * Writes flat default bands, saved, only when the loaded list held no custom entry; the count
     * comes from updateAllEq.
     */
    private void FirstInitUiData() {
        TLog.d(TAG, "@ceq@ FirstInitUiData");
        if(mCustomEqCount == 0) {
            LinkedList<EQIDParam> params = createUiData();
            TLog.d(TAG, "@ceq@ Init Ui Data params = " + params);
            setEqValue(params, true);
        }
    }

    private LinkedList<EQIDParam> updateUiData() {
        TLog.e(TAG, "@ceq@ updateUiData");
        LinkedList<EQIDParam> params = new LinkedList<>();
        TLog.i(TAG, "@ceq@ mStringFreqs.length:" + mStringFreqs.length);
        // Pairs each frequency and Q with the gain at the same position; all three arrays hold six
        // entries. Example: i=2 gives 1000 with Q 2 and the third gain.
        for (int i = 0; i < mStringFreqs.length; i++) {
            EQIDParam band = new EQIDParam();
            float f_val = Float.valueOf(mStringFreqs[i].toString());
            float g_val = mEQBandValue[i];
            float q_val = Float.valueOf(mStringQs[i].toString());
            TLog.e(TAG, "@ceq@ updateUiData gain = " + g_val);
            band.setBandType(2);
            band.setFrequency(f_val);
            band.setGainValue(g_val);
            band.setQValue(q_val);
            params.add(band);
        }
        return params;
    }

    private void setEqValue(LinkedList<EQIDParam> params, boolean paramIsSave) {
        TLog.d(TAG, "@ceq@ setEqValue, needSave:" + paramIsSave);
        LorvevelEQPayload eqPayload = new LorvevelEQPayload();
        // Every payload targets slot 101 with four fixed sample rates and left gain 0; band count
        // follows the list, six for both builders.
        eqPayload.setAllSampleRates(new int[]{44100, 48000, 88200, 96000});
        eqPayload.setBandCount(params.size());
        eqPayload.setIirParams(params);
        eqPayload.setIndex(101);
        eqPayload.setLeftGain(0);
        final boolean is_save = paramIsSave;
        new Thread(() -> {
            try {
                LorvevelSDK.getInst().getLorvevelEQControl().setEQSetting(101, eqPayload, is_save, Lorvevel156xEQDevice.this);
                // Cleared only after setEQSetting returns without throwing; the device's answer
                // still arrives later through onChanged.
                BaseApplication.getContext().saveBoolean("waiting_set_ceq", false);
            } catch (Exception ex) {
                TLog.e(TAG, "@ceq@ setEQSetting, ex:" + ex.getMessage());
            }
        }).start();
    }

    /**
     * Connection policy for the device descriptor: 90 s connect timeout, three retries, and 0 for
     * scan interval, scan window and offline timeout.
     */
    public class TestDeviceStrategy extends ApiStrategy {

        int mConnectTimeoutMs = 90 * 1000;
        int mMaxRetryOnFail = 3;

        @Override
        public int getConnectTimeout() {
            return mConnectTimeoutMs;
        }
        @Override
        public int getMaxRetryOnFail() {
            return mMaxRetryOnFail;
        }
        @Override
        public void reset() {
        }
        @Override
        public int getNextScanInterval() {
            return 0;
        }
        @Override
        public int getNextScanWindow() {
            return 0;
        }
        @Override
        public int getOfflineTimeout() {
            return 0;
        }
    }

    /**
     * Same six-band layout as updateUiData, but gains come from the string defaults instead of the
     * current gains.
     */
    private LinkedList<EQIDParam> createUiData() {
        Log.e(TAG, "@ceq@ createUiData, len:" + mStringFreqs.length);
        LinkedList<EQIDParam> params = new LinkedList<>();
        for (int i = 0; i < mStringFreqs.length; i++) {
            EQIDParam band = new EQIDParam();
            float f_val = Float.valueOf(mStringFreqs[i]);
            float g_val = Float.valueOf(mStringGain[i]);
            float q_val = Float.valueOf(mStringQs[i]);
            TLog.i(TAG, String.format("@ceq@ init %d freq:%.1f gain:%.1f q:%.1f", i, f_val, g_val, q_val));
            band.setBandType(2);
            band.setFrequency(f_val);
            band.setGainValue(g_val);
            band.setQValue(q_val);
            params.add(band);
        }
        return params;
    }

    /**
     * Position of the slot index in the seven-value array given to saveEQValue, right after the
     * six gains.
     */
    private final static int sRightBandCount = 6;
    /**
     * Band centre frequencies, parsed on each build; their count sets how many bands every payload
     * carries.
     */
    private final String mStringFreqs[] = {"100", "400", "1000", "2500", "6300", "12000"};

    private final String mStringGain[] = {"0", "0", "0", "0", "0", "0"};
    private final String mStringQs[] = {"2", "2", "2", "2", "2", "2"};

    /**
     * Categories below 100 count as presets, 100 and up as custom. The last entry with status 1
     * becomes the running one, and its 1-based position is kept for UpdateEqUi. Example:
     * categories [5, 7, 101 with status 1] give 2 presets, 1 custom, running 101, position 3.
     */
    void updateAllEq(LorvevelEQStatusMsg msg) {
        LinkedList<LorvevelEQSettings> eqList = msg.getMsgContent();
        mPresetEqCount = 0;
        mCustomEqCount = 0;
        mRunningCategoryID = 0;
        int systemId = 0;
        for(int i=0; i<eqList.size(); ++i) {
            ++systemId;
            LorvevelEQSettings eqSetting = eqList.get(i);
            if(eqSetting.getCategoryId() < 100) {
                 ++mPresetEqCount;
            } else {
                 ++mCustomEqCount;
            }
            if(eqSetting.getStatus() == 1) {
                mRunningCategoryID = eqSetting.getCategoryId();
                mPeqSpinnerIndex = systemId;
                TLog.d(TAG, "@ceq@ current EQ, mRunningCategoryID:" + mRunningCategoryID + " mPeqSpinnerIndex:" + mPeqSpinnerIndex);
            }
        }
        TLog.d(TAG, String.format("@ceq@ loaded eqCnt:%d, curEqId:%d, SpinIdx:%d, preCnt:%d, CustEqCnt:%d",
                eqList.size(), mRunningCategoryID, mPeqSpinnerIndex, mPresetEqCount, mCustomEqCount));
        // Only a running slot 101 with custom entries present pulls its gains into the UI, 300 ms
        // later on the main handler.
        if(mCustomEqCount != 0 && 101 == mRunningCategoryID) {
            mTaskHandler.postDelayed(() -> UpdateEqUi(eqList), 300);
        }
    }

    private void UpdateEqUi(LinkedList<LorvevelEQSettings> eqSettings) {
        // Skipped after a live write, so in-progress edits are not replaced by stored values;
        // clearing the flag makes later loads skip too until a save sets it again.
        if(Save_PEQ_Gain_Value) {
            Save_PEQ_Gain_Value = false;
            //running EQ setting entry
            LorvevelEQSettings eqSetting = eqSettings.get(mPeqSpinnerIndex-1);
            LorvevelEQPayload eqPayload = eqSetting.getEqPayload();
            TLog.i(TAG, "@ceq@ eqPayload = " + eqPayload);
            updateBandTable(eqPayload);
        } else {
            TLog.d(TAG, "@ceq@ real value, so don't update ui. ");
        }
    }

    /**
     * Copies gains by position into the six local slots, relying on the payload carrying no more
     * than six params. It then passes the field's own array, not a copy, to the listener.
     */
    void updateBandTable(LorvevelEQPayload eqPayload) {
        int enabledBandCount = (int) eqPayload.getBandCount();
        TLog.i(TAG, "@ceq@ enabledBandCount:" + enabledBandCount);
        LinkedList<EQIDParam> eqIdParams = eqPayload.getIirParams();
        for (int i = 0; i < eqIdParams.size(); i++) {
            EQIDParam param = eqIdParams.get(i);
            float gainvalue = param.getGainValue();
            mEQBandValue[i] = gainvalue;
        }
        if(mListener != null) {
            mListener.handleEQUpdate(mEQBandValue);
        }
    }
}
