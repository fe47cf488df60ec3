// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that reads the
// partition like FotaStageTwsQueryPartition plus an erase status byte (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.fotaError.ErrorEnum;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

/**
 * An image larger than the partition is an error. Erase status 1 (the partition was already
 * erased for this update) skips the compare and erase stages.
 */
public class FotaStage_23_TwsGetPartitionEraseStatusStorage extends FotaStageTwsQueryPartition {

    public FotaStage_23_TwsGetPartitionEraseStatusStorage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mFotaStageIndex = FotaStageEnum.GetEraseStatus;
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen < 17 || !markDone(CMD, status)) return;
        if (readImage().length > onPartition(raw)) {
            setError(ErrorEnum.WRONG_PARTITION_ADDR, "FOTA bin file is larger than the partition");
        } else if (raw[16] == 1) {
            mSkipType = SKIP_TYPE.CompareErase_stages;
        }
    }
}
