// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA start stage (not the
// vendor's code).
package com.norneza.android.lib.fota.stage;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;
import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.fotaError.ErrorEnum;

/**
 * Reads the firmware image the manager holds; an empty image ends the FOTA with an error before
 * anything is sent. Otherwise tells the device a single (0) or dual (1) FOTA starts.
 */
public class FotaStage_00_Start extends FotaStage {
    private final boolean mIsTws;

    public FotaStage_00_Start(LorvevelRaceOtaMgr otaMgr, boolean isTws) {
        super(otaMgr);
        mRaceId = 0x1C08; // FOTA start
        mFotaStageIndex = FotaStageEnum.Start;
        mIsTws = isTws;
    }

    @Override
    public void start() {
        if (readImage().length == 0) {
            stop();
            setError(ErrorEnum.FOTA_BIN_FILE_NOT_FOUND, "FOTA bin file is empty");
            mOtaMgr.notifyAppListenerError(mFotaStageIndex, getErrorCode(), getErrorMsg());
            return;
        }
        super.start();
    }

    @Override
    public void genRacePackets() {
        addCmd(CMD, (byte) (mIsTws ? 1 : 0));
    }

    @Override
    public void parsePayloadAndCheckCompeted(int raceId, byte[] raw, byte status, int charXferLen) {
        if (markDone(CMD, status)) RacePacket.setIsFotaStarted(true);
    }
}
