/*
 * A seek bar laid out, drawn and touched along its height instead of its width. Measuring and size
 * changes pass width and height to the base widget swapped, so it treats the tall axis as its
 * length. Drawing rotates the canvas so that progress runs from the bottom up. A touch turns the
 * finger's Y position into a progress value, with the top meaning max. After every progress
 * change, both setProgress and setCustomProgress re-run the swapped size handling with the current
 * size.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Height is passed as the width, so the base bar uses the view's height as its track
        // length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base bar is measured with the specs swapped, and its measured result is then swapped
        // back, so the view takes the transposed size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
        // After rotate(-90) and translate(-height, 0), a drawing point (x, y) lands on screen at
        // (y, height - x), so progress x = 0 is drawn at the bottom edge and x = height at the
        // top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:// 滑动结束的事件 由UP来接管
            case MotionEvent.ACTION_MOVE:
                // The top edge maps to max and the bottom edge to 0. For example, with max 20,
                // height 400 and a touch at y = 100, the progress is 20 - (int)(20 * 100 / 400) =
                // 20 - 5 = 15.
                setCustomProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                break;
        }
        // Every action returns true while the bar is enabled, so the rest of the gesture keeps
        // coming to this view.
        return true;
    }

    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    /**
     * Calls ProgressBar's non-public setProgressInternal through reflection so the fromUser flag
     * reaches listeners, and passes false for its third flag. If the reflective call throws, the
     * exception is printed and the progress is left as it was, but the size handling below still
     * runs.
     */
    synchronized void setCustomProgress(int progress, boolean fromUser) {
        try {
            Method method = ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
            method.setAccessible(true);
            method.invoke(this, progress, fromUser, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
