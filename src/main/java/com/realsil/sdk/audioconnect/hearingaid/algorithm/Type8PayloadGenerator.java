/*
 * Converts AlgorithmConfig objects to and from a byte payload through native methods in
 * rtk-hearing-aid, loaded at class initialization.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public final class Type8PayloadGenerator {

    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static native AlgorithmConfig native_parse_type8_payload(byte[] payload);

    public static native byte[] native_generate_type8_payload(AlgorithmConfig algorithmConfig);
}
