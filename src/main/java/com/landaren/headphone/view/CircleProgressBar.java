/*
 * Draws a ring of 360 one-degree arcs that fades from white through four blue shades, and spins it
 * endlessly as a busy indicator. onMeasure fixes the size, the first onDraw builds the arc bounds
 * from it, and each onDraw rotates the canvas by mAngle, draws the ring, advances mAngle and calls
 * invalidate for the next frame.
 */
package com.landaren.headphone.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.landaren.headphone.R;

public class CircleProgressBar extends View{

    private static final String TAG = "HP.CPB";

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private Paint mBackPaint;
    private Paint mFrontPaint;
    private Paint mTextPaint;

    private int mWidth;
    private int mHeight;

    /**
     * Field initializers run after the View constructor and before init(), so both stroke paints
     * already get this width.
     */
    private float mStrokeWidth = 12;
    private float mRadius = 60;

    float mAngle = 0;
    private RectF mRect;

    final int colorWhite = getResources().getColor(R.color.white);
    final int colorBlue20 = getResources().getColor(R.color.group_blue_20);
    final int colorBlue40 = getResources().getColor(R.color.group_blue_40);
    final int colorBlue60 = getResources().getColor(R.color.group_blue_60);
    final int colorBlue75 = getResources().getColor(R.color.group_blue_75);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    private void init() {

        mBackPaint = new Paint();
        mBackPaint.setColor(Color.WHITE);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);

        mFrontPaint = new Paint();
        mFrontPaint.setColor(getResources().getColor(R.color.group_blue_75));
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setStyle(Paint.Style.STROKE);
        mFrontPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.GREEN);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(80);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With wrap_content both sides come out as 132 (2 × 60 radius + 12 stroke), which leaves
        // room for half the stroke outside the circle on each side.
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        initRect();
        // The pivot is the ring's centre, and the back circle is round, so only the gradient seems
        // to turn.
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);

        Integer red = 0;

        // Ring drawn one degree at a time, blending through four colour stops
        float angle = 0;
        while (angle < 90) {
            // Each quarter maps its 90 degrees to a fraction from 0 up to 89/90; for example,
            // angle 45 gives 0.5, a colour halfway between white and blue 20.
            Integer color = (Integer) argbEvaluator.evaluate(angle / 90, colorWhite, colorBlue20);
            mFrontPaint.setColor(color);
            // Canvas angles start at 3 o'clock and grow clockwise, so when mAngle is 0 the white
            // end sits at 3 o'clock.
            canvas.drawArc(mRect, angle, 1, false, mFrontPaint);
            angle++;
        }
        while (angle < 180) {
            Integer color = (Integer) argbEvaluator.evaluate((angle - 90) / 90, colorBlue20, colorBlue40);
            mFrontPaint.setColor(color);
            canvas.drawArc(mRect, angle, 1, false, mFrontPaint);
            angle++;
        }
        while (angle < 270) {
            Integer color = (Integer) argbEvaluator.evaluate((angle - 180) / 90, colorBlue40, colorBlue60);
            mFrontPaint.setColor(color);
            canvas.drawArc(mRect, angle, 1, false, mFrontPaint);
            angle++;
        }
        while (angle < 360) {
            Integer color = (Integer) argbEvaluator.evaluate((angle - 270) / 90, colorBlue60, colorBlue75);
            mFrontPaint.setColor(color);
            canvas.drawArc(mRect, angle, 1, false, mFrontPaint);
            angle++;
        }

        // mAngle steps through 0, 3, ..., 357 and then wraps to 0, so one turn takes 120 frames.
        if (mAngle < 357){
            mAngle = mAngle + 3;
        }else {
            mAngle = 0;
        }

        // Asking for a redraw inside onDraw is what drives the animation, because each frame
        // schedules the next.
        invalidate();
    }

    /**
     * An EXACTLY spec keeps its size, while AT_MOST and UNSPECIFIED both get radius × 2 + stroke
     * width.
     */
    public int getRealSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            size = (int) (mRadius * 2 + mStrokeWidth);
        }

        return size;
    }

    /**
     * The bounds are built only on the first draw, as a 120-pixel square centred in the measured
     * size; a 132 × 132 view gives (6, 6, 126, 126). Later size changes do not rebuild them.
     */
    private void initRect() {
        if (mRect == null) {
            mRect = new RectF();
            int tempWidth = (int) (mRadius * 2);
            int left = (mWidth - tempWidth) / 2;
            int top = (mHeight - tempWidth) / 2;
            int right = left + tempWidth;
            int bottom = top + tempWidth;
            mRect.set(left, top, right, bottom);
        }
    }
}
