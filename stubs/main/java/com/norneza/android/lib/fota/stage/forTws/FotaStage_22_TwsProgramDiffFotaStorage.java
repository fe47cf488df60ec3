// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that writes the
// image (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

/**
 * Programs the image in 256-byte chunks {storage type, address LE, data}; each response carries
 * storage type and address of its chunk. The manager reports progress per chunk.
 */
public class FotaStage_22_TwsProgramDiffFotaStorage extends FotaStage {
    public static final int CHUNK = 256;
    public static int gTotalProgramCmdCount;

    public FotaStage_22_TwsProgramDiffFotaStorage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C0F; // program flash
        mFotaStageIndex = FotaStageEnum.Program;
    }

    @Override
    public void genRacePackets() {
        byte[] image = readImage();
        int start = mOtaMgr.getFotaPartitionStartAddress();
        for (int off = 0; off < image.length; off += CHUNK) {
            int len = Math.min(CHUNK, image.length - off);
            addCmd(Integer.toHexString(start + off), le(5 + len).put(mOtaMgr.getFotaStorageType())
                    .putInt(start + off).put(image, off, len).array());
        }
        gTotalProgramCmdCount = getTotalTaskCount();
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen >= 12) markDone(Integer.toHexString(le32(raw, 8)), status);
    }
}
