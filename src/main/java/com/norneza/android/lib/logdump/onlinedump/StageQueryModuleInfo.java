/*
 * Stage that queries module info with an empty body under race ID 7690; on status 0 it marks the
 * stored packet successful and forwards the bytes after the 15-byte response header to the status
 * listener.
 */
package com.norneza.android.lib.logdump.onlinedump;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.logdump.LogDumpMgr;
import com.norneza.android.lib.mmi.LorvevelMmiMgr;
import com.norneza.android.lib.mmi.stage.MmiStage;

public class StageQueryModuleInfo extends MmiStage {

    private LogDumpMgr.OnStatusUiListener mStatusUiListener;
    public StageQueryModuleInfo(LorvevelMmiMgr lorvevelMmiMgr, LogDumpMgr.OnStatusUiListener mOnMoudleListener) {

        super(lorvevelMmiMgr);
        mRaceId = 7690;
        mRaceRespType = 91;
        mStatusUiListener = mOnMoudleListener;
    }

    @Override
    public void genRacePackets() {
        byte[] RACE_ONLINE_LOG_QUERY_MODULE_INFO = {};
        RacePacket packet = new RacePacket((byte) 0x5A, mRaceId, RACE_ONLINE_LOG_QUERY_MODULE_INFO);

        mCmdPacketQueue.offer(packet);
        // Stored by TAG so parsePayloadAndCheckCompeted can fetch the same packet when the
        // response arrives.
        mCmdPacketMap.put(TAG, packet);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int cmd_id, byte[] payload, byte status, int payloadLen) {

        //header
        //2(head)+1(cmd)+2(raceid)+1(res)+8(offset)+1(result)
        mLorvevelLink.logToFile(TAG, "RACE_ONLINE_LOG_QUERY_MODULE_INFO resp status: " + (status));
        RacePacket pkt_recveid = mCmdPacketMap.get(TAG);

        // Any nonzero status leaves the packet unmarked and skips the listener.
        if (status == 0) {

            pkt_recveid.setIsRespStatusSuccess();

            // Shorter payloads end here; the packet stays marked successful but the listener is
            // not called.
            if (payload == null || payload.length < 15) {
                return;
            }
            // Example: a 24-byte payload yields 9 info bytes from offsets 15 to 23.
            byte[] info = new byte[payload.length-15];
            System.arraycopy(payload, 15, info, 0, info.length);

            //payload[13] =0xF0 means no second payload coming
            boolean isComplete = false;
            if (payload[13] == (byte)0xF0){
                isComplete = true;
            }
            passInfoToMgr(info, isComplete);


        }




    }


    protected void passInfoToMgr(byte[] moduleInfo, boolean isComplete) {
        mStatusUiListener.OnUpdateModuleInfo( moduleInfo,  isComplete);

    }

}
