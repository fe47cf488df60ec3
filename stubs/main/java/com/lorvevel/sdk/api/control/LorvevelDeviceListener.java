// Stand-in for the Lorvevel SDK (not the vendor's code): results of device and EQ requests (main looper).
package com.lorvevel.sdk.api.control;

import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;

public interface LorvevelDeviceListener {
    void onRead(LorvevelStatusCode code, LorvevelBaseMsg msg);

    void onChanged(LorvevelStatusCode code, LorvevelBaseMsg msg);
}
