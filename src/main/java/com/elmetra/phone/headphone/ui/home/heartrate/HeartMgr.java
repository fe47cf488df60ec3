/*
 * Process-wide singleton that sends a heart-rate request through CommandManager every INTERVAL ms
 * and keeps the state the heart-rate screens read. Polling starts with sendCommand or measure and
 * runs until stopCommand or destroy removes the self-reposting runnable. Each reply enters through
 * setCurrentValue, which updates the current value and, while measuring, appends a sample and
 * refreshes max, min and average before notifying the callbacks. Ending a measurement stores the
 * samples as a HeartHistoryInfo in a capped history list mirrored to SharedPreferences, then
 * resets the session.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import android.os.Handler;

import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.util.DateTimeUtil;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class HeartMgr implements IHeart {

    final String TAG = getClass().getSimpleName();
    private static volatile HeartMgr mHeartMgr;
    private int mHeartValue = 0;
    /**
     * Raw value of the previous setCurrentValue call, kept even when out of range, so two
     * consecutive zeros can be detected.
     */
    private int mHardwareValue;

    private int mMaxValue = 0;
    /**
     * 0 means no minimum yet; zero readings never lower it.
     */
    private int mMinValue = 0;
    private int mAvgValue = 0;

    private List<HeartInfo> mHeartInfoList = new ArrayList<>();
    private List<HeartCallback> mCallbackList = new ArrayList<>();
    /**
     * Newest session first, at most HEART_HISTORY_LIST_MAX_SIZE entries; every change is written
     * back by saveHistory.
     */
    private List<HeartHistoryInfo> mHistoryList;

    private boolean isMeasure = false;
    private boolean isRecordPermission;

    public static final int INTERVAL = 5000;
    public static final int ONE_PAGE_OF_TIME = 3600000;
    public static final int ONE_PAGE_OF_SIZE = 720;
    public static final int HEART_HISTORY_LIST_MAX_SIZE = 100;

    /**
     * Readings from 45 to 205 inclusive count as real heart rates; anything else is treated as no
     * reading.
     */
    public static final int HEART_AVAILABLE_MIN = 45;
    public static final int HEART_AVAILABLE_MAX = 205;

    private final int ERROR_CODE_0 = 0x00;
    private final int ERROR_CODE_252 = 0xfc;
    private final int ERROR_CODE_253 = 0xfd;
    private final int ERROR_CODE_254 = 0xfe;
    private final int ERROR_CODE_255 = 0xff;


    private Handler mHandler = new Handler();
    private Runnable mRunnable = new HRunnable();

    private HeartMgr() {
        // If the stored list comes back null, history starts empty.
        mHistoryList = SharedPreferencesUtils.getList("heart_history_list");
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<>();
        }
        isRecordPermission = SharedPreferencesUtils.getBoolean("heart_history_record");
    }

    public static HeartMgr getInstance() {
        if (mHeartMgr == null) {
            synchronized (HeartMgr.class) {
                if (mHeartMgr == null) {
                    mHeartMgr = new HeartMgr();
                }
            }
        }
        return mHeartMgr;
    }

    @Override
    public int getHeartValue() {
        return mHeartValue;
    }

    @Override
    public int maxValue() {
        return mMaxValue;
    }

    @Override
    public int minValue() {
        return mMinValue;
    }

    @Override
    public int avgValue() {
        return mAvgValue;
    }


    @Override
    public void addHeartCallback(HeartCallback callback) {
        if (mCallbackList != null) {
            if (!mCallbackList.contains(callback)) {
                mCallbackList.add(callback);
            }
        }
    }

    @Override
    public void removeHeartCallback(HeartCallback callback) {
        if (mCallbackList != null && !mCallbackList.isEmpty()) {
            if (mCallbackList.contains(callback)) {
                mCallbackList.remove(callback);
            }
        }
    }

    @Override
    public void sendCommand() {
        // Dropping any pending run first keeps a single polling chain; without it each call would
        // add another self-reposting chain and multiply the request rate.
        if (mHandler.hasCallbacks(mRunnable)) {
            mHandler.removeCallbacks(mRunnable);
        }
        RLog.d(TAG, "GET_HEART_RATE_CURRENT_VALUE");
        mHandler.post(mRunnable);
    }

    @Override
    public void setCurrentValue(int value) {
        if (isMeasure) {
            // an invalid reading keeps the last value, unless the hardware reported 0 twice in a row
            if (isAvailableValue(value)) {
                mHeartValue = value;
            } else if (value == 0 && mHardwareValue == 0) {
                mHeartValue = 0;
            }
            // A sample is added for every reading during a measurement, even an invalid one,
            // carrying the kept or zeroed value.
            HeartInfo heartInfo = new HeartInfo();
            heartInfo.setHeartValue(mHeartValue);
            heartInfo.setTime(DateTimeUtil.getTimeNow());
            mHeartInfoList.add(heartInfo);
            mMaxValue = Math.max(mMaxValue, mHeartValue);
            // Example: min 0 and reading 80 gives min 80; then 70 gives 70; a double zero sets the
            // value to 0 but leaves min at 70.
            int min = mMinValue == 0 ? mHeartValue : mMinValue;
            mMinValue = mHeartValue == 0 ? mMinValue : Math.min(min, mHeartValue);
            mAvgValue = getAvgValue();
        } else {
            // Outside a measurement an invalid reading shows 0 at once, without the double-zero
            // rule.
            mHeartValue = isAvailableValue(value) ? value : 0;
        }

        mHardwareValue = value;

        if (!mCallbackList.isEmpty()) {
            for (HeartCallback heartCallback : mCallbackList) {
                heartCallback.notifyUpdateHeartUi();
            }
        }
    }

    /**
     * Averages only in-range samples with integer division: 70, 0, 75 gives 145 / 2 = 72; with no
     * valid sample it returns 0 rather than dividing by zero.
     */
    public int getAvgValue() {
        int sum = 0;
        int size = 0;
        for (HeartInfo heartInfo : mHeartInfoList) {
            if (heartInfo.getHeartValue() >= HEART_AVAILABLE_MIN && heartInfo.getHeartValue() <= HEART_AVAILABLE_MAX) {
                sum += heartInfo.getHeartValue();
                size++;
            }
        }
        if (size == 0) {
            size = 1;
            sum = 0;
        }
        return sum / size;
    }

    @Override
    public void measure() {
        isMeasure = true;
        sendCommand();
    }

    @Override
    public void stopMeasure() {
        // History is saved first because addSingleHistory reads the samples and stats that the
        // following lines reset; polling keeps running.
        addSingleHistory();
        isMeasure = false;
        mHeartInfoList.clear();
        mMaxValue = 0;
        mMinValue = 0;
        mAvgValue = 0;
    }

    @Override
    public void stopCommand() {
        if (mHandler.hasCallbacks(mRunnable)) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (isMeasure) {
            stopMeasure();
        }
    }

    @Override
    public void clearAllHistory() {
        mHistoryList.clear();
        saveHistory();
    }

    @Override
    public void destroy() {
        // An unfinished measurement is stored before the lists are dropped; once the static
        // instance is cleared, the next getInstance builds a fresh manager from SharedPreferences.
        if (isMeasure) {
            addSingleHistory();
        }
        mCallbackList = null;
        mHeartInfoList = null;
        mHistoryList = null;
        mHandler.removeCallbacks(mRunnable);
        mHeartMgr = null;
    }


    @Override
    public List<HeartInfo> getHeartList() {
        // Returns the live list, not a copy, so callers see samples appended later and the clear
        // done by stopMeasure.
        return mHeartInfoList;
    }

    @Override
    public List<HeartHistoryInfo> getHistoryList() {
        return mHistoryList;
    }

    @Override
    public boolean isMeasure() {
        return isMeasure;
    }

    @Override
    public void addSingleHistory() {
        if (mHeartInfoList == null || mHeartInfoList.isEmpty()) {
            return;
        }

        // Duration comes from the sample count, not clock time: 120 samples give 600000 ms.
        String duration = DateTimeUtil.getTimeDuration(mHeartInfoList.size() * INTERVAL);
        // The samples are copied because stopMeasure clears the live list right after this call.
        HeartHistoryInfo historyInfo = new HeartHistoryInfo(new ArrayList<>(mHeartInfoList), DateTimeUtil.getDateNow(),
                duration, mMaxValue, mMinValue, mAvgValue);
        mHistoryList.add(0, historyInfo);
        if (mHistoryList.size() > HEART_HISTORY_LIST_MAX_SIZE) {
            mHistoryList.remove(mHistoryList.size() - 1);
        }
        saveHistory();
    }

    @Override
    public void removeSingleHistory(int index) {
        mHistoryList.remove(index);
        saveHistory();
    }

    @Override
    public boolean isRecordPermission() {
        return isRecordPermission;
    }

    @Override
    public void setRecordPermission(boolean isPermission) {
        isRecordPermission = isPermission;
        SharedPreferencesUtils.putBoolean("heart_history_record", isPermission);
    }

    private void saveHistory() {
        SharedPreferencesUtils.putList("heart_history_list", mHistoryList);
    }

    private boolean isAvailableValue(int heartValue) {
        return heartValue <= HEART_AVAILABLE_MAX && heartValue >= HEART_AVAILABLE_MIN;
    }


    private final class HRunnable implements Runnable {

        @Override
        public void run() {
            // request the current heart rate, then poll again after INTERVAL
            CommandManager.get().WriteBleData("80c2", null);
            mHandler.postDelayed(this, INTERVAL);
        }
    }
}
