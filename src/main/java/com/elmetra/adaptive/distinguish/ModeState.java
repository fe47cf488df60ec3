/*
 * Shared base for the mode states: every changeMode call feeds the detected mode to four watchers,
 * one per mode, and the to* checks then decide whether a switch is allowed. A switch to Traffic,
 * Run or Walk needs the target's delay to have passed since lock() and more than 2000 ms of that
 * mode in a row. Stand needs only its delay of uninterrupted Stand reports. Subclasses override
 * the get*Delay methods.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public abstract class ModeState implements IModeState
{
    private long mLockTimestamp;

    ModeLongtimeWatcher mStandModeLongtimeWatcher = new ModeLongtimeWatcher(Mode.Stand);
    ModeLongtimeWatcher mRunModeLongtimeWatcher = new ModeLongtimeWatcher(Mode.Run);
    ModeLongtimeWatcher mTrafficModeLongtimeWatcher = new ModeLongtimeWatcher(Mode.Traffic);
    ModeLongtimeWatcher mWalkModeLongtimeWatcher = new ModeLongtimeWatcher(Mode.Walk);

    @Override
    public SportMode changeMode(Mode mode)
    {
        // Each watcher sees every mode, so any other mode can break its run.
        mStandModeLongtimeWatcher.newMode(mode);
        mRunModeLongtimeWatcher.newMode(mode);
        mTrafficModeLongtimeWatcher.newMode(mode);
        mWalkModeLongtimeWatcher.newMode(mode);
        // The base makes no switch; subclasses call this first and then choose.
        return null;
    }

    @Override
    public void lock()
    {
        mLockTimestamp = System.currentTimeMillis();
    }

    @Override
    public void reset()
    {
        mStandModeLongtimeWatcher.reset();
        mRunModeLongtimeWatcher.reset();
        mTrafficModeLongtimeWatcher.reset();
        mWalkModeLongtimeWatcher.reset();
    }

    protected boolean unLockBeforeModeIsTraffic()
    {
        return mTrafficModeLongtimeWatcher.getModeLongtime() > 2000;
    }

    protected boolean unLockBeforeModeIsRun()
    {
        return mRunModeLongtimeWatcher.getModeLongtime() > 2000;
    }

    protected boolean unLockBeforeModeIsWalk()
    {
        return mWalkModeLongtimeWatcher.getModeLongtime() > 2000;
    }

    private boolean isOverLockTime(long time)
    {
        // Until lock() is called, mLockTimestamp is 0, so the elapsed time is the whole clock
        // value and the check holds.
        return System.currentTimeMillis() - mLockTimestamp > time;
    }

    protected boolean toTraffic()
    {
        return isOverLockTime(getTrafficDelay()) && unLockBeforeModeIsTraffic();
    }

    protected boolean toStand()
    {
        // There is no lock check here: with a 10000 ms delay, Stand reported without a break for
        // 10 s allows the switch.
        return mStandModeLongtimeWatcher.getModeLongtime() >= getStandDelay();
    }

    protected boolean toRun()
    {
        return isOverLockTime(getRunDelay()) && unLockBeforeModeIsRun();
    }

    protected boolean toWalk()
    {
        return isOverLockTime(getWalkDelay()) && unLockBeforeModeIsWalk();
    }

    protected int getRunDelay()
    {
        return 10000;
    }

    protected int getStandDelay()
    {
        return 10000;
    }

    protected int getTrafficDelay()
    {
        return 10000;
    }

    protected int getWalkDelay()
    {
        return 10000;
    }
}
