// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): single-device program stage,
// the same steps as FotaStage_22_TwsProgramDiffFotaStorage (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_22_TwsProgramDiffFotaStorage;

public class FotaStage_12_ProgramDiffFotaStorage extends FotaStage_22_TwsProgramDiffFotaStorage {

    public FotaStage_12_ProgramDiffFotaStorage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
    }
}
