// Stand-in for the Realtek (Realsil) hearing-aid SDK: beamforming on/off flag (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class BeamformingEffect implements Cloneable {
    public boolean mOn;

    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        mOn = on;
    }

    @Override
    public String toString() {
        return "BeamformingEffect{\n, mOn=" + mOn + "}";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
