/*
 * Holds a main mode and an optional second mode; update copies both from another SportMode, and
 * equals treats two instances as equal when both modes match.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public class SportMode
{
    private Mode mMainMode;
    /**
     * Set only through setSecondMode or update, and null until then.
     */
    private Mode mSecondMode;

    public SportMode(Mode mainMode)
    {
        mMainMode = mainMode;
    }

    public Mode getMainMode()
    {
        return mMainMode;
    }

    public void setMainMode(Mode mainMode)
    {
        mMainMode = mainMode;
    }

    public Mode getSecondMode()
    {
        return mSecondMode;
    }

    public void setSecondMode(Mode secondMode)
    {
        mSecondMode = secondMode;
    }

    public void update(SportMode mode)
    {
        mMainMode = mode.mMainMode;
        mSecondMode = mode.mSecondMode;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SportMode sportMode = (SportMode) o;

        if (mMainMode != sportMode.mMainMode) return false;
        // Enum values compare by identity, so == is enough here.
        return mSecondMode == sportMode.mSecondMode;

    }
}
