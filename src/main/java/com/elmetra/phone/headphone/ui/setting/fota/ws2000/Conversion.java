package com.elmetra.phone.headphone.ui.setting.fota.ws2000;

/**
 * Unsigned 16/32-bit values to and from single bytes. The build methods take the most significant
 * byte first; the split methods give the least significant byte for Lo1 / loUint16.
 */
public class Conversion {

    public static long buildUint16(byte hi, byte lo) {
        return ((hi & 0xFFL) << 8) | (lo & 0xFFL);
    }

    public static long buildUint32(byte b3, byte b2, byte b1, byte b0) {
        return ((b3 & 0xFFL) << 24) | ((b2 & 0xFFL) << 16) | ((b1 & 0xFFL) << 8) | (b0 & 0xFFL);
    }

    public static byte loUint16(long value) {
        return (byte) value;
    }

    public static byte hiUint16(long value) {
        return (byte) (value >> 8);
    }

    public static byte Uint32_Lo1(long value) {
        return (byte) value;
    }

    public static byte Uint32_Lo2(long value) {
        return (byte) (value >> 8);
    }

    public static byte Uint32_Lo3(long value) {
        return (byte) (value >> 16);
    }

    public static byte Uint32_Lo4(long value) {
        return (byte) (value >> 24);
    }
}
