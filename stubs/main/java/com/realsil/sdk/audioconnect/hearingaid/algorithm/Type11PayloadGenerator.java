// Stand-in for the Realtek (Realsil) hearing-aid SDK: native codec between WindNoiseReduction and the
// 4-byte type-11 payload, implemented by stubs/native/rtk_hearing_aid.c (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type11PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native byte[] native_generate_type11_payload(WindNoiseReduction windNoiseReduction);

    public static native WindNoiseReduction native_parse_type11_payload(byte[] payload);
}
