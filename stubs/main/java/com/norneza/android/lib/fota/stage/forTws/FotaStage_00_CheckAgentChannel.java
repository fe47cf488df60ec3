// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that asks which
// side the agent is; data byte 1 = right (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_00_CheckAgentChannel extends FotaStage {

    public FotaStage_00_CheckAgentChannel(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C10; // agent channel
        mFotaStageIndex = FotaStageEnum.CheckAgentChannel;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen > 7 && markDone(CMD, status)) mOtaMgr.setAgentIsRight(raw[7] == 1);
    }
}
