// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): what the FOTA manager asks
// of a stage (not the vendor's code).
package com.norneza.android.lib.fota.stage;

import com.norneza.android.lib.fota.fotaError.ErrorEnum;

import java.util.LinkedList;

public interface ILorvevelFotaStage {

    /** Which of the stages registered through addStageForPartialSkip a completed stage skips. */
    enum SKIP_TYPE {
        None, All_stages, Compare_stages, Erase_stages, Program_stages,
        CompareErase_stages, Client_Erase_stages, Sinlge_StateUpdate_stages
    }

    void start();

    void stop();

    boolean isStopped();

    boolean isRespStatusSuccess();

    boolean isErrorOccurred();

    boolean isCompleted();

    boolean isCmdQueueEmpty();

    boolean isRetryUpToLimit();

    boolean isExpectedResp(int raceId, int raceType, byte[] raw);

    void handleResp(int raceId, byte[] raw, int raceType);

    int getCompletedTaskCount();

    int getTotalTaskCount();

    int getWaitingRespCount();

    int getRespType();

    SKIP_TYPE getSkipType();

    LinkedList<FotaStage> getStagesForSkip(SKIP_TYPE type);

    void pollCmdQueue();

    void prePoolCmdQueue();

    FotaStageEnum getFotaStageIndex();

    ErrorEnum getErrorCode();

    String getErrorMsg();
}
