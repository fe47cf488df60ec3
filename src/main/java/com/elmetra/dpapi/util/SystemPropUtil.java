package com.elmetra.dpapi.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SystemPropUtil {
    private static final String TAG = "SystemPropUtil";

    private SystemPropUtil() {
    }

    /**
     * Reads an Android system property (android.os.SystemProperties is hidden, so through
     * reflection); def when the key is empty, the property unset or unreadable.
     */
    public static String get(String key, String def) {
        if (TextUtils.isEmpty(key)) {
            return def;
        }
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return value == null ? def : value;
        } catch (Exception e) {
            LogUtil.d(TAG, "get " + key + ": " + e);
            return def;
        }
    }
}
