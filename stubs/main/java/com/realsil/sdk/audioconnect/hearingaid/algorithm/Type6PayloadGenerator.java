// Stand-in for the Realtek (Realsil) hearing-aid SDK: native codec between BeamformingEffect and the
// 4-byte type-6 payload, implemented by stubs/native/rtk_hearing_aid.c (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type6PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native byte[] native_generate_type6_payload(BeamformingEffect beamformingEffect);

    public static native BeamformingEffect native_parse_type6_payload(byte[] payload);
}
