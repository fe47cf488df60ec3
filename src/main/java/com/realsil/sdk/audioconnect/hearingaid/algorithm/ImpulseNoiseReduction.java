/*
 * Holds an on/off flag plus sensitivity and intensity levels, with accessors, a debug string and a
 * shallow clone. The constants describe a range of 0 to 4 for each level and a default of 3.
 * However, the setters store any int, and a new instance starts off with both levels at 0.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class ImpulseNoiseReduction
        implements Cloneable {
    public static final int DEFAULT_SENSITIVITY_LEVEL = 3;
    public static final int DEFAULT_INTENSITY_LEVEL = 3;
    public static final int MAX_SENSITIVITY_LEVEL = 4;
    public static final int MIN_SENSITIVITY_LEVEL = 0;
    public static final int MAX_INTENSITY_LEVEL = 4;
    public static final int MIN_INTENSITY_LEVEL = 0;
    public static final boolean DEFAULT_ON_OFF_STATE = true;
    public int mIntensity;
    public boolean mOn;
    public int mSensitivity;

    public int getIntensity() {
        return this.mIntensity;
    }

    public int getSensitivity() {
        return this.mSensitivity;
    }

    public boolean isOn() {
        return this.mOn;
    }

    public void setIntensity(int intensity) {
        this.mIntensity = intensity;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    public void setSensitivity(int sensitivity) {
        this.mSensitivity = sensitivity;
    }

    public String toString() {
        return "ImpulseNoiseReduction{\n, mOn=" + this.mOn + "\n, mIntensity=" + this.mIntensity + "\n, mSensitivity=" + this.mSensitivity + "}";
    }

    /**
     * All fields are primitives, so this shallow copy is fully independent of the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
