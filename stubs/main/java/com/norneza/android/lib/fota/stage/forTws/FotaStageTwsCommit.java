// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that makes both
// earbuds boot the new firmware (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.actionEnum.DualActionEnum;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStageTwsCommit extends FotaStage {

    public FotaStageTwsCommit(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C06; // RACE_FOTA_DUAL_DEVICES_COMMIT
        mFotaStageIndex = FotaStageEnum.TwsCommit;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (markDone(CMD, status)) mOtaMgr.notifyDualAction(DualActionEnum.FotaComplete);
    }
}
