/*
 * Decides when standing gives way to another mode. Walk, traffic or run readings go through the
 * matching ModeState check, and a SportMode for the new mode is returned only when that check
 * passes.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public class StandState extends ModeState {

    /**
     * All three delays are 1000 * 10 = 10000 and are exposed through the get…Delay overrides
     * below.
     */
    public static final int TO_WALK_DELAY = 1000 * 10;
    public static final int TO_RUN_DELAY = 1000 * 10;
    public static final int TO_TRAFFIC_DELAY = 1000 * 10;

    @Override
    public SportMode changeMode(Mode mode) {
        super.changeMode(mode);
        boolean toNew = false;
        // A Stand reading, or any mode without a case, leaves toNew false. The method then returns
        // null, and SportModeManager keeps the current mode.
        switch (mode) {
            case Walk:
                toNew = toWalk();
                break;
            case Traffic:
                toNew = toTraffic();
                break;
            case Run:
                toNew = toRun();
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
    protected int getTrafficDelay() {
        return TO_TRAFFIC_DELAY;
    }
}
