// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), written here from the callers and the
// library's public docs (not the library's code): told of value changes and of touch start/stop.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
