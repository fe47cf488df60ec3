// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that reads the
// FOTA states (LE) of agent and partner; the manager picks the next action (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import java.util.Arrays;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_00_TwsQueryState extends FotaStage {

    public FotaStage_00_TwsQueryState(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C05; // RACE_FOTA_DUAL_DEVICES_QUERY_STATE
        mFotaStageIndex = FotaStageEnum.TwsQueryState;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen >= 11 && markDone(CMD, status)) {
            mOtaMgr.setAgentClientFotaState(Arrays.copyOfRange(raw, 7, 9), Arrays.copyOfRange(raw, 9, 11));
        }
    }
}
