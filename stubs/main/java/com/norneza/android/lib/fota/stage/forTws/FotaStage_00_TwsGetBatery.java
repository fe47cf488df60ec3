// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that reads the
// battery level (percent) of the agent (0) or the partner (1); below the manager's threshold it is
// an error (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.fotaError.ErrorEnum;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_00_TwsGetBatery extends FotaStage {
    private final byte mRole;

    public FotaStage_00_TwsGetBatery(LorvevelRaceOtaMgr otaMgr, byte role) {
        super(otaMgr);
        mRaceId = 0x1C12; // battery level
        mFotaStageIndex = FotaStageEnum.GetBattery;
        mRole = role;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, mRole);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen <= 7 || !markDone(CMD, status)) return;
        int level = raw[7] & 0xFF;
        mOtaMgr.notifyBatteryStatus(mRole, level);
        if (level < mOtaMgr.getBatteryThrd()) {
            mOtaMgr.notifyBatteryLevelLow();
            setError(ErrorEnum.BATTERY_LOW, null);
        }
    }
}
