/*
 * Holds one on/off flag with accessors, a debug string and a shallow clone; a new instance starts
 * with mOn false.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class FeedbackCancellation
        implements Cloneable {
    public static final boolean DEFAULT_ON_OFF_STATE = true;
    public boolean mOn;


    public boolean isOn() {
        return this.mOn;
    }

    public void setOn(boolean on) {
        this.mOn = on;
    }

    public String toString() {
        return "FeedbackCancellation{\n, mOn=" + this.mOn + "}";
    }

    /**
     * Because the class implements Cloneable, the catch branch, which would return null, is not
     * reached.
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
