/*
 * Sends one command to fetch the offline dump address and marks it successful when the response
 * status is zero.
 */
package com.norneza.android.lib.logdump.offlinedump;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.mmi.LorvevelMmiMgr;
import com.norneza.android.lib.mmi.stage.MmiStage;

public class StageGetOfflineDumpAddress extends MmiStage {
    String TAG ="StageGetDumpAddress";

    public StageGetOfflineDumpAddress(LorvevelMmiMgr mgr) {
        super(mgr);
        mRaceId = 0x1e06;
        mRaceRespType = 0x5B;
    }

    @Override
    public void genRacePackets() {
        //0x005A
        placeCmd(new RacePacket((byte)0x5A, mRaceId));//RACE_GET_OFFLINE_DUMP_ADDR
    }

    public void placeCmd(RacePacket racePacket) {
        mCmdPacketQueue.offer(racePacket);
        // Stored under TAG so parsePayloadAndCheckCompeted can find the packet again; a second
        // call would replace the entry.
        mCmdPacketMap.put(TAG, racePacket);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] payload, byte status, int length) {
        mLorvevelLink.logToFile(TAG, "RACE_GET_OFFLINE_DUMP_ADDR resp status: " + status);

        RacePacket racePacket = mCmdPacketMap.get(TAG);
        // Any nonzero status leaves the packet unmarked.
        if(status==0x00) {
                racePacket.setIsRespStatusSuccess();
        }
    }
}
