/*
 * Debug logging behind one static switch: when LOG_DEBUG is false, d drops the message.
 */
package com.elmetra.dpapi.util;

import android.util.Log;

public final class LogUtil {
    /**
     * Process-wide switch, set by DpClient.Builder.logDebug.
     */
    public static boolean LOG_DEBUG = true;

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
