// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that opens the
// transaction on the agent (role 0) (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_01_StartTranscation extends FotaStage {
    private final byte mRole;

    public FotaStage_01_StartTranscation(LorvevelRaceOtaMgr otaMgr) {
        this(otaMgr, (byte) 0);
    }

    protected FotaStage_01_StartTranscation(LorvevelRaceOtaMgr otaMgr, byte role) {
        super(otaMgr);
        mRaceId = 0x1C0A; // start transaction
        mFotaStageIndex = FotaStageEnum.StartTransaction;
        mRole = role;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, mRole);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        markDone(CMD, status);
    }
}
