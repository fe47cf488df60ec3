/*
 * Holds an on/off flag, a mode and a level, with accessors, a debug string and a shallow clone.
 * The mode constants are bytes 0, 2 and 3, while mMode is an int. The setters check neither the
 * mode against these constants nor the level against MIN_LEVEL 0 and MAX_LEVEL 7.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class NoiseReductionEffect
        implements Cloneable {
    public static final boolean DEFAULT_ON_OFF_STATE = true;
    public static final int DEFAULT_LEVEL = 4;
    public static final int MAX_LEVEL = 7;
    public static final int MIN_LEVEL = 0;
    public static final byte NR_MODE_AMBIENT = 0;
    public static final byte NR_MODE_AMBIENT_HIGH_LATENCY = 3;
    public static final byte NR_MODE_NEURAL_NETWORK = 2;
    public boolean mOn;
    public int mLevel;
    public int mMode;

    public int getLevel() {
        return this.mLevel;
    }

    public int getMode() {
        return this.mMode;
    }

    public boolean isOn() {
        return this.mOn;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    public String toString() {
        return "NoiseReductionEffect{\n, mOn=" + this.mOn + "\n, mMode=" + this.mMode + "\n, mLevel=" + this.mLevel + "}";
    }

    /**
     * All fields are primitives, so the clone does not share state with the original.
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
