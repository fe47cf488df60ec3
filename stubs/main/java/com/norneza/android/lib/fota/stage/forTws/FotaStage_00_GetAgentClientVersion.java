// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that reads the
// firmware version (ASCII) of the agent (0) or the partner (1) (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import java.util.Arrays;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_00_GetAgentClientVersion extends FotaStage {
    private final byte mRole;

    public FotaStage_00_GetAgentClientVersion(LorvevelRaceOtaMgr otaMgr, byte role) {
        super(otaMgr);
        mRaceId = 0x1C11; // firmware version
        mFotaStageIndex = FotaStageEnum.GetVersion;
        mRole = role;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, mRole);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (!markDone(CMD, status)) return;
        byte[] version = Arrays.copyOfRange(raw, 7, charXferLen);
        if (mRole == 0) mOtaMgr.setAgentVersion(version);
        else mOtaMgr.setClientVersion(version);
    }
}
