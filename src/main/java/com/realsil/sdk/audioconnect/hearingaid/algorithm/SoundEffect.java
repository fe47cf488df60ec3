/*
 * Groups on/off flags and levels for several sound-processing features, plus a normal-mode flag,
 * as plain mutable fields with paired getters and setters. The nine-argument constructor forwards
 * to the full constructor with isNormalMode true. The no-argument constructor leaves every flag
 * false and every level 0, so the two paths give different normal-mode defaults. No setter checks
 * ranges, and clone gives an independent copy since all fields are primitives.
 */
package com.realsil.sdk.audioconnect.hearingaid.algorithm;

public class SoundEffect
        implements Cloneable {
    public boolean mNormalNrOnOff;
    public boolean mWindNrOnOff;
    public boolean mImpulseNrOnOff;
    public boolean mFbcOnOff;
    public boolean mDeHowlingOnOff;
    public int mNormalNrLevel;
    public int mWindNrLevel;
    public int mImpulseNrLevel;
    public int mDeHowlingLevel;
    /**
     * True after the nine-argument constructor, false after the no-argument one, and whatever the
     * caller passes to the ten-argument form.
     */
    public boolean mIsNormalMode;

    /**
     * Leaves every field at its Java default: flags false, levels 0 and mIsNormalMode false.
     */
    public SoundEffect() {
    }

    public SoundEffect(boolean normalNrOnOff, boolean windNrOnOff, boolean impulseNrOnOff, boolean fbcOnOff, boolean deHowlingOnOff, int normalNrLevel, int windNrLevel, int impulseNrLevel, int deHowlingLevel) {
        // For example, new SoundEffect(true, false, false, true, false, 2, 0, 0, 0) gives
        // mIsNormalMode true, unlike the no-argument constructor.
        this(normalNrOnOff, windNrOnOff, impulseNrOnOff, fbcOnOff, deHowlingOnOff, normalNrLevel, windNrLevel, impulseNrLevel, deHowlingLevel, true);
    }


    /**
     * Argument order matters. The five flags come in the order normalNr, windNr, impulseNr, fbc,
     * deHowling. The four levels follow in the same order but skip fbc, which has no level field.
     */
    public SoundEffect(boolean normalNrOnOff, boolean windNrOnOff, boolean impulseNrOnOff, boolean fbcOnOff, boolean deHowlingOnOff, int normalNrLevel, int windNrLevel, int impulseNrLevel, int deHowlingLevel, boolean isNormalMode) {
        this.mNormalNrOnOff = normalNrOnOff;
        this.mWindNrOnOff = windNrOnOff;
        this.mImpulseNrOnOff = impulseNrOnOff;
        this.mFbcOnOff = fbcOnOff;
        this.mDeHowlingOnOff = deHowlingOnOff;
        this.mNormalNrLevel = normalNrLevel;
        this.mWindNrLevel = windNrLevel;
        this.mImpulseNrLevel = impulseNrLevel;
        this.mDeHowlingLevel = deHowlingLevel;
        this.mIsNormalMode = isNormalMode;
    }

    public int getDeHowlingLevel() {
        return this.mDeHowlingLevel;
    }

    public int getImpulseNrLevel() {
        return this.mImpulseNrLevel;
    }

    public int getNormalNrLevel() {
        return this.mNormalNrLevel;
    }

    public int getWindNrLevel() {
        return this.mWindNrLevel;
    }

    public boolean isDeHowlingOnOff() {
        return this.mDeHowlingOnOff;
    }

    public boolean isFbcOnOff() {
        return this.mFbcOnOff;
    }

    public boolean isImpulseNrOnOff() {
        return this.mImpulseNrOnOff;
    }

    public boolean isNormalMode() {
        return this.mIsNormalMode;
    }

    public boolean isNormalNrOnOff() {
        return this.mNormalNrOnOff;
    }

    public boolean isWindNrOnOff() {
        return this.mWindNrOnOff;
    }

    public void setDeHowlingLevel(int deHowlingLevel) {
        this.mDeHowlingLevel = deHowlingLevel;
    }

    public void setDeHowlingOnOff(boolean deHowlingOnOff) {
        this.mDeHowlingOnOff = deHowlingOnOff;
    }

    public void setFbcOnOff(boolean fbcOnOff) {
        this.mFbcOnOff = fbcOnOff;
    }

    public void setImpulseNrLevel(int impulseNrLevel) {
        this.mImpulseNrLevel = impulseNrLevel;
    }

    public void setImpulseNrOnOff(boolean impulseNrOnOff) {
        this.mImpulseNrOnOff = impulseNrOnOff;
    }

    public void setNormalMode(boolean isNormalMode) {
        this.mIsNormalMode = isNormalMode;
    }

    public void setNormalNrLevel(int normalNrLevel) {
        this.mNormalNrLevel = normalNrLevel;
    }

    public void setNormalNrOnOff(boolean normalNrOnOff) {
        this.mNormalNrOnOff = normalNrOnOff;
    }

    public void setWindNrLevel(int windNrLevel) {
        this.mWindNrLevel = windNrLevel;
    }

    public void setWindNrOnOff(boolean windNrOnOff) {
        this.mWindNrOnOff = windNrOnOff;
    }

    /**
     * All ten fields are primitives, so the shallow copy shares no state.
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
