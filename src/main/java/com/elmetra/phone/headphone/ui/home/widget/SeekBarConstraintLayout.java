/*
 * Widens the touch target of the SeekBar child inside this ConstraintLayout. A touch listener set
 * in the constructor checks whether each event falls within a 200-pixel margin around the
 * SeekBar's hit rectangle. If it does, the listener stops ancestors from intercepting, rebuilds
 * the event around the SeekBar and forwards it; otherwise it declines the event. getSeekBar runs
 * on every event, so children added later are found.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetra.phone.headphone.ui.MainActivity;

public class SeekBarConstraintLayout extends ConstraintLayout {
    /**
     * Margin in pixels added on each side of the SeekBar's hit rectangle; MotionEvent coordinates
     * are in pixels.
     */
    private static final int SEEK_SCOPE = 200;

    public SeekBarConstraintLayout(Context context) {
        this(context, null);
    }

    public SeekBarConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When hosted in MainActivity, asks its view pager not to intercept touches as soon as the
        // layout is built.
        if (context instanceof MainActivity) {
            ((MainActivity) context).mViewPager.requestDisallowInterceptTouchEvent(true);
        }
        setOnTouchListener((view, motionEvent) -> {
            SeekBar seekBar = getSeekBar();
            if (seekBar != null) {
                Rect seekRect = new Rect();
                seekBar.getHitRect(seekRect);
                // Example: a hit rect with left 100, top 500, right 900 and bottom 560 gives an
                // accepted box of x -100..1100 and y 300..760, so a touch at (50, 420) is
                // forwarded.
                if ((motionEvent.getY() >= (seekRect.top - SEEK_SCOPE) && motionEvent.getY() <= (seekRect.bottom + SEEK_SCOPE)) &&
                        (motionEvent.getX() >= (seekRect.left - SEEK_SCOPE) && motionEvent.getX() <= (seekRect.right + SEEK_SCOPE))) {
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // X becomes relative to the SeekBar's left edge and Y is set to its top plus
                    // half its height, so the example touch is rebuilt as (-50, 530).
                    MotionEvent eventBack = MotionEvent.obtain(motionEvent.getDownTime(),
                            motionEvent.getEventTime(),
                            motionEvent.getAction(),
                            motionEvent.getX() - seekRect.left,
                            seekRect.top + seekRect.height() / 2f,
                            motionEvent.getMetaState()
                    );
                    // The SeekBar's own result is returned, so the event counts as consumed only
                    // if the SeekBar handles it.
                    return seekBar.onTouchEvent(eventBack);
                }
            }
            return false;
        });
    }

    /**
     * Returns the last SeekBar among the direct children, or null when there is none; nested
     * SeekBars are not searched.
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
