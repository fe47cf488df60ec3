/*
 * Stage that sends one command under race ID 7689 with the body held in payload, and marks that
 * command successful when the response status is 0.
 */
package com.norneza.android.lib.logdump.onlinedump;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.mmi.LorvevelMmiMgr;
import com.norneza.android.lib.mmi.stage.MmiStage;

public class StageOnlineDump extends MmiStage {
    /**
     * Sent as the command body; it defaults to a single zero byte and can be replaced before
     * genRacePackets runs.
     */
    public byte[] payload = new byte[1];
    public StageOnlineDump(LorvevelMmiMgr lorvevelMmiMgr  ) {
        super(lorvevelMmiMgr);
        mRaceId = 7689;
        mRaceRespType = 91;

    }

    @Override
    public void genRacePackets() {
        RacePacket packet = new RacePacket((byte) 0x5A, mRaceId, payload);
        mCmdPacketQueue.offer(packet);
        mCmdPacketMap.put(TAG, packet);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int cmd_id,  byte[] payload, byte status, int payloadLen) {
        mLorvevelLink.logToFile(TAG, "RACE_ONLINE_LOG_OVER_BT_START resp status: "  + (status));

        RacePacket pkt_recveid = mCmdPacketMap.get(TAG);
        if (status == 0) {
            pkt_recveid.setIsRespStatusSuccess();

        }

    }

}
