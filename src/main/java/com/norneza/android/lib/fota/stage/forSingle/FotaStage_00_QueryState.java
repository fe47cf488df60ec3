/*
 * Sends the RACE_FOTA_QUERY_STATE command and passes the device's two-byte history state to the
 * OTA manager. genRacePackets queues one packet and registers it under TAG. The response handler
 * looks it up by that key, marks it successful only when status is zero, and forwards the state.
 */
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.RaceCommand.packet.fota.forSingle.RaceCmdQueryState;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;
import com.norneza.android.lib.fota.stage.FotaStageEnum;

public class FotaStage_00_QueryState extends FotaStage {

    private final static String TAG = "LorvevelFota00_QueryState";

    public FotaStage_00_QueryState(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x1C04; // RACE_FOTA_QUERY_STATE
        mFotaStageIndex = FotaStageEnum.QueryState;
    }

    @Override
    public void genRacePackets() {
        RaceCmdQueryState queryState = new RaceCmdQueryState();
        mCmdPacketQueue.offer(queryState);
        mCmdPacketMap.put(TAG, queryState);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceID, byte[] payload, byte status, int charXferLen) {
        mLorvevelLink.logToFile(TAG, "RACE_FOTA_QUERY_STATE resp status: " + status);

        // This lookup finds a packet only if genRacePackets already ran on this stage.
        RacePacket queryState = mCmdPacketMap.get(TAG);
        if (status == 0) {
            queryState.setIsRespStatusSuccess();

            byte[] historyState = new byte[2];
            // History state is payload bytes 7 and 8, kept in that order; a nonzero status leaves
            // the manager's history state untouched.
            historyState[0] = payload[7];
            historyState[1] = payload[8];

            mOtaMgr.setHistoryState(historyState);
        }
    }

}
