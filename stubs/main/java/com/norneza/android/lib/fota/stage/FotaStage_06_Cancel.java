// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA cancel stage (not the
// vendor's code).
package com.norneza.android.lib.fota.stage;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;

/** Sends the cancel {sender SP, target 3 (TWS) or 1 (single), reason} and waits for its response. */
public class FotaStage_06_Cancel extends FotaStage {
    private final boolean mIsTws;
    private final byte mReason;

    public FotaStage_06_Cancel(LorvevelRaceOtaMgr otaMgr, boolean isTws, byte reason) {
        super(otaMgr);
        mRaceId = 0x1C03; // RACE_FOTA_STOP
        mFotaStageIndex = FotaStageEnum.Cancel;
        mIsTws = isTws;
        mReason = reason;
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, CancelInfo.Sender.SP, (byte) (mIsTws ? 3 : 1), mReason);
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (markDone(CMD, status)) RacePacket.setIsFotaStarted(false);
    }
}
