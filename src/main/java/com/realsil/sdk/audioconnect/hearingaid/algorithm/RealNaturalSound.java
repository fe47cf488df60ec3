/*
 * Holds one enable flag. Type14PayloadGenerator passes instances to and from native code, and
 * clone gives an independent copy.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class RealNaturalSound
        implements Cloneable {
    public boolean mEnable;

    public boolean isEnable() {
        return this.mEnable;
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public String toString() {
        return "RNS{\n, mEnable=" + this.mEnable + "}";
    }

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
