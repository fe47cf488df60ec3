/*
 * Runs an interactive pure-tone hearing threshold test for one or both ears and reports progress
 * and results through HearingTestCallback. A single shared executor creates one HearingTestThread
 * per start; that thread steps through each configured frequency, ramping the tone volume up or
 * down on every tick while the caller reports hearingYes and hearingNo. A threshold is recorded
 * once the same volume collects enough "no" responses. Callbacks are posted to a HandlerThread
 * that start creates and stop quits. Thresholds in dBFS are then converted to dB HL per frequency
 * and averaged into one loss figure per ear.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseIntArray;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hearing Test Executor
 * <p>
 * Test logic:
 * 1.Set up test options
 * 2.Set callback
 * 3.Start test
 * 4.Monitor callback
 * - - 4.1 Test report generation {@link HearingTestCallback#onHearingTestCompleted(int, int, SparseIntArray, SparseIntArray)}
 * - - 4.2 Cancel test {@link HearingTestCallback#onHearingTestCanceled()}
 * - - 4.3 Test started {@link HearingTestCallback#onHearingTestStarted()}
 * - - 4.4 Detect user inactivity {@link HearingTestCallback#onDetectUserInActive()}
 * <p>
 * Example:
 * HearingTestExecutor mExecutor = HearingTestExecutor.getInstance();
 * mExecutor.setHearingTestOptions(new HearingTestOptions.Builder().build());
 * mExecutor.setTestCallback(mTestCallback);
 * mExecutor.start(HearingTestExecutor.TEST_BOTH_EAR);
 * <p>
 * <p>
 * HearingTestCallback mTestCallback = new HearingTestCallback() {
 *
 * @Override public void onHearingTestStarted(){
 * }
 * @Override public void onTestOrientationChanged(int orientation){
 * }
 * @Override public void onTestFrequencyChanged(int ear, int frequency){
 * }
 * @Override public void onTestVolumeChanged(int volume){
 * }
 * @Override public void onSingleFrequencyTestCompleted(int frequency){
 * }
 * @Override public void onHearingTestCompleted(int leftEar, int rightEar, SparseIntArray left, SparseIntArray right){
 * // write it to your config file in phone or device
 * }
 * @Override public void onHearingTestCanceled(){
 * }
 * @Override public void onDetectUserInActive(){
 * mExecutor.stop();
 * }
 * };
 */
public class HearingTestExecutor {
    public static final String TAG = "HearingTest";
    public static final int TEST_LEFT_ONLY = 0;
    public static final int TEST_RIGHT_ONLY = 1;
    public static final int TEST_BOTH_EAR = 2;
    public static boolean DEBUG = true;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * executor to other threads.
     */
    private static volatile HearingTestExecutor instance;
    public static final int LEFT_EAR = 0;
    public static final int RIGHT_EAR = 1;
    private HearingTestOptions options;
    private HearingTestThread testThread;
    private HandlerThread handlerThread;
    private Handler handler;
    private HearingTestCallback callback;
    /**
     * Formatted as "yyyy-MM-dd HH:mm:ss" in the default locale and set each time start accepts a
     * type, before the test thread runs.
     */
    private String lastTestDate; // Date of last test

    public static HearingTestExecutor getInstance() {
        if (HearingTestExecutor.instance == null) {
            synchronized (HearingTestExecutor.class) {
                if (HearingTestExecutor.instance == null) {
                    HearingTestExecutor.instance = new HearingTestExecutor();
                }
            }
        }
        return HearingTestExecutor.instance;
    }

    /**
     * get last test date
     *
     * @return If no test has been started, return null
     */
    public String getLastTestDate() {
        return lastTestDate;
    }

