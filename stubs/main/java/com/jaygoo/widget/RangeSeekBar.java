// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), written here from the callers and the
// library's public docs (not the library's code). Single mode only: one thumb (the left seek bar)
// over the range -10..10, the span of this app's EQ bars, which set no range of their own (the
// library's default is 0..100). The value follows setProgress or the finger; the listener hears
// every change, with isFromUser telling which.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final boolean mVertical;
    private final float mMin = -10f;
    private final float mMax = 10f;
    private final SeekBar mLeftSeekBar = new SeekBar(this);
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        mVertical = vertical;
        mThumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        mLeftSeekBar.mPercent = -mMin / (mMax - mMin);
    }

    public float getMinProgress() {
        return mMin;
    }

    public float getMaxProgress() {
        return mMax;
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    /** Moves the thumb to the value (kept within the range); the listener hears it as not from the user. */
    public void setProgress(float value) {
        setPercent((Math.max(mMin, Math.min(mMax, value)) - mMin) / (mMax - mMin), false);
    }

    private void setPercent(float percent, boolean fromUser) {
        mLeftSeekBar.mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftSeekBar.getProgress(), mMax, fromUser);
        }
    }

    /** Length of the track, inset by the thumb radius at both ends. */
    private float trackLength() {
        return (mVertical ? getHeight() : getWidth()) - 2 * mThumbRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackLength() <= 0) {
            return false;
        }
        float along = mVertical ? trackLength() + mThumbRadius - event.getY() : event.getX() - mThumbRadius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, true);
                }
                setPercent(along / trackLength(), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setPercent(along / trackLength(), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float length = trackLength();
        if (length <= 0) {
            return;
        }
        float r = mThumbRadius;
        float thumb = r + length * mLeftSeekBar.mPercent;
        mPaint.setStrokeWidth(r / 4);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        if (mVertical) {
            float x = getWidth() / 2f;
            float bottom = getHeight() - r;
            mPaint.setColor(Color.rgb(0xD7, 0xD7, 0xD7));
            canvas.drawLine(x, r, x, bottom, mPaint);
            mPaint.setColor(Color.rgb(0x4B, 0xD9, 0x62));
            canvas.drawLine(x, bottom, x, getHeight() - thumb, mPaint);
            drawThumb(canvas, x, getHeight() - thumb);
        } else {
            float y = getHeight() / 2f;
            mPaint.setColor(Color.rgb(0xD7, 0xD7, 0xD7));
            canvas.drawLine(r, y, getWidth() - r, y, mPaint);
            mPaint.setColor(Color.rgb(0x4B, 0xD9, 0x62));
            canvas.drawLine(r, y, thumb, y, mPaint);
            drawThumb(canvas, thumb, y);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mThumbRadius / 8);
        mPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, y, mThumbRadius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
