/*
 * Reads NV key 0xf500 from the device and pulls a product model string out of the reply for the
 * OTA manager. genRacePackets queues one read packet and stores it under TAG, so
 * parsePayloadAndCheckCompeted must run after it to find the packet it marks successful.
 */
package com.norneza.android.lib.fota.stage;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.util.Converter;

import java.util.Arrays;

public class FotaStage_07_GetModelName extends FotaStage {

    private final static String TAG = "LorvevelFota07_GetModelName";

    private int mNvKeyID = 0xf500;

    public FotaStage_07_GetModelName(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
        mFotaStageIndex = FotaStageEnum.GetModelName;
    }

    @Override
    public void genRacePackets() {

        RacePacket readNvKeyCmd = super.genReadNvKeyPacket(Converter.shortToBytes((short) mNvKeyID));
        mCmdPacketQueue.offer(readNvKeyCmd);
        mCmdPacketMap.put(TAG, readNvKeyCmd);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceID, byte[] raw, byte status, int charXferLen) {

        // The reply length is built from raw bytes 3 and 2.
        short output_length = Converter.BytesToShort(raw[3], raw[2]);
        mLorvevelLink.logToFile(TAG, "FotaStage_07_GetModelName resp length: " + output_length);

        // Replies of 40 bytes or fewer leave the packet unmarked and mIsRespSuccess unchanged.
        if (output_length > 40) {
            //9~28:image_type
            //29~48:product_model
            byte[] image_type_raw = Arrays.copyOfRange(raw, 9 - 1, 28);
            // Copies indices 28 to 47, which is 20 bytes, matching one-based positions 29 to 48.
            byte[] product_model_raw = Arrays.copyOfRange(raw, 29 - 1, 48);

            String modelName = Converter.hexToAsciiString(product_model_raw);
            mOtaMgr.notifyModelName(modelName);

            mCmdPacketMap.get(TAG).setIsRespStatusSuccess();
            mIsRespSuccess = true;
            mStatusCode = 0;
        }
    }

}
