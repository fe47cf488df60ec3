// Stand-in for the Realtek (Realsil) hearing-aid SDK: native codec between ImpulseNoiseReduction and the
// 4-byte type-12 payload, implemented by stubs/native/rtk_hearing_aid.c (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type12PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native byte[] native_generate_type12_payload(ImpulseNoiseReduction impulseNoiseReduction);

    public static native ImpulseNoiseReduction native_parse_type12_payload(byte[] payload);
}
