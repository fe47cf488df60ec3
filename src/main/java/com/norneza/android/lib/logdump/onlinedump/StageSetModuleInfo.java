/*
 * Stage that sends one module setting (CPU, module ID, on/off and level, taken from the
 * constructor) under race ID 7691 and marks the command successful on status 0.
 */
package com.norneza.android.lib.logdump.onlinedump;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.logdump.LogDumpMgr;
import com.norneza.android.lib.mmi.LorvevelMmiMgr;
import com.norneza.android.lib.mmi.stage.MmiStage;

public class StageSetModuleInfo extends MmiStage {

    /**
     * Values captured at construction and copied into the packet body by genRacePackets.
     */
    byte mCpu;
    byte mModuleid;
    byte mOnoff;
    byte mLevel;
    private LogDumpMgr.OnStatusUiListener mStatusUiListener;
    public StageSetModuleInfo(LorvevelMmiMgr lorvevelMmiMgr, byte cpuid, byte moduleid, byte onoff, byte level) {
        super(lorvevelMmiMgr);
        mRaceId = 7691;
        mRaceRespType = 91;

        mCpu = cpuid;
        mModuleid = moduleid;
        mOnoff = onoff;
        mLevel = level;
    }

    @Override
    public void genRacePackets() {
        // module settings are placed at offsets 7..10
        byte[] payload = new byte[11];
        payload[7] = mCpu;
        payload[8] = mModuleid;
        payload[9] = mOnoff;
        payload[10] = mLevel;
        RacePacket packet = new RacePacket((byte) 0x5A, mRaceId, payload);

        mCmdPacketQueue.offer(packet);
        mCmdPacketMap.put(TAG, packet);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int cmd_id,  byte[] payload, byte status, int payloadLen) {
        mLorvevelLink.logToFile(TAG, "RACE_ONLINE_LOG_SET_MODULE_INFO resp status: " + (status));
        RacePacket pkt_recveid = mCmdPacketMap.get(TAG);

        // The response payload is not read; only the status decides success.
        if (status == 0) {

            pkt_recveid.setIsRespStatusSuccess();



        }
    }

    /**
     * Forwards module info to the listener, always flagged complete.
     */
    protected void passInfoToMgr(byte[] moduleInfo) {
        mStatusUiListener.OnUpdateModuleInfo(moduleInfo, true);

    }

}
