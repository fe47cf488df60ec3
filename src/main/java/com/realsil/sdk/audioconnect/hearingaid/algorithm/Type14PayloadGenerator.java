/*
 * Converts RealNaturalSound settings to and from a byte payload through native methods in
 * rtk-hearing-aid, loaded at class initialization.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type14PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native byte[] native_generate_type14_payload(RealNaturalSound realNaturalSound);

    public static native RealNaturalSound native_parse_type14_payload(byte[] payload);
}
