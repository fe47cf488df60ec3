/*
 * Holds the settings for a hearing test: the volume bounds and starting level, the inactivity and
 * system-volume checks, the frequencies to test, per-ear speaker response and calibration values,
 * a zero-level table and the volume change rate. Instances are made only through Builder, whose
 * fields start at default values and are changed with chained setters. Builder.build checks the
 * frequency list and then passes itself to the private constructor, which copies every field
 * across, taking the arrays and tables by reference. After construction the fields stay public and
 * writable, so the getters are not the only way to read or change them.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.Log;
import android.util.SparseIntArray;

import java.util.Arrays;

public class HearingTestOptions {
    public static final String TAG = "HearingTest";
    /**
     * Starting, highest and lowest volume, with defaults of -30, 0 and -90, so volumes are
     * non-positive numbers with 0 at the top; build does not check that minVolume <= startVolume
     * <= maxVolume.
     */
    public int startVolume;
    public int maxVolume;
    public int minVolume;
    /**
     * Inactivity check flag and its time value, defaulting to true and 12000.
     */
    public boolean inActiveStateCheck;
    public int inActiveStateCheckTime;
    public int volumeChangeAmplitude;
    public boolean systemVolumeChangeCheck;

    /**
     * Frequencies in Hz, kept in the order given; build requires 500, 1000, 2000 and 4000 to be
     * present and allows extra entries.
     */
    public int[] testFrequency;
    public int hearingThresholdResponseTime;
    /**
     * Per-ear speaker response tables keyed by frequency in Hz; by default both ears hold the one
     * DEFAULT_SPEAKER_RESPONSE instance, so a put on either table changes the other and the static
     * default.
     */
    public SparseIntArray leftEarSpkResponse;
    public SparseIntArray rightEarSpkResponse;
    /**
     * Zero-level table keyed by frequency in Hz; by default this is the shared
     * DEFAULT_HEARING_ZERO_LEVEL instance.
     */
    public SparseIntArray hearingZeroLevel;
    /**
     * Per-ear calibration values, both defaulting to 10.
     */
    public int leftEarSignalCalibrationValue;
    public int rightEarSignalCalibrationValue;

    public int volumeChangeRate;


    public int getHearingThresholdResponseTime() {
        return hearingThresholdResponseTime;
    }

    public SparseIntArray getHearingZeroLevel() {
        return hearingZeroLevel;
    }

    public int getInActiveStateCheckTime() {
        return inActiveStateCheckTime;
    }

    public int getLeftEarSignalCalibrationValue() {
        return leftEarSignalCalibrationValue;
    }

    public SparseIntArray getLeftEarSpkResponse() {
        return leftEarSpkResponse;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public int getMinVolume() {
        return minVolume;
    }

    public int getRightEarSignalCalibrationValue() {
        return rightEarSignalCalibrationValue;
    }

    public SparseIntArray getRightEarSpkResponse() {
        return rightEarSpkResponse;
    }

    public int getStartVolume() {
        return startVolume;
    }

    /**
     * Returns the stored array itself, so writes to it change these options.
     */
    public int[] getTestFrequency() {
        return testFrequency;
    }

    public int getVolumeChangeAmplitude() {
        return volumeChangeAmplitude;
    }

    public int getVolumeChangeRate() {
        return volumeChangeRate;
    }

    public boolean isInActiveStateCheck() {
        return inActiveStateCheck;
    }

    public boolean isSystemVolumeChangeCheck() {
        return systemVolumeChangeCheck;
    }

    /**
     * Builds the multi-line dump that build logs; it prints the scalar fields and the frequency
     * array through Arrays.toString, and leaves out the three SparseIntArray tables.
     */
    @Override
    public String toString() {
        return "HearingTestOptions{\n" +
                ", mStartVolume=" + startVolume +
                "\n, mMaxVolume=" + maxVolume +
                "\n, mMinVolume=" + minVolume +
                "\n, mInActiveStateCheck=" + inActiveStateCheck +
                "\n, mInActiveStateCheckTime=" + inActiveStateCheckTime +
                "\n, mVolumeChangeAmplitude=" + volumeChangeAmplitude +
                "\n, mSystemVolumeChangeCheck=" + systemVolumeChangeCheck +
                "\n, mTestFrequency=" + Arrays.toString(testFrequency) +
                "\n, mHearingThresholdResponseTime=" + hearingThresholdResponseTime +
                "\n, mLeftEarSignalCalibrationValue=" + leftEarSignalCalibrationValue +
                "\n, mRightEarSignalCalibrationValue=" + rightEarSignalCalibrationValue +
                "\n, mVolumeChangeRate=" + volumeChangeRate +
                '}';
    }

    /**
     * Private, so Builder.build is the only way to create an instance; the array and tables are
     * shared with the builder rather than duplicated.
     */
    private HearingTestOptions(Builder builder) {
        startVolume = builder.startVolume;
        maxVolume = builder.maxVolume;
        minVolume = builder.minVolume;
        inActiveStateCheck = builder.inActiveStateCheck;
        inActiveStateCheckTime = builder.inActiveStateCheckTime;
        volumeChangeAmplitude = builder.volumeChangeAmplitude;
        systemVolumeChangeCheck = builder.systemVolumeChangeCheck;
        testFrequency = builder.testFrequency;
        hearingThresholdResponseTime = builder.hearingThresholdResponseTime;
        leftEarSpkResponse = builder.leftEarSpkResponse;
        rightEarSpkResponse = builder.rightEarSpkResponse;
        hearingZeroLevel = builder.hearingZeroLevel;
        leftEarSignalCalibrationValue = builder.leftEarSignalCalibrationValue;
        rightEarSignalCalibrationValue = builder.rightEarSignalCalibrationValue;
        volumeChangeRate = builder.volumeChangeRate;
    }

    /**
     * Frequencies that build requires; a list missing any of them makes build return null.
     */
    public static final int NECESSARY_FREQUENCY_500 = 500;
    public static final int NECESSARY_FREQUENCY_1000 = 1000;
    public static final int NECESSARY_FREQUENCY_2000 = 2000;
    public static final int NECESSARY_FREQUENCY_4000 = 4000;

    /**
     * Contains exactly the four required frequencies, so an untouched builder passes validation.
     */
    public final static int[] DEFAULT_TEST_FREQUENCY = {1000, 2000, 4000, 500}; //Hz
    public final static boolean DEFAULT_INACTIVE_STATE_CHECK = true;
    public final static boolean DEFAULT_SYSTEM_VOLUME_CHECK = true;
    public final static int DEFAULT_INACTIVE_STATE_CHECK_TIME = 12000;
    public final static int DEFAULT_MAX_VOLUME = 0;
    public final static int DEFAULT_MIN_VOLUME = -90;
    public final static SparseIntArray DEFAULT_SPEAKER_RESPONSE;
    public final static int DEFAULT_START_VOLUME = -30;
    public final static int DEFAULT_HEARING_THRESHOLD_RESPONSE_TIME = 2;
    public final static SparseIntArray DEFAULT_HEARING_ZERO_LEVEL;
    public final static int DEFAULT_DSP_SIGNAL_CALIBRATION_VALUE = 10;
    public final static int DEFAULT_DECREASE_VOLUME = 2;
    public final static int DEFAULT_VOLUME_CHANGE_RATE = 200;
    public final static int DEFAULT_CHANGE_AMPLITUDE = 2;

    static {
        // Default speaker response keyed by Hz from 50 to 10000, covering all four required
        // frequencies (500, 1000, 2000 and 4000 each map to 110); values are 110 from 400 to 5500
        // Hz and fall to 95 at the top. SparseIntArray keeps its keys sorted, so the order of
        // these puts does not matter.
        DEFAULT_SPEAKER_RESPONSE = new SparseIntArray();
        DEFAULT_SPEAKER_RESPONSE.put(50, 105);
        DEFAULT_SPEAKER_RESPONSE.put(100, 105);
        DEFAULT_SPEAKER_RESPONSE.put(125, 105);
        DEFAULT_SPEAKER_RESPONSE.put(160, 105);
        DEFAULT_SPEAKER_RESPONSE.put(200, 105);
        DEFAULT_SPEAKER_RESPONSE.put(250, 105);
        DEFAULT_SPEAKER_RESPONSE.put(400, 110);
        DEFAULT_SPEAKER_RESPONSE.put(500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(750, 110);
        DEFAULT_SPEAKER_RESPONSE.put(800, 110);
        DEFAULT_SPEAKER_RESPONSE.put(900, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1300, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(1600, 110);
        DEFAULT_SPEAKER_RESPONSE.put(2000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(2500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(3000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(3500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(4000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(4500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(5000, 110);
        DEFAULT_SPEAKER_RESPONSE.put(5500, 110);
        DEFAULT_SPEAKER_RESPONSE.put(6000, 105);
        DEFAULT_SPEAKER_RESPONSE.put(6500, 105);
        DEFAULT_SPEAKER_RESPONSE.put(7000, 100);
        DEFAULT_SPEAKER_RESPONSE.put(7500, 100);
        DEFAULT_SPEAKER_RESPONSE.put(8000, 100);
        DEFAULT_SPEAKER_RESPONSE.put(9000, 95);
        DEFAULT_SPEAKER_RESPONSE.put(10000, 95);

        // Default zero-level table keyed by Hz from 125 to 8000; it also holds every required
        // frequency, with 500 mapping to 12 and 1000 to 7. SparseIntArray.get returns 0 for a key
        // without an entry unless a fallback is passed.
        DEFAULT_HEARING_ZERO_LEVEL = new SparseIntArray();

        DEFAULT_HEARING_ZERO_LEVEL.put(125, 45);
        DEFAULT_HEARING_ZERO_LEVEL.put(250, 26);
        DEFAULT_HEARING_ZERO_LEVEL.put(500, 12);
        DEFAULT_HEARING_ZERO_LEVEL.put(750, 8);
        DEFAULT_HEARING_ZERO_LEVEL.put(1000, 7);
        DEFAULT_HEARING_ZERO_LEVEL.put(1500, 7);
        DEFAULT_HEARING_ZERO_LEVEL.put(2000, 9);
        DEFAULT_HEARING_ZERO_LEVEL.put(3000, 10);
        DEFAULT_HEARING_ZERO_LEVEL.put(4000, 10);
        DEFAULT_HEARING_ZERO_LEVEL.put(6000, 16);
        DEFAULT_HEARING_ZERO_LEVEL.put(8000, 13);
    }

    /**
     * The numeric defaults are written as literals equal to the DEFAULT_ constants rather than
     * referring to them, so changing a constant does not change a new builder's numbers; the array
     * and table defaults do reference the constants.
     */
    public static class Builder {
        public int startVolume = -30;
        public int maxVolume = 0;
        public int minVolume = -90;

        public boolean inActiveStateCheck = true;
        public int inActiveStateCheckTime = 12000;
        public int volumeChangeAmplitude = 2;
        public boolean systemVolumeChangeCheck = true;
        public int[] testFrequency = DEFAULT_TEST_FREQUENCY;
        public int hearingThresholdResponseTime = 2;
        public SparseIntArray leftEarSpkResponse = DEFAULT_SPEAKER_RESPONSE;
        public SparseIntArray rightEarSpkResponse = DEFAULT_SPEAKER_RESPONSE;
        public SparseIntArray hearingZeroLevel = DEFAULT_HEARING_ZERO_LEVEL;
        public int leftEarSignalCalibrationValue = 10;
        public int rightEarSignalCalibrationValue = 10;


        public int volumeChangeRate = 200;

        /**
         * Checks in order: a non-empty list, then 500, 1000, 2000 and 4000. The first failure logs
         * an error and returns null, so callers must null-check. Example: {1000, 2000, 4000} fails
         * on 500 and logs "500Hz is necessary frequency."; {250, 500, 1000, 2000, 4000} passes. No
         * other field is checked.
         */
        public HearingTestOptions build() {
            // This check must run first, because containsFrequency loops over testFrequency
            // without a null check.
            if (testFrequency == null || testFrequency.length == 0) {
                Log.e(TAG, "please set the hearing test frequency");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_500)) {
                Log.e(TAG, NECESSARY_FREQUENCY_500 + "Hz is necessary frequency.");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_1000)) {
                Log.e(TAG, NECESSARY_FREQUENCY_1000 + "Hz is necessary frequency.");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_2000)) {
                Log.e(TAG, NECESSARY_FREQUENCY_2000 + "Hz is necessary frequency.");
                return null;
            }

            if (!containsFrequency(NECESSARY_FREQUENCY_4000)) {
                Log.e(TAG, NECESSARY_FREQUENCY_4000 + "Hz is necessary frequency.");
                return null;
            }

            HearingTestOptions options = new HearingTestOptions(this);

            // Logs the full toString dump at info level.
            Log.i(TAG, "create hearing test options: " + options);
            return options;
        }

        /**
         * 是否包含指定频率
         */
        public final boolean containsFrequency(int frequency) {
            // Linear scan for an exact integer match; it throws if testFrequency is null, which
            // callers outside build must rule out themselves.
            for (int value : testFrequency) {
                if (value == frequency) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each setter stores its value as given, with no range check, and returns this so calls
         * can be chained.
         */
        public Builder setStartVolume(int startVolume) {
            this.startVolume = startVolume;

            return this;
        }

        public Builder setMaxVolume(int maxVolume) {
            this.maxVolume = maxVolume;
            return this;
        }

        public Builder setMinVolume(int minVolume) {
            this.minVolume = minVolume;
            return this;
        }

        public Builder setInActiveStateCheck(boolean inActiveStateCheck) {
            this.inActiveStateCheck = inActiveStateCheck;
            return this;
        }

        public Builder setInActiveStateCheckTime(int inActiveStateCheckTime) {
            this.inActiveStateCheckTime = inActiveStateCheckTime;
            return this;
        }

        public Builder setVolumeChangeAmplitude(int volumeChangeAmplitude) {
            this.volumeChangeAmplitude = volumeChangeAmplitude;
            return this;
        }

        public Builder setSystemVolumeChangeCheck(boolean systemVolumeChangeCheck) {
            this.systemVolumeChangeCheck = systemVolumeChangeCheck;
            return this;
        }

        /**
         * The array is kept by reference, so editing it after build changes the built options,
         * although validation only saw its contents at build time.
         */
        public Builder setTestFrequency(int[] testFrequency) {
            this.testFrequency = testFrequency;
            return this;
        }

        public Builder setHearingThresholdResponseTime(int hearingThresholdResponseTime) {
            this.hearingThresholdResponseTime = hearingThresholdResponseTime;
            return this;
        }

        /**
         * The tables are stored by reference, and build accepts null here.
         */
        public Builder setLeftEarSpkResponse(SparseIntArray leftEarSpkResponse) {
            this.leftEarSpkResponse = leftEarSpkResponse;
            return this;
        }

        public Builder setRightEarSpkResponse(SparseIntArray rightEarSpkResponse) {
            this.rightEarSpkResponse = rightEarSpkResponse;
            return this;
        }

        public Builder setHearingZeroLevel(SparseIntArray hearingZeroLevel) {
            this.hearingZeroLevel = hearingZeroLevel;
            return this;
        }

        public Builder setLeftEarSignalCalibrationValue(int leftEarSignalCalibrationValue) {
            this.leftEarSignalCalibrationValue = leftEarSignalCalibrationValue;
            return this;
        }

        public Builder setRightEarSignalCalibrationValue(int rightEarSignalCalibrationValue) {
            this.rightEarSignalCalibrationValue = rightEarSignalCalibrationValue;
            return this;
        }

        public Builder setVolumeChangeRate(int volumeChangeRate) {
            this.volumeChangeRate = volumeChangeRate;
            return this;
        }
    }
}
