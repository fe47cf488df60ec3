/*
 * Exposes native routines from the rtk-hearing-aid library that build and convert hearing-aid
 * payload byte arrays, with integer codes for the dspParamType argument. The library is loaded
 * when the class initializes, so a missing library raises an UnsatisfiedLinkError on first use of
 * the class.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class H2dParamGenerator {
    public static final int DSP_PARAM_TYPE_DEFAULT = 0x00;

    public static final int DSP_PARAM_TYPE_TYPE3_PAYLOAD = 3;
    public static final int DSP_PARAM_TYPE_TYPE4_PAYLOAD = 4;
    public static final int DSP_PARAM_TYPE_TYPE5_PAYLOAD = 5;
    public static final int DSP_PARAM_TYPE_TYPE6_PAYLOAD = 6;
    public static final int DSP_PARAM_TYPE_TYPE7_PAYLOAD = 7;
    public static final int DSP_PARAM_TYPE_TYPE9_PAYLOAD = 9;
    public static final int DSP_PARAM_TYPE_TYPE11_PAYLOAD = 11;
    public static final int DSP_PARAM_TYPE_TYPE12_PAYLOAD = 12;

    public static final int DSP_PARAM_TYPE_TYPE8_PAYLOAD = 8;
    public static final int DSP_PARAM_TYPE_TYPE13_PAYLOAD = 13;
    public static final int DSP_PARAM_TYPE_TYPE14_PAYLOAD = 14;

    public static final int HA_EFFECT_PAYLOAD_MAX_SIZE = 1024;

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    /**
     * Writes into the caller-supplied outHearingAidPayload array. The meaning of the int result is
     * set by the native code.
     */
    public static native int native_generate_h2d_payload_data(byte[] vendorPayload, int dspParamType, byte[] outHearingAidPayload);

    public static native int native_generate_vendor_payload_data(byte[] hearingAidPayload, byte[] outVendorPayload);

    /**
     * Takes no input and returns a byte array produced by the native code.
     */
    public static native byte[] native_generate_h2d_volume_request_data();

    /**
     * The caller supplies all four arrays, and the int result comes from the native code.
     */
    public static native int native_generate_ha_effect_payload_data(int effectParamSetType, byte[] vendorPayload,
                                                                    byte[] defaultEffectPayload, byte[] paramSetPayload, byte[] allEffectPayload);
}
