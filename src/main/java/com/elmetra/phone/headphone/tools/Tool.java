package com.elmetra.phone.headphone.tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Byte and hex helpers for the command frames. The four frame helpers are the program's
 * (com.landaren.headphone.tool.Tool): hex text is lower case, two digits per byte.
 */
public class Tool {

    public static String bytesToHexString(byte[] src) {
        return com.landaren.headphone.tool.Tool.bytesToHexString(src);
    }

    public static String bytesToString(byte[] data) {
        return com.landaren.headphone.tool.Tool.bytesToString(data);
    }

    public static byte[] hexStringToBytes(String hex) {
        return com.landaren.headphone.tool.Tool.hexStringToBytes(hex);
    }

    public static byte XorCheckSum(byte[] data) {
        return com.landaren.headphone.tool.Tool.XorCheckSum(data);
    }

    /**
     * Decimal text clamped to min..max, as one byte: "12" with 10/-10 gives 10, "-3" gives 0xFD.
     */
    public static byte StringNumberToByte(String number, int max, int min) {
        int value = Integer.parseInt(number.trim());
        return (byte) Math.max(min, Math.min(max, value));
    }

    /**
     * The phone's date and time for the headphone clock (8121), each field as two decimal digits
     * read as hex, the way the device reports them (8120): year (4 digits), month, day, hour,
     * minute, second, weekday 01 (Monday) to 07 (Sunday). 2024-05-06 13:07:09, a Monday, gives
     * "2024050613070901".
     */
    public static String Sync_System_TimeDate() {
        Calendar now = Calendar.getInstance();
        int weekday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now.getTime())
                + String.format(Locale.US, "%02d", weekday);
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * The MAC as Android expects it, in upper case: "c1:22:aa:..." gives "C1:22:AA:...".
     */
    public static String wordChange(String mac) {
        return mac == null ? null : mac.toUpperCase(Locale.US);
    }
}
