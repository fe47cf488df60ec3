// Stand-in for the Lorvevel SDK (not the vendor's code): device queries over the connector's link.
package com.lorvevel.sdk.api.control;

import com.lorvevel.sdk.LorvevelConnector;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.message.LorvevelBatteryInfo;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;

public class LorvevelDeviceControl {
    private final LorvevelConnector mLink;

    public LorvevelDeviceControl(LorvevelConnector link) {
        mLink = link;
    }

    /** Levels from the device's reply, or the plain level the device reports; onRead on the main looper. */
    public void getBatteryInfo(LorvevelDeviceListener listener) {
        mLink.work(() -> {
            int[] levels = mLink.batteryLevels();
            LorvevelBaseMsg msg = levels == null ? null
                    : new LorvevelBaseMsg(new LorvevelBatteryInfo(levels[0], levels[1]));
            mLink.post(() -> listener.onRead(msg == null ? LorvevelStatusCode.STATUS_FAIL
                    : LorvevelStatusCode.STATUS_SUCCESS, msg));
        });
    }
}
