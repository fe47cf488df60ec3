/*
 * A frame layout that makes its seek bar child easier to grab. The constructor installs a touch
 * listener that accepts touches up to SEEK_SCOPE pixels outside the child's hit rectangle on any
 * side. Accepted events are rebuilt with X set to the bar's horizontal center and Y made relative
 * to the bar's top, then handed to the bar's onTouchEvent. Touches farther away, or any touch when
 * there is no SeekBar child, return false and are not consumed.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class VerticalSeekBarLayout extends FrameLayout {
    private final static int SEEK_SCOPE = 200; // SeekBar 四周可触摸的扩展范围

    public VerticalSeekBarLayout(Context context) {
        this(context, null);
    }

    public VerticalSeekBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener((view, motionEvent) -> {
            SeekBar seekBar = getSeekBar();
            if (seekBar == null) {
                return false;
            }

            Rect seekBarBounds = new Rect();
            seekBar.getHitRect(seekBarBounds);

            // Example: with a bar hit rect from top 300 to bottom 700, a touch at y = 150 lies
            // within 200 px and is accepted, while y = 90 is rejected.
            if (motionEvent.getY() < seekBarBounds.top - SEEK_SCOPE
                    || motionEvent.getY() > seekBarBounds.bottom + SEEK_SCOPE
                    || motionEvent.getX() < seekBarBounds.left - SEEK_SCOPE
                    || motionEvent.getX() > seekBarBounds.right + SEEK_SCOPE) {
                return false;
            }

            // Y is shifted into the bar's own coordinates, which VerticalSeekBar divides by its
            // height. A touch 50 px above the bar gives Y = -50.
            motionEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(),
                    motionEvent.getAction(), seekBarBounds.left + seekBarBounds.width() / 2f,
                    motionEvent.getY() - seekBarBounds.top, motionEvent.getMetaState());

            return seekBar.onTouchEvent(motionEvent);
        });
    }

    /**
     * Scans all children, so it returns the last SeekBar child when there are several and null
     * when there is none.
     */
    private SeekBar getSeekBar() {
        SeekBar seekBar = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SeekBar) {
                seekBar = (SeekBar) getChildAt(i);
            }
        }
        return seekBar;
    }
}
