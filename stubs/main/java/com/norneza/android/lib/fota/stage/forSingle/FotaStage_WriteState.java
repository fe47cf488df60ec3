// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that writes the
// agent's (role 0) FOTA state {role, state LE} (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_WriteState extends FotaStage {
    private final int mState;
    private final byte mRole;

    public FotaStage_WriteState(LorvevelRaceOtaMgr otaMgr, int state) {
        this(otaMgr, state, (byte) 0);
    }

    protected FotaStage_WriteState(LorvevelRaceOtaMgr otaMgr, int state, byte role) {
        super(otaMgr);
        mRaceId = 0x1C0B; // write FOTA state
        mFotaStageIndex = FotaStageEnum.WriteState;
        mState = state;
        mRole = role;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, mRole, (byte) mState, (byte) (mState >> 8));
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        markDone(CMD, status);
    }
}
