/*
 * Draws a larger version of the spinning gradient ring, with radius 160, that loops endlessly.
 * Sizing happens in onMeasure and the arc bounds are fixed on the first onDraw. Each later onDraw
 * rotates by mAngle, paints 360 coloured one-degree arcs, advances mAngle and invalidates itself,
 * so mAngle is the only state that changes between frames.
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

public class CircleProgressBarHearingTest extends View{

    private static final String TAG = "HP.CircleProgressBarHearingTest";

    public CircleProgressBarHearingTest(Context context) {
        super(context);
        init();
    }

    public CircleProgressBarHearingTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBarHearingTest(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private Paint mBackPaint;
    private Paint mFrontPaint;
    private Paint mTextPaint;

    private int mWidth;
    private int mHeight;

    /**
     * Field initializers run before init(), so this width reaches both stroke paints.
     */
    private float mStrokeWidth = 12;
    private float mRadius = 160;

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

        // With wrap_content both sides become 332 (2 × 160 radius + 12 stroke), enough for half
        // the stroke outside the circle all round.
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        initRect();
        // The rotation pivots on the ring's centre, so the round back circle looks still and only
        // the gradient turns.
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);

        Integer red = 0;

        // Ring drawn one degree at a time, blending through four colour stops
        float angle = 0;
        while (angle < 90) {
            // The fraction runs from 0 to 89/90 within each quarter; for example, angle 30 gives
            // one third of the way from white to blue 20.
            Integer color = (Integer) argbEvaluator.evaluate(angle / 90, colorWhite, colorBlue20);
            mFrontPaint.setColor(color);
            // Arcs start at 3 o'clock and run clockwise, each one degree wide, so the 360 of them
            // close the ring.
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

        // mAngle goes 0, 3, ..., 357 and back to 0, so a full turn is 120 frames and the value
        // stays below 360.
        if (mAngle < 357){
            mAngle = mAngle + 3;
        }else {
            mAngle = 0;
        }

        // Each frame requests the next one from inside onDraw, and that keeps the ring spinning.
        invalidate();
    }

    /**
     * An EXACTLY spec returns its own size, and AT_MOST or UNSPECIFIED returns radius × 2 + stroke
     * width, 332 here.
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
     * The bounds are computed once, on the first draw, as a 320-pixel square centred in the
     * measured size; a 332 × 332 view gives (6, 6, 326, 326). A later resize leaves them
     * unchanged.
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
