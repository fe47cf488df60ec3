/*
 * Sends RACE_FLASH_SET_PROTECT_BIT with a one-byte argument and records whether the device
 * accepted it. The packet is queued and stored under TAG so the response handler can find it and
 * mark it successful.
 */
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.RaceCommand.packet.fota.forSingle.RaceCmdFlashSetProtectBit;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.FotaStage;

public class FotaStage_01_Unlock extends FotaStage {

    private final static String TAG = "LorvevelFota01_Unlock";

    public FotaStage_01_Unlock(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mRaceId = 0x0702; // RACE_FLASH_SET_PROTECT_BIT
    }

    @Override
    public void genRacePackets() {
        // The command argument is the single byte 0x00.
        byte[] flashAddrByte = {(byte) 0x00};
        RaceCmdFlashSetProtectBit unlock = new RaceCmdFlashSetProtectBit(flashAddrByte);
        mCmdPacketQueue.offer(unlock);
        mCmdPacketMap.put(TAG, unlock);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceID, byte[] raw, byte status, int charXferLen) {
        mLorvevelLink.logToFile(TAG, "RACE_FLASH_SET_PROTECT_BIT resp status: " + status);

        RacePacket unlock = mCmdPacketMap.get(TAG);
        // Any nonzero status leaves the packet unmarked and nothing else happens.
        if (status == 0) {
            unlock.setIsRespStatusSuccess();

        }
    }

}
