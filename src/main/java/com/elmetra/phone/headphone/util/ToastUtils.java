/*
 * Shows short toasts from any thread by posting them to a handler on the main looper. The
 * application context is always used, so no activity is needed.
 */
package com.elmetra.phone.headphone.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elmetra.phone.headphone.CustomApplication;

/**
 * Short toasts from any thread, shown on the main thread.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so a post from a worker thread still builds and shows the Toast on
     * the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        show(CustomApplication.getContext().getString(resId));
    }

    public static void show(String msg) {
        sHandler.post(() -> Toast.makeText(CustomApplication.getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
