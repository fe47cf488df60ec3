package com.landaren.headphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Line chart on a value grid: numberLine horizontal lines spread evenly from maxValue (top) to
 * minValue (bottom), each labelled at the left, inside margins set by setBrokenLineLTRB. The
 * values of setValue are spread evenly across the width into mPoints, joined by DrawLine (straight
 * segments here) and marked by DrawLineCircle (a circle and the value at each point). Lengths are
 * in dp, text sizes in sp.
 */
public class DrawLineChart extends View {
    protected Point[] mPoints = new Point[0];
    private float[] mValues = new float[0];
    private float mMaxValue = 10;
    private float mMinValue = -10;
    private int mNumberLine = 5;
    private int mLeft, mTop, mRight, mBottom;
    private float mRadius = 3;
    private int mCircleWidth = 1;
    private int mBorderTextSize = 10;
    private int mBrokenLineTextSize = 10;
    private int mBorderWidth = 1;
    private int mBrokenLineWidth = 2;
    private int mBrokenLineColor = 0xffffffff;
    private float mBorderTransverseLineWidth = 0.5f;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBrokenLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawLineChart(Context context) {
        super(context);
    }

    public DrawLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = dp(mLeft), top = dp(mTop);
        float right = getWidth() - dp(mRight), bottom = getHeight() - dp(mBottom);
        float range = mMaxValue - mMinValue;

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0x80ffffff);
        mTextPaint.setColor(0xb3ffffff);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setTextSize(sp(mBorderTextSize));
        for (int i = 0; i < mNumberLine; i++) {
            float y = mNumberLine == 1 ? top : top + (bottom - top) * i / (mNumberLine - 1);
            mBorderPaint.setStrokeWidth(dp(mBorderTransverseLineWidth));
            canvas.drawLine(left, y, right, y, mBorderPaint);
            float label = mNumberLine == 1 ? mMaxValue : mMaxValue - range * i / (mNumberLine - 1);
            canvas.drawText(format(label), left - dp(3), y + sp(mBorderTextSize) / 3, mTextPaint);
        }
        mBorderPaint.setStrokeWidth(dp(mBorderWidth));
        canvas.drawLine(left, top, left, bottom, mBorderPaint);

        mPoints = new Point[mValues.length];
        for (int i = 0; i < mValues.length; i++) {
            float x = mValues.length == 1 ? (left + right) / 2 : left + (right - left) * i / (mValues.length - 1);
            float v = Math.max(mMinValue, Math.min(mMaxValue, mValues[i]));
            float y = range == 0 ? bottom : top + (bottom - top) * (mMaxValue - v) / range;
            mPoints[i] = new Point(Math.round(x), Math.round(y));
        }
        mBrokenLinePaint.setStyle(Paint.Style.STROKE);
        mBrokenLinePaint.setColor(mBrokenLineColor);
        mBrokenLinePaint.setStrokeWidth(dp(mBrokenLineWidth));
        DrawLine(canvas);
        DrawLineCircle(canvas);
    }

    public void DrawLine(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < mPoints.length; i++) {
            if (i == 0) {
                path.moveTo(mPoints[i].x, mPoints[i].y);
            } else {
                path.lineTo(mPoints[i].x, mPoints[i].y);
            }
        }
        canvas.drawPath(path, getBrokenLinePaint());
    }

    public void DrawLineCircle(Canvas canvas) {
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setStyle(Paint.Style.STROKE);
        circle.setColor(mBrokenLineColor);
        circle.setStrokeWidth(dp(mCircleWidth));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp(mBrokenLineTextSize));
        for (int i = 0; i < mPoints.length; i++) {
            canvas.drawCircle(mPoints[i].x, mPoints[i].y, dp(mRadius), circle);
            canvas.drawText(format(mValues[i]), mPoints[i].x, mPoints[i].y - dp(mRadius) - dp(3), mTextPaint);
        }
    }

    public Paint getBrokenLinePaint() {
        return mBrokenLinePaint;
    }

    public void setBrokenLineLTRB(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setCircleWidth(int circleWidth) {
        mCircleWidth = circleWidth;
    }

    public void setBorderTextSize(int borderTextSize) {
        mBorderTextSize = borderTextSize;
    }

    public void setBrokenLineTextSize(int brokenLineTextSize) {
        mBrokenLineTextSize = brokenLineTextSize;
    }

    public void setMaxVlaue(int maxValue) {
        mMaxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
    }

    public void setNumberLine(int numberLine) {
        mNumberLine = numberLine;
    }

    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setBrokenLineWidth(int brokenLineWidth) {
        mBrokenLineWidth = brokenLineWidth;
    }

    public void setBrokenLineColor(int brokenLineColor) {
        mBrokenLineColor = brokenLineColor;
    }

    public void setBorderTransverseLineWidth(float borderTransverseLineWidth) {
        mBorderTransverseLineWidth = borderTransverseLineWidth;
    }

    public void setValue(float[] value) {
        mValues = value == null ? new float[0] : value.clone();
    }

    private static String format(float v) {
        return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
