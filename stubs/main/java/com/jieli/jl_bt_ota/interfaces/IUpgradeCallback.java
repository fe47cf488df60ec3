// Stand-in for the Jieli OTA library (com.jieli.jl_bt_ota): written from the calls in this tree (not the vendor's code).
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/** Called on the main looper. onStopOTA: the upgrade has ended. */
public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address, boolean isReconnectNow);

    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
