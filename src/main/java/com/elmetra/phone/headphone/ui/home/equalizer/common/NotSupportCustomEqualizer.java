/*
 * Equalizer backend that does nothing: it never needs a save, and gains pushed to it are dropped.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.common;

public class NotSupportCustomEqualizer extends BaseEqualizer {
    @Override
    public boolean isNeedSaveEq() {
        return false;
    }

    @Override
    protected void resetCustomEqualizer(int[] gains) {
    }

    public void saveCustomEqualizer() {
    }
}
