// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), written here (not the library's code):
// one thumb of a RangeSeekBar, holding its position within the bar's range.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar mBar;
    /** Position from the minimum (0) to the maximum (1). */
    float mPercent;

    SeekBar(RangeSeekBar bar) {
        mBar = bar;
    }

    public float getProgress() {
        return mBar.getMinProgress() + (mBar.getMaxProgress() - mBar.getMinProgress()) * mPercent;
    }
}
