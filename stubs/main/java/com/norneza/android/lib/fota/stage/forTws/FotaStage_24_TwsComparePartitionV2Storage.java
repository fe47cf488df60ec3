// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that compares the
// partition with the image (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

import java.util.zip.CRC32;

/**
 * Sends storage type, start address LE, image length LE and the image's CRC-32 LE; data byte 1
 * (the partition already holds this image) skips erasing and programming.
 */
public class FotaStage_24_TwsComparePartitionV2Storage extends FotaStage {

    public FotaStage_24_TwsComparePartitionV2Storage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C0D; // compare partition
        mFotaStageIndex = FotaStageEnum.Compare;
    }

    @Override
    public void genRacePackets() {
        byte[] image = readImage();
        CRC32 crc = new CRC32();
        crc.update(image);
        addCmd(CMD, le(13).put(mOtaMgr.getFotaStorageType()).putInt(mOtaMgr.getFotaPartitionStartAddress())
                .putInt(image.length).putInt((int) crc.getValue()).array());
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen > 7 && markDone(CMD, status) && raw[7] == 1) mSkipType = SKIP_TYPE.All_stages;
    }
}
