// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): single-device erase stage,
// the same steps as FotaStage_21_TwsDiffFlashPartitionEraseStorage (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_21_TwsDiffFlashPartitionEraseStorage;

public class FotaStage_11_DiffFlashPartitionEraseStorage extends FotaStage_21_TwsDiffFlashPartitionEraseStorage {

    public FotaStage_11_DiffFlashPartitionEraseStorage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
    }
}
