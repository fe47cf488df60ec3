package com.landaren.headphone.utils;

/**
 * The bitmap class is used to setup and store the existed device table to check the advertising received
 * devices is existed or not.
 * Each device number maps to one bit, in the range 0 to (MAX_BITS-1).
 */
public class BitmapUtil {
    private final static String TAG = "HP.BitmapUtil";

    private final static int MAX_BITS = 256;
    private static byte bitmap[] = new byte[MAX_BITS/8];

    /**
     * Sets or clears bit n, most significant bit of each byte first.
     * @param n
     */
    private static void set(final int n, boolean isAdd) {
        // Each byte holds 8 numbers. n=10 gives byte 1, shift 5 and mask 0x20. Any n outside
        // 0..255 throws ArrayIndexOutOfBoundsException.
        int offset =  n >>> 3;
        byte tmp = bitmap[offset];
        int sft_times = 7-(n & 7);
        byte mask = (byte)(1 << sft_times);
        if (isAdd) {
            bitmap[offset] = (byte) (tmp | mask);
        } else {
            bitmap[offset] = (byte) (tmp & ~mask);
        }

    }

    private static boolean get(final int n) {
        int offset =  n >>> 3;
        // Sign extension from the byte is harmless because only the lowest bit after the shift is
        // kept.
        return ((bitmap[offset]) >>> (7-(n & 7)) & 0x1) != 0;

    }

    public static void add(int macAddr) {
        set(macAddr, true);
    }
    public static void delete(int macAddr) {
        set(macAddr, false);
    }
    public static boolean check(int macAddr) {
        return get(macAddr);
    }
    public static void clear() {
        // This swaps in a new array, so one returned earlier by getBitmap stops tracking changes.
        bitmap = new byte[MAX_BITS/8];
    }

    public static byte[] getBitmap() {
        return bitmap;
    }
}
