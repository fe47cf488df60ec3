// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): the PEQ bands as the UI
// shows them (not the vendor's code).
package com.norneza.android.lib.peq;

import java.util.Arrays;
import java.util.List;

public class PeqUiDataStru {
    private final List<PeqBandInfo> mBands;

    public PeqUiDataStru(PeqBandInfo[] bands) {
        mBands = Arrays.asList(bands);
    }

    public List<PeqBandInfo> getPeqBandInfoList() {
        return mBands;
    }
}
