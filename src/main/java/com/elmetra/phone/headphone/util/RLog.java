package com.elmetra.phone.headphone.util;

import android.util.Log;

/**
 * Logging of this tree; messages without a tag go out under "RLog".
 */
public class RLog {
    private static final String TAG = "RLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
