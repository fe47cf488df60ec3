/*
 * Sends RACE_FOTA_INTEGRITY_CHECK for the storage type chosen by the OTA manager and checks the
 * reply status. genRacePackets queues one packet under TAG. The response handler marks it
 * successful on status zero and logs the storage type that the device echoes back.
 */
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.RaceCommand.packet.fota.forSingle.RaceCmdFotaIntegrityCheck;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_04_CheckIntegrity extends FotaStage {

    private final static String TAG = "LorvevelFota04_CheckIntegrity";

    public FotaStage_04_CheckIntegrity(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C01; // RACE_FOTA_INTEGRITY_CHECK
        mFotaStageIndex = FotaStageEnum.CheckIntegrity;
    }

    @Override
    public void genRacePackets() {

        // The manager's storage type becomes the whole one-byte command payload.
        byte[] single = {mOtaMgr.getFotaStorageType()};
        RaceCmdFotaIntegrityCheck pkt = new RaceCmdFotaIntegrityCheck(single);
        mCmdPacketQueue.offer(pkt);
        mCmdPacketMap.put(TAG, pkt);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceID, byte[] payload, byte status, int charXferLen) {

        mLorvevelLink.logToFile(TAG, "RACE_FOTA_INTEGRITY_CHECK resp status: " + status);

        RacePacket pkt = mCmdPacketMap.get(TAG);
        if (status == 0) {
            pkt.setIsRespStatusSuccess();

            // Payload byte 7 is read as the storage type and is only logged.
            byte storageType = payload[7];
            mLorvevelLink.logToFile(TAG, "storageType:" + storageType);
        }
    }

}
