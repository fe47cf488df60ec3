// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): FOTA stage that opens the
// transaction on the partner (not the vendor's code).
package com.norneza.android.lib.fota.stage.forTws;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.forSingle.FotaStage_01_StartTranscation;

public class FotaStage_01_TwsStartTranscation extends FotaStage_01_StartTranscation {

    public FotaStage_01_TwsStartTranscation(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr, (byte) 1);
    }
}
