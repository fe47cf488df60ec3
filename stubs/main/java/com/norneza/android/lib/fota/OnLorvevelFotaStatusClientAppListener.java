// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): the FOTA manager's app
// callbacks (not the vendor's code). Role bytes: 0 = agent, 1 = partner (client).
package com.norneza.android.lib.fota;

import com.norneza.android.lib.fota.actionEnum.DualActionEnum;
import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;
import com.norneza.android.lib.fota.fotaInfo.DualFotaInfo;
import com.norneza.android.lib.fota.fotaInfo.SingleFotaInfo;

public interface OnLorvevelFotaStatusClientAppListener {
    void notifyStatus(String msg);

    void notifyCompleted(String msg);

    void notifyInterrupted(String msg);

    void notifyError(int stageIndex, int errorIndex, String msg);

    void notifyBatterLevelLow();

    void notifyStateEnum(byte role, String state);

    void notifyClientExistence(boolean isExist);

    void onModelNameReceived(String modelName);

    void onSingleFotaInfoUpdated(SingleFotaInfo info);

    void onDualFotaInfoUpdated(DualFotaInfo info);

    void onBatteryStatusReceived(byte role, int level);

    void onAvailableSingleActionUpdated(SingleActionEnum action);

    void onAvailableDualActionUpdated(DualActionEnum action);

    void onVersionReceived(byte role, String version);

    void onAgentChannelReceived(boolean isAgentRight);

    void onProgressUpdated(String stage, int completedStages, int totalStages, int done, int total, int percent);
}
