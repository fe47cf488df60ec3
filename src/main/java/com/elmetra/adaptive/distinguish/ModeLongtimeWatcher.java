/*
 * Measures how long one compareMode has been reported in a row: newMode timestamps each report,
 * and getModeLongtime gives the milliseconds between the first and the latest report while the
 * recent queue holds only compareMode, and 0 otherwise.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;
import com.elmetra.adaptive.bean.ZQueue;

public class ModeLongtimeWatcher
{
    private long firstModeTimestamp;
    private ZQueue<Mode> timestampModes = new ZQueue<>(2);
    private Mode compareMode;
    private long lastModeTimestamp;

    public ModeLongtimeWatcher(Mode compareMode)
    {
        this.compareMode = compareMode;
    }

    public void newMode(Mode mode)
    {
        if (firstModeTimestamp == 0)
        {
            firstModeTimestamp = System.currentTimeMillis();
        }

        timestampModes.zOffer(mode);
        // Any other mode in the queue clears the start, so the span restarts with the next report.
        if (!isAllStand())
        {
            firstModeTimestamp = 0;
        } else
        {
            lastModeTimestamp = System.currentTimeMillis();
        }
    }

    private boolean isAllStand()
    {
        if (timestampModes.size() == 0) return false;

        for (Mode timestamp : timestampModes)
        {
            if (timestamp != compareMode) return false;
        }
        return true;
    }

    public void reset()
    {
        firstModeTimestamp = 0;
        lastModeTimestamp = 0;
    }

    public long getModeLongtime()
    {
        // Example: matching reports at 1000 ms and 4000 ms give 3000.
        return firstModeTimestamp == 0 ? 0 : lastModeTimestamp - firstModeTimestamp;
    }
}
