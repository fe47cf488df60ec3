// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): single-device
// partition/erase status stage, the same steps as FotaStage_23_TwsGetPartitionEraseStatusStorage
// (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_23_TwsGetPartitionEraseStatusStorage;

public class FotaStage_13_GetPartitionEraseStatusStorage extends FotaStage_23_TwsGetPartitionEraseStatusStorage {

    public FotaStage_13_GetPartitionEraseStatusStorage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
    }
}
