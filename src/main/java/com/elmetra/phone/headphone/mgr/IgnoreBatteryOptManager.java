/*
 * Asks the user to exempt this app from battery optimization on API 23 and later.
 * ignoreBatteryManager queries PowerManager and opens the system request screen for this package
 * only when the app is not already exempt. The instance is a lazily created singleton guarded by
 * the class lock.
 */
package com.elmetra.phone.headphone.mgr;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class IgnoreBatteryOptManager {
    private static IgnoreBatteryOptManager manager;

    private IgnoreBatteryOptManager() {
    }

    public static IgnoreBatteryOptManager newInstance() {
        // Every call takes the class lock, not only the first one.
        synchronized (IgnoreBatteryOptManager.class) {
            if (manager == null) {
                manager = new IgnoreBatteryOptManager();
            }
        }
        return manager;
    }

    /**
     * Set not to optimize the battery
     *
     * @param context context
     */
    public void ignoreBatteryManager(Context context) {
        // The battery-optimization calls below need API 23, so earlier releases return at once.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        if (!isIgnoringBatteryOptimizations(context)) {
            requestIgnoreBatteryOptimizations(context);
        }
    }

    private void showActivity(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package has no launch activity.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        return;
    }

    private void showActivity(Context context, String packageName, String activityDir) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        // FLAG_ACTIVITY_NEW_TASK allows this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @TargetApi(23)
    private void requestIgnoreBatteryOptimizations(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package: URI names this app as the one to exempt.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    private boolean isIgnoringBatteryOptimizations(Context context) {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager the result stays false, so ignoreBatteryManager goes on to make
        // the request.
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return isIgnoring;
    }
}
