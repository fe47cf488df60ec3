package com.realsil.sdk.audioconnect.hearingaid.algorithm;

import android.util.Log;

/**
 * Holds one graphic EQ configuration in static fields for the whole process. It checks every
 * argument range before handing off to the native payload generator.
 */
public class WdrcPayloadGeneratorProxy {

    public static final String TAG = "WdrcProxy";

    /**
     * The fields below are copied from this configuration when the class loads. They follow later
     * changes only through setGraphicEqConfiguration, not through a direct assignment to
     * sConfiguration.
     */
    public static GraphicEqConfiguration sConfiguration = (new GraphicEqConfiguration.Builder()).build();
    /**
     * Null until getInitParameters or setInitParameters runs. The full generate overload passes
     * this field directly, not through getInitParameters.
     */
    public static double[] initParameters;
    public static double maxVolumeGain = sConfiguration.getMaxVolumeGain();
    public static double minVolumeGain = sConfiguration.getMinVolumeGain();
    public static double balanceGain = sConfiguration.getBalanceGain();
    public static int eqChannelNumber = sConfiguration.getEqChannelNumber();
    public static double[] eqChannelCenterFrequency = sConfiguration.getEqChannelCenterFrequency();
    public static double[] maxEqLevelGain = sConfiguration.getMaxEqLevelGain();
    public static double[] minEqLevelGain = sConfiguration.getMinEqLevelGain();

    /**
     * generate the wdrc payload based on configuration
     *
     * @param mode     sound gain setting mode
     * @param vlevel    volume level
     * @param balance   balance
     * @param gainLevel user level
     * @return wdrc payload
     */
    public static byte[] generate_wdrc_payload(int mode, int vlevel, int balance, int[] gainLevel) {
        // Uses the cached configuration fields and forwards the caller's mode. The ten-argument
        // overload instead always sends mode 0.
        return generate_wdrc_payload(mode, eqChannelNumber, vlevel, balance, maxVolumeGain, minVolumeGain,
                balanceGain, gainLevel, eqChannelCenterFrequency,
                maxEqLevelGain, minEqLevelGain);
    }

    public static double[] getInitParameters() {
        // The native defaults are fetched once and cached. If the field is set back to null, the
        // next call fetches them again.
        if (initParameters == null) {
            initParameters = WdrcPayloadGenerator.native_get_init_parameters();
        }
        return initParameters;
    }

    /**
     * Replaces the cached parameters. Passing null makes the next getInitParameters call fetch the
     * native defaults again.
     */
    public static void setInitParameters(double[] initParameters) {
        WdrcPayloadGeneratorProxy.initParameters = initParameters;
    }

    /**
     * Every cached field is refreshed together so that generate sees one consistent configuration.
     * The configuration must not be null, because its getters are called straight away.
     */
    public static void setGraphicEqConfiguration(GraphicEqConfiguration configuration) {
        sConfiguration = configuration;
        maxVolumeGain = configuration.getMaxVolumeGain();
        minVolumeGain = configuration.getMinVolumeGain();
        balanceGain = configuration.getBalanceGain();
        eqChannelNumber = configuration.getEqChannelNumber();
        eqChannelCenterFrequency = configuration.getEqChannelCenterFrequency();
        maxEqLevelGain = configuration.getMaxEqLevelGain();
        minEqLevelGain = configuration.getMinEqLevelGain();
    }

    /**
     * generate the wdrc payload based on configuration
     *
     * @param eqChNum              equalization channel number
     * @param vlevel               volume level
     * @param balance              balance
     * @param volumeGainUbDb       boundary of volume upper level Db gain
     * @param volumeGainLbDb       boundary of volume lower level Db gain
     * @param balanceGain          boundary of balance Db gain
     * @param gainLevel            user level config list
     * @param eqChCenterFreqHz     center frequency of all equalization channels
     * @param eqChGainUbDb boundary of equalization channels upper level Db gain
     * @param eqChGainLbDb boundary of equalization channels lower level Db gain
     * @return wdrc payload
     */
    public static byte[] generate_wdrc_payload(int eqChNum, int vlevel, int balance,
                                               double volumeGainUbDb, double volumeGainLbDb,
                                               double balanceGain, int[] gainLevel, double[] eqChCenterFreqHz,
                                               double[] eqChGainUbDb, double[] eqChGainLbDb) {
        // Mode is always 0 on this path.
        return generate_wdrc_payload(0, eqChNum, vlevel, balance, volumeGainUbDb, volumeGainLbDb,
                balanceGain, gainLevel, eqChCenterFreqHz, eqChGainUbDb, eqChGainLbDb);
    }

