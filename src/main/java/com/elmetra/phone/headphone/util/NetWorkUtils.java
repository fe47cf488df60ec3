/*
 * Reports whether the device has a connected network by asking the connectivity service for its
 * active network.
 */
package com.elmetra.phone.headphone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * True when a network is connected.
     */
    public static boolean isNetworkOpen(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, info is null and the result is false, so callers need no null
        // check.
        return info != null && info.isConnected();
    }
}
