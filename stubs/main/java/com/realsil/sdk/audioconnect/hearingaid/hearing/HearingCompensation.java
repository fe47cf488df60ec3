// Stand-in for the Realtek (Realsil) hearing-aid SDK: result of a hearing test, the graphic EQ
// gains to apply (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.hearing;

public class HearingCompensation {
    private boolean mNeedAdjustGraphicEQ;
    private int[] mGraphicEQ;

    public void setNeedAdjustGraphicEQ(boolean needAdjustGraphicEQ) {
        mNeedAdjustGraphicEQ = needAdjustGraphicEQ;
    }

    public void setGraphicEQ(int[] graphicEQ) {
        mGraphicEQ = graphicEQ;
    }

    public int[] getGraphicEQ() {
        return mGraphicEQ;
    }
}
