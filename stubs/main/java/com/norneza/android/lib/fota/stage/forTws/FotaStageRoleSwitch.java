// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that asks the
// earbuds to swap agent and partner; the link then drops and reconnects (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStageRoleSwitch extends FotaStage {

    public FotaStageRoleSwitch(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C07; // role switch
        mFotaStageIndex = FotaStageEnum.RoleSwitch;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        markDone(CMD, status);
    }
}
