/*
 * Sends RACE_FOTA_COMMIT and, when the device accepts it, tells the OTA manager the update has
 * finished. genRacePackets queues one commit packet under TAG. The response handler looks it up by
 * that key, marks it successful and sends the FotaComplete action.
 */
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.RaceCommand.packet.fota.forSingle.RaceCmdFotaCommit;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.actionEnum.SingleActionEnum;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;
import com.norneza.android.lib.fota.stage.ILorvevelFotaStage;

public class FotaStage_05_Commit extends FotaStage implements ILorvevelFotaStage {

    private final static String TAG = "LorvevelFota05_Commit";

    public FotaStage_05_Commit(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C02; // RACE_FOTA_COMMIT
        mFotaStageIndex = FotaStageEnum.Commit;
    }

    @Override
    public void genRacePackets() {
        RaceCmdFotaCommit cmd = new RaceCmdFotaCommit();
        mCmdPacketQueue.offer(cmd);
        mCmdPacketMap.put(TAG, cmd);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceID, byte[] payload, byte status, int charXferLen) {
        mLorvevelLink.logToFile(TAG, "resp status: " + status);

        RacePacket pkt = mCmdPacketMap.get(TAG);
        // A nonzero status leaves the packet unmarked and sends no completion notice.
        if (status == 0) {
            pkt.setIsRespStatusSuccess();
            mOtaMgr.notifySingleAction(SingleActionEnum.FotaComplete);
        }

    }
}
