// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that writes the
// partner's FOTA state (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_WriteState;

public class FotaStageTwsWriteState extends FotaStage_WriteState {

    public FotaStageTwsWriteState(LorvevelRaceOtaMgr otaMgr, int state) {
        super(otaMgr, state, (byte) 1);
    }
}
