/*
 * Callback that is handed a SportMode through onModeChange.
 */
package com.elmetra.adaptive.distinguish;

public interface ModeChangeListener
{
    void onModeChange(SportMode mode);
}
