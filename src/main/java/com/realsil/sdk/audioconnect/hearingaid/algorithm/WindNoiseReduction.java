/*
 * Holds one on/off flag for wind noise reduction and copies itself through Object.clone, which
 * copies the flag field by field; if cloning fails it prints the trace and returns null.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class WindNoiseReduction implements Cloneable {
    public static final boolean DEFAULT_ON_OFF_STATE = true;

    public boolean mOn;

    public boolean isOn() {
        return mOn;
    }

    public void setOn(boolean on) {
        mOn = on;
    }

    @Override
    public String toString() {
        return "WindNoiseReduction{" +
                "\n, mOn=" + mOn +
                '}';
    }

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }
}
