/*
 * Requests adaptive ANC log info. genRacePackets queues one command packet carrying the mode and
 * enable bytes. parsePayloadAndCheckCompeted accepts a reply only when the status is 0, byte 7
 * echoes mMode and the payload is 29 bytes long. It then builds an AdaptiveAncLogInfo, marks the
 * packet successful and notifies the MMI listeners.
 */
package com.lorvevel.libmmi1568.stage;

import com.lorvevel.libbase.RaceCommand.packet.PacketStatusEnum;
import com.lorvevel.libbase.RaceCommand.packet.RacePacket;
import com.lorvevel.libbase.constant.AgentPartnerEnum;
import com.lorvevel.libmmi1568.LorvevelMmiMgr1568;
import com.lorvevel.libmmi1568.model.AdaptiveAncLogInfo;
import com.lorvevel.libutils.Converter;

public class MmiStageGetAdaptiveAncLogInfo extends MmiStage {
    protected byte mMode;
    protected byte mEnable;
    protected AgentPartnerEnum mRole = AgentPartnerEnum.AGENT;

    public MmiStageGetAdaptiveAncLogInfo(LorvevelMmiMgr1568 raceManager) {
        super(raceManager);

        mRaceId          = 3603;
        mRaceRespType    = 91;

        mMode            = 0x09;
        mEnable          = 1;
    }

    /**
     * Reused on every genRacePackets call: index 0 holds mMode and index 1 holds mEnable.
     */
    protected byte[] payload = new byte[2];
    @Override
    public void genRacePackets() {
        payload[0] = mMode;
        payload[1] = mEnable;

        RacePacket packet = new RacePacket((byte) 90, mRaceId, payload);
        mCmdPacketQueue.offer(packet);
        // Keyed by TAG so the response handler can look the packet up again to set its status.
        mCmdPacketMap.put(TAG, packet);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] payloadPkt, byte statusByte, int raceType) {
        int offset = 0;

        gLogger.d(TAG, "packet: " + Converter.byte2HexStr(payloadPkt));
        gLogger.d(TAG, "resp status: " + statusByte);

        if (statusByte == 0) {
            // Replies whose byte 7 differs from mMode are ignored, leaving mIsRespSuccess and the
            // packet status unchanged.
            if (payloadPkt[offset+7] != mMode) {
                gLogger.d(TAG, "mode != " + mMode);
                return;
            }

            if (payloadPkt.length != 29) {
                gLogger.d(TAG, "length != 29");
                return;
            }

            try {
                AdaptiveAncLogInfo info = new AdaptiveAncLogInfo(mRole, payloadPkt);
                gLogger.d(TAG, "info role: " + info.getRole().toString());
                mCmdPacketMap.get(TAG).setPacketStatusEnum(PacketStatusEnum.Success);
                mIsRespSuccess = true;
                mStatusCode = 0;
                gLorvevelMmiListenerMgr.notifyAdaptiveAncLogInfo(info);
            } catch (Exception e) {
                gLogger.e(e);
            }
        }
    }
}
