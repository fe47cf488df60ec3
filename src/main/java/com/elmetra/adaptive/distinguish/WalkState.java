/*
 * Decides when walking gives way to running, traffic or standing. The matching ModeState check
 * runs, and a SportMode for the new mode is returned only when that check passes.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public class WalkState extends ModeState{

    /**
     * Stand and traffic both use 25000, two and a half times the 10000 used for run.
     */
    public static final int TO_STAND_DELAY = 1000 * 25;
    public static final int TO_RUN_DELAY = 1000 * 10;
    public static final int TO_TRAFFIC_DELAY = 1000 * 25;
    @Override
    public SportMode changeMode(Mode mode) {
        super.changeMode(mode);
        boolean toNew = false;
        // A Walk reading, or any mode without a case, returns null and keeps the current mode.
        switch (mode){
            case Run:
                toNew = toRun();
                break;
            case Traffic:
                toNew = toTraffic();
                break;
            case Stand:
                toNew = toStand();
                break;
        }
        if(toNew){
            return new SportMode(mode);
        }
        return null;
    }

    @Override
    protected int getStandDelay() {
        return TO_STAND_DELAY;
    }

    @Override
    protected int getRunDelay() {
        return TO_RUN_DELAY;
    }

    @Override
    protected int getTrafficDelay() {
        return TO_TRAFFIC_DELAY;
    }
}
