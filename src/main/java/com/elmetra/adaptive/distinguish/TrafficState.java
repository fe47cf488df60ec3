/*
 * Decides when a traffic state gives way to walking, running or standing. The matching ModeState
 * check runs, and a SportMode for the new mode is returned only when that check passes.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public class TrafficState extends ModeState {

    public static final int TO_WALK_DELAY = 1000 * 10;
    public static final int TO_RUN_DELAY = 1000 * 10;
    /**
     * Leaving traffic for standing uses 5 * 60 * 1000 = 300000, thirty times the 10000 used for
     * walk and run.
     */
    public static final int TO_STAND_DELAY = 5 * 60 * 1000;

    @Override
    public SportMode changeMode(Mode mode) {
        super.changeMode(mode);
        boolean toNew = false;
        // A Traffic reading, or any mode without a case, returns null and keeps the current mode.
        switch (mode) {
            case Walk:
                toNew = toWalk();
                break;
            case Run:
                toNew = toRun();
                break;
            case Stand:
                toNew = toStand();
                break;
        }
        if (toNew) {
            return new SportMode(mode);
        }
        return null;
    }

    @Override
    protected int getWalkDelay() {
        return TO_WALK_DELAY;
    }

    @Override
    protected int getRunDelay() {
        return TO_RUN_DELAY;
    }

    @Override
    protected int getStandDelay() {
        return TO_STAND_DELAY;
    }
}
