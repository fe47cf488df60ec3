// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that reads the
// FOTA partition: storage type, start address LE, length LE (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.partition.PartitionId;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStageTwsQueryPartition extends FotaStage {

    public FotaStageTwsQueryPartition(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C0C; // FOTA partition info
        mFotaStageIndex = FotaStageEnum.QueryPartition;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, PartitionId.FOTA);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (charXferLen >= 16 && markDone(CMD, status)) onPartition(raw);
    }

    /** Stores the partition in the manager and returns its length. */
    protected int onPartition(byte[] raw) {
        mOtaMgr.setFotaStorageType(raw[7]);
        mOtaMgr.setFotaPartitionStartAddress(le32(raw, 8));
        mOtaMgr.setFotaPartitionLength(le32(raw, 12));
        return le32(raw, 12);
    }
}