    /**
     * hearing test
     * {@link #setHearingTestOptions(HearingTestOptions)} set test options,
     * {@link #setTestCallback(HearingTestCallback)} set callback
     * <p>
     * start hearing test
     *
     * @param type Whether the specified ear is selected for detection {@link HearingTestExecutor#TEST_LEFT_ONLY} {@link HearingTestExecutor#TEST_RIGHT_ONLY} {@link HearingTestExecutor#TEST_BOTH_EAR}
     */
    public synchronized void start(int type) {
        // An unsupported type is only logged; any running test keeps going because stop has not
        // been called yet.
        if (type != TEST_LEFT_ONLY && type != TEST_RIGHT_ONLY && type != TEST_BOTH_EAR) {
            Log.e(TAG, "start failed, un-support test type: " + type);
            return;
        }

        // Cancels any previous run and tears down its HandlerThread, so only one test thread is
        // driven by hearingYes and hearingNo at a time.
        stop();

        lastTestDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));

        // stop has just cleared handlerThread, so this branch runs on every accepted start.
        // Callbacks are therefore delivered on this background looper, not on the main thread, and
        // UI work in them must switch threads.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("HearingHelperTh");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        // Must come after the handler is created, because the test thread captures the executor's
        // handler when it is constructed.
        testThread = new HearingTestThread(type);
        testThread.start();
    }

    /**
     * stop hearing test
     */
    public synchronized void stop() {
        if (testThread != null) {
            testThread.cancel();
            testThread = null;
        }

        if (handlerThread != null) {
            // Drops callback posts still queued from the old run before its looper quits, so a
            // stopped test delivers no further events.
            handler.removeCallbacksAndMessages(null);
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
    }

    public synchronized boolean isTesting() {
        // True only while the tone player reports state 1; false once stop has cleared the test
        // thread.
        if (testThread != null) return testThread.getPlayState() == 1;
        return false;
    }

    public synchronized void setHearingTestOptions(HearingTestOptions options) {
        // A null argument is ignored, so earlier options stay in effect.
        if (options != null) this.options = options;
        else Log.e(TAG, "hearing test options can not be null");
    }

    /**
     * @param callback hearing test callback
     */
    public void setTestCallback(HearingTestCallback callback) {
        this.callback = callback;
    }

    /**
     * Can be called after onDetectUserInactive callback
     */
    public void updateInteractionalState() {
        // Restarts the inactivity timer and re-arms the one-shot inactive notification, which lets
        // the test loop resume changing the volume.
        if (testThread != null && !testThread.isCanceled()) testThread.resetInactiveTimer();
    }

    /**
     * Can be called directly during threshold testing
     */
    public void hearingYes() {
        if (testThread != null && !testThread.isCanceled()) {
            // The user hears the tone, so the test loop starts stepping the volume down on its
            // next tick.
            testThread.ascending = false;
            testThread.resetInactiveTimer();
        }
    }

    /**
     * Can be called directly during threshold testing
     */
    public void hearingNo() {
        if (testThread != null && !testThread.isCanceled()) {
            // The user no longer hears the tone: the volume turns upward again and the current
            // player volume is counted as a miss on the caller's thread.
            testThread.ascending = true;
            testThread.resetInactiveTimer();
            testThread.checkThreshold();
        }
    }

    private class HearingTestThread extends Thread {
        private final int testType;
        /**
         * Maps a player volume to how many times hearingNo was reported at it during the current
         * frequency; it is cleared when each frequency starts.
         */
        private final SparseIntArray volumeHitCounts;
        /**
         * Frequency in Hz mapped to the threshold found for that frequency, in dBFS, filled by
         * checkThreshold.
         */
        private final SparseIntArray leftEarThresholds;
        private final SparseIntArray rightEarThresholds;
        private final PureTonePlayer tonePlayer;
        // Maximum volume
        private int maxVolume;
        // Minimum volume
        private int minVolume;
        // The volume at which the test starts
        private int startVolume;
        // 是否启用无操作检测
        private boolean inActiveStateCheck;
        // 用户无操作检测时间，单位 ms
        private int inActiveStateCheckTime;
        // 阈值测试响应次数
        private int hearingThresholdResponseTime;
        private int[] testFrequencies;
        // 音量变化最小单位
        private int volumeChangeAmplitude;
        // 音量变化间隔，单位 ms
        private int volumeChangeRate;
        // 当前测试频率
        private int currentFrequency;
        // 总体当前阈值
        private int currentThreshold;
        // 标记当前是左耳还是右耳
        private int currentEar;
        // 左耳扬声器频响，SPK rsp
        private SparseIntArray leftEarSpkResponse;
        // 右耳扬声器频响，SPK rsp
        private SparseIntArray rightEarSpkResponse;
        // 听力0电平
        private SparseIntArray hearingZeroLevel;
        // 左耳信号校准值
        private int leftEarSignalCalibrationValue;
        // 右耳信号校准值
        private int rightEarSignalCalibrationValue;

        private boolean thresholdFound = false;
        /**
         * Volatile because hearingYes and hearingNo write it from the caller's thread while the
         * test loop reads it.
         */
        private volatile boolean ascending;
        /**
         * Volatile so a cancel from another thread is seen by the test loop within one sleep
         * interval.
         */
        private volatile boolean canceled = false;

        private final Object lock = new Object();
        // Handler of the run that created this thread; later runs get their own.
        private final Handler handler = HearingTestExecutor.this.handler;
        /**
         * Together with inactiveCheckArmed, this makes onDetectUserInActive fire once per idle
         * period instead of on every tick.
         */
        private long lastActivityTime;
        private boolean inactiveCheckArmed;

        private HearingTestThread(int testType) {
            this.testType = testType;
            this.volumeHitCounts = new SparseIntArray();
            this.leftEarThresholds = new SparseIntArray();
            this.rightEarThresholds = new SparseIntArray();
            this.tonePlayer = new PureTonePlayer();
        }

        @Override
        public void run() {
            super.run();

            canceled = false;
            if (DEBUG)
                Log.i(TAG, "hearing test has been start, test type: " + testType);

            // Defaults built here are stored in the executor's field, so later runs reuse them
            // unless setHearingTestOptions replaces them.
            if (options == null) {
                Log.i(TAG, "use default test options");
                options = new HearingTestOptions.Builder().build();
            }

            if (DEBUG) Log.d(TAG, "test options: " + options);
            startVolume = options.getStartVolume();
            maxVolume = options.getMaxVolume();
            minVolume = options.getMinVolume();
            inActiveStateCheck = options.isInActiveStateCheck();
            inActiveStateCheckTime = options.getInActiveStateCheckTime();
            volumeChangeAmplitude = options.getVolumeChangeAmplitude();
            testFrequencies = options.getTestFrequency();
            hearingThresholdResponseTime = options.getHearingThresholdResponseTime();
            leftEarSpkResponse = options.getLeftEarSpkResponse();
            rightEarSpkResponse = options.getRightEarSpkResponse();
            hearingZeroLevel = options.getHearingZeroLevel();
            leftEarSignalCalibrationValue = options.getLeftEarSignalCalibrationValue();
            rightEarSignalCalibrationValue = options.getRightEarSignalCalibrationValue();
            volumeChangeRate = options.getVolumeChangeRate();

            notifyHearingTestStarted();

            int count;
            // TEST_LEFT_ONLY and TEST_RIGHT_ONLY each run a single pass over the frequencies;
            // TEST_BOTH_EAR runs two.
            if (testType == TEST_BOTH_EAR) count = 2;
            else count = 1;

            for (int i = 0; i < count; i++) {
                if (canceled) {
                    if (DEBUG)
                        Log.w(TAG, "hearing test has been canceled");
                    tonePlayer.stopPlay();
                    notifyHearingTestCanceled();
                    return;
                }

                // Left-only and both-ear tests start with the left ear, right-only starts with the
                // right ear, and a second pass is always the right ear.
                if (i == 0) {
                    // first test ear
                    if (testType == TEST_RIGHT_ONLY) {
                        if (DEBUG) Log.w(TAG, "prepare [Right Ear] testing ...");
                        currentEar = RIGHT_EAR;
                    } else {
                        if (DEBUG) Log.w(TAG, "prepare [Left Ear] testing ...");
                        currentEar = LEFT_EAR;
                    }
                } else {
                    // second test ear
                    if (DEBUG) Log.w(TAG, "prepare [Right Ear] testing ...");
                    currentEar = RIGHT_EAR;
                }
                notifyTestOrientationChanged(currentEar);

                // Each ear restarts from the configured start volume. Within an ear,
                // checkThreshold overwrites currentThreshold, so each later frequency starts one
                // step above the previous frequency's threshold.
                currentThreshold = startVolume;

                // The cancel check runs only between frequencies; a cancel during the last
                // frequency of the last ear falls through to the result step below.
                for (int freq : testFrequencies) {
                    currentFrequency = freq;

                    if (canceled) {
                        if (DEBUG) Log.w(TAG, "hearing test has been canceled");
                        tonePlayer.stopPlay();
                        notifyHearingTestCanceled();
                        return;
                    }

                    notifyTestFrequencyChanged(currentEar, freq);
                    runFrequencyTest(currentEar, freq, currentThreshold);
                }
            }

            tonePlayer.stopPlay();

            if (DEBUG) {
                Log.i(TAG, "left ear threshold(dBFS): " + leftEarThresholds);
                Log.i(TAG, "right ear threshold(dBFS): " + rightEarThresholds);
            }

            // A side that was not tested has no thresholds, so its conversion yields null and its
            // loss value is reported as 0.
            SparseIntArray leftEar = toHearingLevel(LEFT_EAR, leftEarThresholds);// 计算出听阈
            SparseIntArray rightEar = toHearingLevel(RIGHT_EAR, rightEarThresholds);

            notifyHearingTestCompleted(calculateHearingLoss(leftEar), calculateHearingLoss(rightEar),
                    leftEar, rightEar);
            if (DEBUG)
                Log.i(TAG, "hearing test has completed");
        }

        /**
         * @param frequency test frequency
         */
        private void runFrequencyTest(int type, int frequency, int volume) {
            // Resets the per-frequency state under the lock that checkThreshold and
            // resetInactiveTimer also use, so a response arriving now cannot mix with the previous
            // frequency's counts.
            synchronized (lock) {
                volumeHitCounts.clear();
                ascending = true;
                resetInactiveTimer();
                thresholdFound = false;
            }

            // play state 0: tone is not playing yet
            if (tonePlayer.getCurrentPlayState() == 0) {
                PureToneOptions toneOptions = new PureToneOptions.Builder()
                        .setFrequency(frequency)
                        .setChannelType(type)
                        .setVolume(volume)
                        .build();
                tonePlayer.startPlay(toneOptions);
            } else {
                tonePlayer.setFrequency(frequency);
                tonePlayer.setChannel(type);
                tonePlayer.setVolume(volume);
            }

            if (DEBUG)
                Log.i(TAG, String.format(Locale.getDefault(), ">>>>> hearing test, type:%d, freq: %d, vol: %d <<<<<", type, frequency, volume));

            // Each pass either stays silent while the user is idle or moves the volume one step,
            // then sleeps volumeChangeRate ms; it ends when checkThreshold sets thresholdFound or
            // when the test is canceled.
            while (!canceled) {
                if (thresholdFound) {
                    Log.i(TAG, "test next freq...");
                    return;
                }

                long diff = getCurrTime() - lastActivityTime;
                // While idle, the volume is held and no volume events are sent until
                // updateInteractionalState, hearingYes or hearingNo resets the timer. With the
                // check disabled, the volume changes on every tick.
                if (inActiveStateCheck && diff > inActiveStateCheckTime) {
                    if (inactiveCheckArmed) {
                        if (DEBUG) Log.w(TAG, "user is inactive state");
                        synchronized (lock) {
                            inactiveCheckArmed = false;
                        }
                        notifyUserInActive();
                    }
                } else {
                    if (ascending) {
                        if (volume >= maxVolume) {
                            tonePlayer.setVolume(maxVolume);
                        } else {
                            // Steps are clamped to the range: with volume -12, amplitude 5 and
                            // maxVolume -10, min(-7, -10) gives -10, after which the volume stays
                            // pinned at the maximum.
                            volume = Math.min(volume + volumeChangeAmplitude, maxVolume);
                            tonePlayer.setVolume(volume);
                        }
                    } else {
                        if (volume > minVolume) {
                            volume = Math.max(volume - volumeChangeAmplitude, minVolume);
                            tonePlayer.setVolume(volume);
                        } else {
                            tonePlayer.setVolume(minVolume);
                        }
                    }

                    // Sent on every active tick, including ticks where the volume is pinned at a
                    // limit and does not change.
                    notifyTestVolumeChanged(volume);
                }

                try {
                    // Sets the ramp speed: for example, amplitude 5 with a 500 ms rate moves the
                    // volume 10 units per second. An interrupt ends the test thread with an
                    // unchecked exception and sends no completion or cancel callback.
                    Thread.sleep(volumeChangeRate);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            if (DEBUG) Log.w(TAG, "hearing test will exit...");
        }

        private int getPlayState() {
            return tonePlayer.getCurrentPlayState();
        }

        private long getCurrTime() {
            return System.currentTimeMillis();
        }

        /**
         * Called from the test thread and from caller threads, so both fields are updated together
         * under the lock.
         */
        private void resetInactiveTimer() {
            synchronized (lock) {
                lastActivityTime = getCurrTime();
                inactiveCheckArmed = true;
            }
        }

        private void checkThreshold() {
            if (canceled)
                return;

            // Reads the volume the player is actually set to, which is the last value the test
            // loop applied.
            int currVolume = tonePlayer.getVolume();
            // graph volume - hitTimes
            int times;
            synchronized (lock) {
                int curr = volumeHitCounts.get(currVolume);
                times = curr + 1;
                volumeHitCounts.put(currVolume, times);
            }

            if (DEBUG)
                Log.i(TAG, String.format(Locale.getDefault(), "[%dHz]: volume = %d, times = %d", currentFrequency, currVolume, times));

            // Example: amplitude 5 and response time 2. If the user reports not hearing at -40
            // twice, the threshold becomes -35, the last step at which the tone was still heard.
            if (times >= hearingThresholdResponseTime) {
                currentThreshold = currVolume + volumeChangeAmplitude;
                if (currentEar == LEFT_EAR)
                    leftEarThresholds.put(currentFrequency, currentThreshold);
                else
                    rightEarThresholds.put(currentFrequency, currentThreshold);
                synchronized (lock) {
                    // The test loop sees this on its next tick and moves on to the next frequency.
                    thresholdFound = true;
                }
                notifySingleFrequencyTestCompleted(currentFrequency);
                if (DEBUG)
                    Log.i(TAG, String.format(Locale.getDefault(), "[%dHz]: has found hearing threshold: %d", currentFrequency, currentThreshold));
            }
        }

        private void cancel() {
            // Only sets the flag; run stops the tone and posts the cancel callback when it next
            // checks the flag between frequencies.
            canceled = true;
            if (DEBUG)
                Log.w(TAG, "cancel hearing test");
        }

        private boolean isCanceled() {
            return canceled;
        }

        private void notifyHearingTestStarted() {
            // Every notify method posts to the handler this run captured, so callbacks reach the
            // client in order and off the test thread. If no callback was set when the event
            // happened, the event is dropped.
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHearingTestStarted();
                    }
                });
        }

        private void notifyTestOrientationChanged(int orientation) {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTestOrientationChanged(orientation);
                    }
                });
        }

        private void notifyTestFrequencyChanged(int type, int frequency) {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTestFrequencyChanged(type, frequency);
                    }
                });
        }

        private void notifyTestVolumeChanged(int volume) {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTestVolumeChanged(volume);
                    }
                });
        }

        private void notifySingleFrequencyTestCompleted(int frequency) {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSingleFrequencyTestCompleted(frequency);
                    }
                });
        }

        private void notifyHearingTestCompleted(int left, int right, SparseIntArray le, SparseIntArray re) {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHearingTestCompleted(left, right, le, re);
                    }
                });
        }

        private void notifyHearingTestCanceled() {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHearingTestCanceled();
                    }
                });
        }

        private void notifyUserInActive() {
            if (callback != null && handler != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDetectUserInActive();
                    }
                });
        }

        /**
         * 计算听力曲线，单位 dB HL
         * 听力级=SPL-0电平。
         * <table border="1">
         *     <caption>Formula</caption>
         *     <tr>
         *         <td>SPL</td><td>=dBFS - calibration + spk_rsp</td>
         *     </tr>
         *     <tr>
         *         <td>HL</td><td>=SPL - zero_level</td>
         *     </tr>
         * </table>
         */
        private SparseIntArray toHearingLevel(int type, SparseIntArray hearingThreshold) {
            // Converts each frequency's dBFS threshold to dB HL. Example: -60 dBFS, calibration
            // -90, speaker response 5 gives -60 + 90 + 5 = 35 dB SPL; minus a zero level of 10
            // gives 25 dB HL.
            SparseIntArray spkResponse;
            int calibrationValue;
            if (type == LEFT_EAR) {
                spkResponse = leftEarSpkResponse;
                calibrationValue = leftEarSignalCalibrationValue;
            } else {
                spkResponse = rightEarSpkResponse;
                calibrationValue = rightEarSignalCalibrationValue;
            }

            if (spkResponse == null) {
                if (type == LEFT_EAR)
                    Log.e(TAG, "spk response(LEFT) is null");
                else Log.e(TAG, "spk response(RIGHT) is null");
                return null;
            }

            if (hearingZeroLevel == null) {
                Log.e(TAG, "hearing zero level is null");
                return null;
            }

            // An untested ear has an empty threshold table, so null is returned for it instead of
            // an empty map.
            if (hearingThreshold == null || hearingThreshold.size() <= 0) {
                Log.e(TAG, "input threshold is null, type: " + type);
                return null;
            }

            SparseIntArray result = new SparseIntArray();
            for (int n = 0; n < hearingThreshold.size(); n++) {
                int key = hearingThreshold.keyAt(n);
                int value = hearingThreshold.valueAt(n);
                // A frequency missing from the speaker response or zero-level tables reads as 0,
                // so it adds no correction.
                int rsp = spkResponse.get(key);

                // dBSPL
                int splVal = value - calibrationValue + rsp;
                int level = hearingZeroLevel.get(key);
                // dBHL
                int hlVal = splVal - level;

                result.put(key, hlVal);

                String msg = String.format(Locale.getDefault(),
                        "Freq: %d, dbFS: %d, spk: %d, dbSPL: %d, zeroLevel: %d, dbHL: %d",
                        key, value, rsp, splVal, level, hlVal);

                if (DEBUG) Log.d(TAG, msg);
            }

            return result;
        }

        /**
         * 计算 HL 大小，单位为 dB
         */
        private int calculateHearingLoss(SparseIntArray hearingLevel) {
            // A null or empty table returns 0, which callers cannot tell apart from a measured
            // average of 0 dB.
            if (hearingLevel == null || hearingLevel.size() == 0) {
                Log.e(TAG, "calculate hearing loss fail, input hearing threshold is null");
                return 0;
            }

            int lv1 = hearingLevel.get(500);// 500 Hz
            int lv2 = hearingLevel.get(1000);//1 kHz
            int lv3 = hearingLevel.get(2000);//2 kHz
            int lv4 = hearingLevel.get(4000);//4 kHz

            // Four-frequency average with integer division. For example, 20, 25, 30 and 45 give
            // 120 / 4 = 30, while 20, 20, 20 and 23 give 83 / 4 = 20. A frequency that was not
            // tested counts as 0.
            int level = (lv1 + lv2 + lv3 + lv4) / 4;

            return level;
        }
    }

    /**
     * Simple callback, If you don't want to process all the callbacks
     */
    public static class SimpleHearingTestCallback implements HearingTestCallback {
        @Override
        public void onHearingTestStarted() {

        }

        @Override
        public void onTestOrientationChanged(int orientation) {

        }

        @Override
        public void onTestFrequencyChanged(int ear, int frequency) {

        }

        @Override
        public void onTestVolumeChanged(int volume) {

        }

        @Override
        public void onSingleFrequencyTestCompleted(int frequency) {

        }

        @Override
        public void onHearingTestCompleted(int leftEar, int rightEar, SparseIntArray left, SparseIntArray right) {

        }

        @Override
        public void onHearingTestCanceled() {

        }

        @Override
        public void onDetectUserInActive() {

        }
    }

}
