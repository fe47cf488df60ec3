/*
 * Run state: after updating the shared watchers, it allows a switch to Walk, Traffic or Stand when
 * the matching base check passes, and returns a SportMode for the new mode or null. Leaving Run
 * for Stand or Traffic waits 25 s, and for Walk 10 s.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public class RunState extends ModeState
{
    public static final int TO_STAND_DELAY = 25000;
    public static final int TO_TRAFFIC_DELAY = 25000;
    public static final int TO_WALK_DELAY = 10000;

    @Override
    public SportMode changeMode(Mode mode)
    {
        super.changeMode(mode);

        boolean returnResult = false;

        switch (mode)
        {
            case Walk:
                returnResult = toWalk();
                break;
            case Traffic:
                returnResult = toTraffic();
                break;
            case Stand:
                returnResult = toStand();
                break;
        }
        // A Run report, or any other mode, gives null, so the state stays.
        return returnResult ? new SportMode(mode) : null;
    }

    @Override
    protected int getStandDelay()
    {
        return TO_STAND_DELAY;
    }

    @Override
    protected int getTrafficDelay()
    {
        return TO_TRAFFIC_DELAY;
    }

    @Override
    protected int getWalkDelay()
    {
        return TO_WALK_DELAY;
    }
}