    /**
     * generate the wdrc payload based on configuration
     *
     * @param mode                 sound gain setting mode
     * @param eqChNum              equalization channel number
     * @param vlevel               volume level
     * @param balance              balance
     * @param volumeGainUbDb       boundary of volume upper level Db gain
     * @param volumeGainLbDb       boundary of volume lower level Db gain
     * @param balanceGain          boundary of balance Db gain
     * @param gainLevel            user level config list
     * @param eqChCenterFreqHz     center frequency of all equalization channels
     * @param eqChGainUbDb boundary of equalization channels upper level Db gain
     * @param eqChGainLbDb boundary of equalization channels lower level Db gain
     * @return wdrc payload
     */
    public static byte[] generate_wdrc_payload(int mode, int eqChNum, int vlevel, int balance,
                                               double volumeGainUbDb, double volumeGainLbDb,
                                               double balanceGain, int[] gainLevel, double[] eqChCenterFreqHz,
                                               double[] eqChGainUbDb, double[] eqChGainLbDb) {

        byte[] wdrcPayload;

        // Every check logs and returns null rather than throwing, so callers must handle a null
        // payload. Accepted ranges: mode 0..2, eqChNum 1..32, vlevel 0..100, both volume gain
        // bounds -20..40 dB. balance and balanceGain are not range-checked.
        if (mode < 0 || mode > 2) {
            Log.e(TAG, "invalid gain settings mode: " + mode);
            return null;
        }
        if (eqChNum < 1 || eqChNum > 32) {
            Log.e(TAG, "invalid equalization channel num: " + eqChNum);
            return null;
        }
        if (vlevel < 0 || vlevel > 100) {
            Log.e(TAG, "invalid volume level: " + vlevel);
            return null;
        }
        if (volumeGainUbDb < -20. || volumeGainUbDb > 40.) {
            Log.e(TAG, "invalid volumeGainUbDb: " + volumeGainUbDb);
            return null;
        }
        if (volumeGainLbDb < -20. || volumeGainLbDb > 40.) {
            Log.e(TAG, "invalid volumeGainLbDb: " + volumeGainLbDb);
            return null;
        }
        if (gainLevel == null) {
            Log.e(TAG, "eqChGainLevel can not be null");
            return null;
        }
        // Each per-channel array must hold exactly eqChNum entries. For example, eqChNum 8 needs 8
        // levels, 8 frequencies, 8 upper bounds and 8 lower bounds.
        if (gainLevel.length != eqChNum) {
            Log.e(TAG, "eqChGainLevel length error: " + gainLevel.length + ", must equal to <eqChNum>: " + eqChNum);
            return null;
        }
        for (int i = 0; i < gainLevel.length; i++) {
            if (gainLevel[i] < 0 || gainLevel[i] > 100) {
                Log.e(TAG, "invalid eqChGainLevel[" + i + "] = " + gainLevel[i]);
                return null;
            }
        }
        if (eqChCenterFreqHz == null) {
            Log.e(TAG, "eqChCenterFreqHz can not be null");
            return null;
        }
        if (eqChCenterFreqHz.length != eqChNum) {
            Log.e(TAG, "eqChCenterFreqHz length error: " + eqChCenterFreqHz.length
                + ", must equal to <eqChNum>");
            return null;
        }
        for (int i = 0; i < eqChCenterFreqHz.length; i++) {
            // Center frequencies are accepted from 0 to 12000 Hz inclusive.
            if (eqChCenterFreqHz[i] < 0. || eqChCenterFreqHz[i] > 12000.) {
                Log.e(TAG, "invalid eqChCenterFreqHz[" + i + "] = "
                    + eqChCenterFreqHz[i]);
                return null;
            }
        }
        if (eqChGainUbDb == null) {
            Log.e(TAG, "eqChGainUbDb can not be null");
            return null;
        }
        if (eqChGainUbDb.length != eqChNum) {
            Log.e(TAG, "eqChGainUbDb length error: " + eqChGainUbDb.length
                + ", must equal to <eqChNum>");
            return null;
        }
        for (int i = 0; i < eqChGainUbDb.length; i++) {
            // The upper and lower bounds are each checked only against -20..40 dB. Nothing here
            // requires an upper bound to be at least its lower bound.
            if (eqChGainUbDb[i] < -20. || eqChGainUbDb[i] > 40.) {
                Log.e(TAG, "invalid eqChGainUbDb[" + i + "] = " + eqChGainUbDb[i]);
                return null;
            }
        }
        if (eqChGainLbDb == null) {
            Log.e(TAG, "eqChGainLbDb can not be null");
            return null;
        }
        if (eqChGainLbDb.length != eqChNum) {
            Log.e(TAG, "eqChGainLbDb length error: " + eqChGainLbDb.length
                + ", must equal to <eqChNum>");
            return null;
        }
        for (int i = 0; i < eqChGainLbDb.length; i++) {
            if (eqChGainLbDb[i] < -20. || eqChGainLbDb[i] > 40.) {
                Log.e(TAG, "invalid eqChGainLbDb[" + i + "] = " + eqChGainLbDb[i]);
                return null;
            }
        }

        // initParameters is passed as currently stored, which may be null.
        wdrcPayload = WdrcPayloadGenerator.native_generate_wdrc_payload(mode, eqChNum, vlevel, balance,
                volumeGainUbDb, volumeGainLbDb, balanceGain, gainLevel,
                eqChCenterFreqHz, eqChGainUbDb, eqChGainLbDb, initParameters);

        return wdrcPayload;
    }
}
