// Stand-in for the Realtek (Realsil) hearing-aid SDK: native codec between NoiseReductionEffect and the
// 4-byte type-4 payload, implemented by stubs/native/rtk_hearing_aid.c (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type4PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native byte[] native_generate_type4_payload(NoiseReductionEffect noiseReductionEffect);

    public static native NoiseReductionEffect native_parse_type4_payload(byte[] payload);
}
