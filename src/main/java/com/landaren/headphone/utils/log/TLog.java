package com.landaren.headphone.utils.log;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * Log facade: every line goes to logcat and to the orhanobut Logger, whose adapters (the file log
 * set up in BaseApplication.initLog) get it as well.
 */
public class TLog {

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        String text = String.valueOf(msg);
        Log.println(priority, tag, text);
        Logger.log(priority, tag, text, null);
    }
}
