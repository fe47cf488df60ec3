/*
 * Reads a hardware address from the network interfaces, preferring eth0 over wlan0.
 */
package com.elmetra.dpapi.util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

public final class MacUtil {
    private static final String TAG = "MacUtil";

    private MacUtil() {
    }

    /**
     * Hardware address of eth0, else wlan0, as "aa:bb:cc:dd:ee:ff"; null when neither is readable.
     */
    public static String getMac() {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try {
                // The whole list is scanned once per name, so eth0 wins wherever it appears; an
                // exception is logged and the next name is tried.
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] addr = ni.getHardwareAddress();
                    // An eth0 without an address falls through to wlan0.
                    if (!name.equals(ni.getName()) || addr == null || addr.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : addr) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // Masking with 0xff stops sign extension, so byte -1 gives "ff", not
                        // "ffffffff".
                        sb.append(String.format(Locale.US, "%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "getMac " + name + ": " + e);
            }
        }
        return null;
    }
}
