// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): FOTA callbacks to the app (main looper).
// Not the norneza interface of the same name: this library's errors and states come as plain text.
package com.lorvevel.android.lib.fota;

import com.lorvevel.android.lib.fota.actionEnum.DualActionEnum;
import com.lorvevel.android.lib.fota.actionEnum.SingleActionEnum;
import com.lorvevel.android.lib.fota.fotaInfo.DualFotaInfo;
import com.lorvevel.android.lib.fota.fotaInfo.SingleFotaInfo;

public interface OnLorvevelFotaStatusClientAppListener {
    void notifyBatterLevelLow();

    void notifyClientExistence(boolean isClientExist);

    void notifyCompleted(String msg);

    void notifyError(String msg);

    void notifyInterrupted(String msg);

    void notifyStateEnum(String state);

    void notifyStatus(String status);

    void notifyWarning(String msg);

    void onAvailableDualActionUpdated(DualActionEnum action);

    void onAvailableSingleActionUpdated(SingleActionEnum action);

    void onDualFotaInfoUpdated(DualFotaInfo info);

    /** @param stage the stage's name; percentage of it, device index, steps done and total */
    void onProgressUpdated(String stage, int percentage, int devIdx, int current, int total);

    void onSingleFotaInfoUpdated(SingleFotaInfo info);
}
