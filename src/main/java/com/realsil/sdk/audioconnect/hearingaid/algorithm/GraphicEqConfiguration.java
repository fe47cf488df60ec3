/*
 * Holds graphic equalizer settings in final fields, and they can only be created through the
 * nested Builder. Callers set values on a Builder, which starts from defaults, and then call
 * build. build runs isValid and either returns null or passes the Builder to the private
 * constructor, which copies every field. isValid checks the mode, the gain ranges and the channel
 * count. It also checks that each of the three per-band arrays is non-empty, in range and exactly
 * eqChannelNumber long. Array fields hold the same array objects the Builder was given, and
 * neither the builder nor the getters copy them.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public class GraphicEqConfiguration {
    /**
     * Log tag; it equals the literal tag passed to every Log call in the Builder.
     */
    public static final String TAG = "GraphicEqCfg";
    /**
     * Builder.isValid accepts only 0, 1 or 2 here.
     */
    public final int mode;
    /**
     * Maximum volume gain.
     * Value
     * range: [-20, 40].
     */
    public final double maxVolumeGain;
    /**
     * Minimum volume gain.
     * Value
     * range: [-20, 40].
     */
    public final double minVolumeGain;
    /**
     * Balance gain. Value range: [0, 40].
     */
    public final double balanceGain;
    /**
     * Between 1 and 32 inclusively.
     */
    public final int eqChannelNumber;
    /**
     * Array of frequencies at which graphic equalization is performed.
     * The values
     * shall be ascending numbers. Value range: [0, 12000]. And the length is the same with
     * eq channel num.
     */
    public final double[] eqChannelCenterFrequency;
    /**
     * Maximum band gain for each equalization bin, i.e. frequency band.
     * Value
     * range: [-20, 40].
     */
    public final double[] maxEqLevelGain;
    /**
     * Minimum band gain for each equalization bin, i.e. frequency band.
     * Value
     * range: [-20, 40].
     */
    public final double[] minEqLevelGain;

    /**
     * Private, so instances come only from Builder.build after isValid has passed. It reads each
     * field through the Builder's static accessors and copies array references, not contents.
     */
    private GraphicEqConfiguration(Builder builder) {
        this.mode = Builder.getMode2(builder);
        this.maxVolumeGain = Builder.getMaxVolumeGain2(builder);
        this.minVolumeGain = Builder.getMinVolumeGain2(builder);
        this.balanceGain = Builder.getBalanceGain2(builder);
        this.eqChannelNumber = Builder.getEqChannelNumber2(builder);
        this.eqChannelCenterFrequency = Builder.getEqChannelCenterFrequency2(builder);
        this.maxEqLevelGain = Builder.getMaxEqLevelGain2(builder);
        this.minEqLevelGain = Builder.getMinEqLevelGain2(builder);
    }

    public double getBalanceGain() {
        return this.balanceGain;
    }

    /**
     * Returns the internal array itself, so writing to it changes this configuration.
     */
    public double[] getEqChannelCenterFrequency() {
        return this.eqChannelCenterFrequency;
    }

    public int getEqChannelNumber() {
        return this.eqChannelNumber;
    }

    public double[] getMaxEqLevelGain() {
        return this.maxEqLevelGain;
    }

    public double getMaxVolumeGain() {
        return this.maxVolumeGain;
    }

    public double[] getMinEqLevelGain() {
        return this.minEqLevelGain;
    }

    public double getMinVolumeGain() {
        return this.minVolumeGain;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Prints one field per line, using Arrays.toString so the three band arrays show their values.
     */
    public String toString() {
        return "GraphicEqConfiguration{\n, mMode=" + this.mode + "\n, mMaxVolumeGain=" + this.maxVolumeGain + "\n, mMinVolumeGain=" + this.minVolumeGain + "\n, mBalanceGain=" + this.balanceGain + "\n, mEqChannelNumber=" + this.eqChannelNumber + "\n, mEqChannelCenterFrequency=" + Arrays.toString(this.eqChannelCenterFrequency) + "\n, mMaxEqLevelGain=" + Arrays.toString(this.maxEqLevelGain) + "\n, mMinEqLevelGain=" + Arrays.toString(this.minEqLevelGain) + "}";
    }


    /**
     * Mutable, chainable holder of settings. Every setter stores its argument without checks, and
     * all checking waits until isValid runs inside build.
     */
    public static class Builder {
        public int mode;
        public double maxVolumeGain;
        public double minVolumeGain;
        public double balanceGain;
        public int eqChannelNumber;
        public double[] eqChannelCenterFrequency;
        public double[] maxEqLevelGain;
        public double[] minEqLevelGain;

        /**
         * Defaults are mode 0, volume gain from 0 to 24, balance gain 4 and 4 channels. They pass
         * isValid only if the three EqualizationConstants arrays each hold 4 in-range values with
         * non-decreasing frequencies.
         */
        public Builder() {
            this.mode = 0;
            this.maxVolumeGain = 24.0D;
            this.minVolumeGain = 0.0D;
            this.balanceGain = 4.0D;
            this.eqChannelNumber = 4;
            this.eqChannelCenterFrequency = EqualizationConstants.DEFAULT_EQUALIZATION_CENTRAL_FREQUENCY_ARRAY;
            this.maxEqLevelGain = EqualizationConstants.DEFAULT_EQUALIZATION_GAIN_UB_ARRAY;
            this.minEqLevelGain = EqualizationConstants.DEFAULT_EQUALIZATION_GAIN_LB_ARRAY;
        }

        /**
         * Static accessors that the outer class's constructor uses to read each builder field.
         */
        public static int getMode2(Builder builder) {
            return builder.mode;
        }

        public static double getMaxVolumeGain2(Builder builder) {
            return builder.maxVolumeGain;
        }

        public static double getMinVolumeGain2(Builder builder) {
            return builder.minVolumeGain;
        }

        public static double getBalanceGain2(Builder builder) {
            return builder.balanceGain;
        }

        public static int getEqChannelNumber2(Builder builder) {
            return builder.eqChannelNumber;
        }

        public static double[] getEqChannelCenterFrequency2(Builder builder) {
            return builder.eqChannelCenterFrequency;
        }

        public static double[] getMaxEqLevelGain2(Builder builder) {
            return builder.maxEqLevelGain;
        }

        public static double[] getMinEqLevelGain2(Builder builder) {
            return builder.minEqLevelGain;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMaxVolumeGain(double maxVolumeGain) {
            this.maxVolumeGain = maxVolumeGain;
            return this;
        }

        public Builder setMinVolumeGain(double minVolumeGain) {
            this.minVolumeGain = minVolumeGain;
            return this;
        }

        public Builder setBalanceGain(double balanceGain) {
            this.balanceGain = balanceGain;
            return this;
        }

        public Builder setEqChannelNumber(int eqChannelNumber) {
            this.eqChannelNumber = eqChannelNumber;
            return this;
        }

        /**
         * Stores the reference, so later writes to the caller's array also show in any
         * configuration built from it.
         */
        public Builder setEqChannelCenterFrequency(double[] eqChannelCenterFrequency) {
            this.eqChannelCenterFrequency = eqChannelCenterFrequency;
            return this;
        }

        public Builder setMaxEqLevelGain(double[] maxEqLevelGain) {
            this.maxEqLevelGain = maxEqLevelGain;
            return this;
        }

        public Builder setMinEqLevelGain(double[] minEqLevelGain) {
            this.minEqLevelGain = minEqLevelGain;
            return this;
        }

        /**
         * Runs the checks in a fixed order and returns false at the first failure, logging the
         * reason. Later checks are skipped, so each call logs at most one error.
         */
        public final boolean isValid() {
            if (this.mode != 0 && this.mode != 1 && this.mode != 2) {
                Log.e("GraphicEqCfg", "invalid mode value: " + this.mode);
                return false;
            }

            // Max and min volume gain use the same range, [-20, 40], and each is checked on its
            // own. No ordering between them is checked here.
            if ((this.maxVolumeGain < -20.0D) || (this.maxVolumeGain > 40.0D)) {
                Log.e("GraphicEqCfg", "invalid max volume gain: " + this.maxVolumeGain);
                return false;
            }

            if ((this.minVolumeGain < -20.0D) || (this.minVolumeGain > 40.0D)) {
                Log.e("GraphicEqCfg", "invalid min volume gain: " + this.minVolumeGain);
                return false;
            }

            // Balance gain has a different lower bound from the volume gains: 0 rather than -20.
            if ((this.balanceGain < 0.0D) || (this.balanceGain > 40.0D)) {
                Log.e("GraphicEqCfg", "invalid balance gain: " + this.balanceGain);
                return false;
            }

            // The channel count is bounded first, so the later length-equality checks also keep
            // every array at 32 or fewer entries.
            if ((this.eqChannelNumber < 1) || (this.eqChannelNumber > 32)) {
                Log.e("GraphicEqCfg", "invalid eq channel number: " + this.eqChannelNumber);
                return false;
            }

            // The null and empty test must come before length is read, or a null array would throw
            // instead of returning false.
            if ((this.eqChannelCenterFrequency == null) || (this.eqChannelCenterFrequency.length == 0)) {
                Log.e("GraphicEqCfg", "invalid frequency array, can not be null or length is 0");
                return false;
            }
            int i = this.eqChannelCenterFrequency.length;
            // This cap is reached only when the length differs from eqChannelNumber, which is
            // already 32 or less. Such arrays are rejected here before the equality check.
            if (i > 32) {
                Log.e("GraphicEqCfg", "invalid freq num: " + i + ", max support freq num: 32");
                return false;
            }

            // Every entry is range-checked before ordering is looked at, so an out-of-range value
            // is reported even if the order is also wrong.
            for (int index = 0; index < i; index++) {
                if ((this.eqChannelCenterFrequency[index] < 0.0D) || (this.eqChannelCenterFrequency[index] > 12000.0D)) {
                    Log.e("GraphicEqCfg", "invalid freq value: frequency[" + index + "] = " + this.eqChannelCenterFrequency[index]);
                    return false;
                }

            }
            // Starting below the lowest allowed frequency, 0, lets index 0 always pass. For
            // example, {250, 1000, 1000, 4000} passes because equal neighbours are allowed. {250,
            // 1000, 500} fails at index 2 and logs that freq[2] = 500 is less than freq[1] = 1000.
            double d1 = -1.0D;

            for (int index = 0; index < i; index++) {
                double d2 = this.eqChannelCenterFrequency[index];
                if (d2 < d1) {
                    Log.e("GraphicEqCfg", String.format(Locale.getDefault(), "The value 'freq[%d] = %f' is less than the value 'freq[%d] = %f'", index,
                            Double.valueOf(d2), index - 1, Double.valueOf(d1)));
                    return false;
                }
                d1 = d2;
            }

            // For example, eqChannelNumber 4 with 5 frequencies fails here, even though both
            // values are within 32.
            if (i != this.eqChannelNumber) {
                Log.e("GraphicEqCfg", String.format(Locale.getDefault(), "config freq num must be consistent with the eq channel num. config freq: %s\n" + ", eq channel num: %d",
                        Arrays.toString(this.eqChannelCenterFrequency), Integer.valueOf(this.eqChannelNumber)));
                return false;
            }

            // The max band gains follow the same pattern as the frequencies: not null or empty, at
            // most 32 entries, each in [-20, 40], and a length equal to the channel count. They
            // have no ordering rule.
            if ((this.maxEqLevelGain == null) || (this.maxEqLevelGain.length == 0)) {
                Log.e("GraphicEqCfg", "invalid max eq level gain array, can not be null or length is 0");
                return false;
            }
            int j = this.maxEqLevelGain.length;
            if (j > 32) {
                Log.e("GraphicEqCfg", "invalid max eq level gain length: " + j);
                return false;
            }

            for (int index = 0; index < j; index++) {
                if ((this.maxEqLevelGain[index] < -20.0D) || (this.maxEqLevelGain[index] > 40.0D)) {
                    Log.e("GraphicEqCfg", "invalid max eq level gain: gain[" + index + "] = " + this.maxEqLevelGain[index]);
                    return false;
                }

            }

            // Equal length keeps each band gain paired with one center frequency by index.
            if (j != this.eqChannelNumber) {
                Log.e("GraphicEqCfg", String.format(Locale.getDefault(), "config max eq level gain num must be consistent with the eq channel num. config maxEqLevelGain: %s\n" + ", eq channel num: %d",
                        Arrays.toString(this.maxEqLevelGain), Integer.valueOf(this.eqChannelNumber)));
                return false;
            }

            // Min band gains are checked the same way. No entry is compared with the matching max
            // entry.
            if ((this.minEqLevelGain == null) || (this.minEqLevelGain.length == 0)) {
                Log.e("GraphicEqCfg", "invalid min eq level gain array, can not be null or length is 0");
                return false;
            }
            int k = this.minEqLevelGain.length;
            if (k > 32) {
                Log.e("GraphicEqCfg", "invalid min eq level gain length: " + k);
                return false;
            }

            for (int index = 0; index < k; index++) {
                if ((this.minEqLevelGain[index] < -20.0D) || (this.minEqLevelGain[index] > 40.0D)) {
                    Log.e("GraphicEqCfg", "invalid min eq level gain: gain[" + index + "] = " + this.minEqLevelGain[index]);
                    return false;
                }
            }

            if (k != this.eqChannelNumber) {
                Log.e("GraphicEqCfg", String.format(Locale.getDefault(), "config min eq level gain num must be consistent with the eq channel num. config minEqLevelGain: %s\n"
                                + ", eq channel num: %d", Arrays.toString(this.minEqLevelGain),
                        Integer.valueOf(this.eqChannelNumber)));
                return false;
            }

            // Reached only after all array lengths equal eqChannelNumber and every value is in
            // range.
            return true;
        }

        /**
         * Returns null when any check fails, so callers must test the result before using it. On
         * success it logs the new configuration at info level.
         */
        public GraphicEqConfiguration build() {
            if (!isValid()) {
                Log.e("GraphicEqCfg", "build graphic eq config fail, one of the param is error");
                return null;
            }
            GraphicEqConfiguration newGraphicEqCfg = new GraphicEqConfiguration(this);

            Log.i("GraphicEqCfg", "create new graphic eq configuration:" + newGraphicEqCfg);
            return newGraphicEqCfg;
        }
    }
}
