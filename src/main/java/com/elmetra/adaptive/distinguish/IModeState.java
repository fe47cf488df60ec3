/*
 * Defines the mode state contract: changeMode returns a SportMode to switch to or null, and create
 * picks the starting state for a Mode.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public interface IModeState
{
    SportMode changeMode(Mode mode);

    void reset();

    void lock();

    static IModeState create(Mode mode)
    {
        switch (mode)
        {
            case Run:
                return new RunState();
            case Walk:
                return new WalkState();
            case Stand:
                return new StandState();
            case Traffic:
                return new TrafficState();
            // Any other Mode, such as Unknow, gets no state.
            default:
                return null;
        }
    }
}
