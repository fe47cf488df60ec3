// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that erases the
// partition (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

/**
 * One erase command {storage type, address LE, 4096 LE} per 4 KB block the image covers; each
 * response carries storage type and address of its block.
 */
public class FotaStage_21_TwsDiffFlashPartitionEraseStorage extends FotaStage {
    public static final int BLOCK = 4096;
    public static int gTotalEraseCmdCount;
    public static int gRealEraseCmdCount;

    public FotaStage_21_TwsDiffFlashPartitionEraseStorage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C0E; // erase flash block
        mFotaStageIndex = FotaStageEnum.Erase;
    }

    @Override
    public void genRacePackets() {
        int start = mOtaMgr.getFotaPartitionStartAddress();
        for (int off = 0; off < readImage().length; off += BLOCK) {
            addCmd(Integer.toHexString(start + off),
                    le(9).put(mOtaMgr.getFotaStorageType()).putInt(start + off).putInt(BLOCK).array());
        }
        gTotalEraseCmdCount = gRealEraseCmdCount = getTotalTaskCount();
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen >= 12) markDone(Integer.toHexString(le32(raw, 8)), status);
    }
}
