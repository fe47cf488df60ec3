// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): one PEQ band (not the
// vendor's code).
package com.norneza.android.lib.peq;

public class PeqBandInfo {
    final float mFreq;
    final float mBw;
    final float mGain;
    final byte mEnable;

    public PeqBandInfo(float freq, float bw, float gain, byte enable) {
        mFreq = freq;
        mBw = bw;
        mGain = gain;
        mEnable = enable;
    }

    public float getFreq() {
        return mFreq;
    }

    public float getGain() {
        return mGain;
    }
}
