// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that asks whether
// the device accepts a FOTA (status 0) (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_00_InquiryFota extends FotaStage {

    public FotaStage_00_InquiryFota(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C09; // FOTA inquiry
        mFotaStageIndex = FotaStageEnum.InquiryFota;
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
