// Stand-in for the Lorvevel SDK (not the vendor's code): an EQ table entry's IIR bands. On the link a payload is
// band count, then per band: type, frequency, gain, Q (floats, little endian).
package com.lorvevel.sdk.api.message;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class LorvevelEQPayload {
    private int mIndex;
    private int mBandCount;
    private LinkedList<EQIDParam> mIirParams = new LinkedList<>();
    private int[] mSampleRates;
    private float mLeftGain;

    public static class EQIDParam {
        private int mBandType;
        private float mFrequency;
        private float mGain;
        private float mQ;

        public void setBandType(int type) {
            mBandType = type;
        }

        public void setFrequency(float frequency) {
            mFrequency = frequency;
        }

        public void setGainValue(float gain) {
            mGain = gain;
        }

        public float getGainValue() {
            return mGain;
        }

        public void setQValue(float q) {
            mQ = q;
        }
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setBandCount(int count) {
        mBandCount = count;
    }

    public int getBandCount() {
        return mBandCount;
    }

    public void setIirParams(LinkedList<EQIDParam> params) {
        mIirParams = params;
    }

    public LinkedList<EQIDParam> getIirParams() {
        return mIirParams;
    }

    public void setAllSampleRates(int[] rates) {
        mSampleRates = rates;
    }

    public void setLeftGain(float gain) {
        mLeftGain = gain;
    }

    /** Writes this payload (a null payload as zero bands) to the buffer. */
    public static void writeTo(ByteBuffer b, LorvevelEQPayload p) {
        b.put((byte) (p == null ? 0 : p.mIirParams.size()));
        for (EQIDParam e : p == null ? new LinkedList<EQIDParam>() : p.mIirParams) {
            b.put((byte) e.mBandType).putFloat(e.mFrequency).putFloat(e.mGain).putFloat(e.mQ);
        }
    }

    public static LorvevelEQPayload readFrom(ByteBuffer b) {
        LorvevelEQPayload p = new LorvevelEQPayload();
        p.mBandCount = b.get() & 0xFF;
        for (int i = 0; i < p.mBandCount; i++) {
            EQIDParam e = new EQIDParam();
            e.mBandType = b.get();
            e.mFrequency = b.getFloat();
            e.mGain = b.getFloat();
            e.mQ = b.getFloat();
            p.mIirParams.add(e);
        }
        return p;
    }
}
