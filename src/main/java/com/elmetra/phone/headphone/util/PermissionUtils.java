/*
 * Checks and requests two permission groups, location and storage. A group counts as granted only
 * when every permission in it is granted. Location requests use the caller's request code, and
 * storage requests always use the fixed code.
 */
package com.elmetra.phone.headphone.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permissions; the answers arrive in the activity's onRequestPermissionsResult.
 */
public class PermissionUtils {
    /**
     * Both fine and coarse location must be granted for isLocPermission to return true, and both
     * are requested together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The same code AddDeviceActivity uses for its own storage request.
     */
    private static final int CODE_STORAGE = 1003;

    public static boolean isLocPermission(Activity activity) {
        return isGranted(activity, LOCATION);
    }

    /**
     * Asks without checking first, so the caller decides when to request, and the answer arrives
     * under requestCode.
     */
    public static void requestLocalPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, LOCATION, requestCode);
    }

    /**
     * Asks only when one of the two is missing.
     */
    public static void requestExternalStoragePermission(Activity activity) {
        if (!isGranted(activity, STORAGE)) {
            ActivityCompat.requestPermissions(activity, STORAGE, CODE_STORAGE);
        }
    }

    private static boolean isGranted(Activity activity, String[] permissions) {
        // Stops at the first permission that is not granted. An empty array would count as
        // granted.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
