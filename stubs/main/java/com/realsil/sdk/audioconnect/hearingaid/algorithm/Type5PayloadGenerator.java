// Stand-in for the Realtek (Realsil) hearing-aid SDK: native codec between OwnVoiceReduction and the
// 4-byte type-5 payload, implemented by stubs/native/rtk_hearing_aid.c (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type5PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native byte[] native_generate_type5_payload(OwnVoiceReduction ownVoiceReduction);

    public static native OwnVoiceReduction native_parse_type5_payload(byte[] payload);
}
