/*
 * Contract for classifiers that take x, y, z samples through addXYZ, answer a Mode, and expose an
 * Out-typed result.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;
import com.elmetra.adaptive.bean.ModeProperties;

public interface ModeDistinguish<Out>
{
    void addXYZ(float x, float y, float z);

    Mode distinguish(int modeCounter);

    void reset();

    Out getOutput();

    default ModeProperties getCurrentModeProperties()
    {
        return null;
    }
}
