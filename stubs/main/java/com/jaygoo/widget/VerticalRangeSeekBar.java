// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), written here (not the library's code):
// a RangeSeekBar standing upright, minimum at the bottom, dragged up and down.
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
