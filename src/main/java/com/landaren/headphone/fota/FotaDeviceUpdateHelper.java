/*
 * Declares the contract for flashing a downloaded firmware file to a device: start with the file
 * path and a callback that receives success, error text and progress.
 */
package com.landaren.headphone.fota;

import android.app.Activity;

public interface FotaDeviceUpdateHelper {
    /**
     * start ota
     */
    void startFWUpdate(Activity activity, String downloadFirmwarePath,DeviceUpdateStatusInterface deviceUpdateStatusInterface);

    /**
     * callback when ota status changed
     */
    interface DeviceUpdateStatusInterface {
        void success();

        void error(String err);

        void progress(int value);
    }

    void onDestroy(boolean isFinishing);
}
