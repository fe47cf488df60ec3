/*
 * Holds an on/off flag and a level, with accessors, a debug string and a shallow clone. setLevel
 * stores any int and does not enforce the 0 to 7 range named by the constants.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class OwnVoiceReduction
        implements Cloneable {
    public static final boolean DEFAULT_ON_OFF_STATE = true;
    public static final int DEFAULT_LEVEL = 1;
    public static final int MAX_LEVEL = 7;
    public static final int MIN_LEVEL = 0;
    public boolean mOn;

    public int mLevel;

    public int getLevel() {
        return this.mLevel;
    }

    public boolean isOn() {
        return this.mOn;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    public String toString() {
        return "OwnVoiceReduction{\n, mOn=" + this.mOn + "\n, mLevel=" + this.mLevel + "}";
    }


    /**
     * The copy is independent because both fields are primitives.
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
