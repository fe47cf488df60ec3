// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): single-device compare stage,
// the same steps as FotaStage_24_TwsComparePartitionV2Storage (not the vendor's code).
package com.norneza.android.lib.fota.stage.forSingle;

import com.norneza.android.lib.fota.LorvevelRaceOtaMgr;
import com.norneza.android.lib.fota.stage.forTws.FotaStage_24_TwsComparePartitionV2Storage;

public class FotaStage_14_ComparePartitionV2Storage extends FotaStage_24_TwsComparePartitionV2Storage {

    public FotaStage_14_ComparePartitionV2Storage(LorvevelRaceOtaMgr otaMgr) {
        super(otaMgr);
    }
}
