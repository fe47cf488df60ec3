// Stand-in for MPAndroidChart (com.github.mikephil.charting), written here from the callers and the
// library's public docs (not the library's code): a View drawing the given line data sets (lines,
// optional fill, circles and values) over its axes (ranges, grid, labels through the formatters),
// with legend and description. A visible x range narrower than the data scrolls by dragging;
// animateX draws the lines in from left to right. No zoom or tap highlighting.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View implements LineDataProvider {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground;
    private float mVisibleXRangeMin;
    private float mVisibleXRangeMax = Float.MAX_VALUE;
    /** Left edge of the visible x window, measured from the x axis minimum. */
    private float mScrollX;
    private float mLastTouchX;
    private float mPhaseX = 1f;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setData(LineData data) {
        mData = data;
        mScrollX = 0f;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    /** Takes up changed data: recomputes the bounds of the data sets. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** This chart has no zoom gestures, so there is no scaling to turn on or off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * The limit is only stored here and applied at each draw against the axis range then in use,
     * so it works whether it is set before or after setData, unlike MPAndroidChart, which turns it
     * into a zoom limit for the data present at the time of the call and so needs the data set
     * first.
     */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMax = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        mVisibleXRangeMin = range;
    }

    /** Draws the lines in from left to right over the given time (ms). */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float visibleXRange() {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float visible = Math.max(mVisibleXRangeMin, Math.min(mVisibleXRangeMax, range));
        return Math.min(visible, range);
    }

    /**
     * Dragging is the only gesture handled, and the scroll stops as soon as the finger lifts,
     * whereas MPAndroidChart by default lets a released drag glide on with deceleration.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mContent.width() > 0) {
            float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
            float visible = visibleXRange();
            mScrollX -= (event.getX() - mLastTouchX) / mContent.width() * visible;
            mScrollX = Math.max(0f, Math.min(range - visible, mScrollX));
            invalidate();
        }
        mLastTouchX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = mDensity;
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(12 * d);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float[] left = mData.getYBounds(YAxis.AxisDependency.LEFT);
        float[] right = mData.getYBounds(YAxis.AxisDependency.RIGHT);
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
        float viewMin = mXAxis.getAxisMinimum() + mScrollX;
        float viewMax = viewMin + visibleXRange();

        boolean legend = mLegend.isEnabled() && mLegend.getForm() != Legend.LegendForm.NONE;
        boolean description = mDescription.isEnabled() && !mDescription.getText().isEmpty();
        float xLabelHeight = mXAxis.isEnabled() ? mXAxis.getTextSize() * d + 4 * d : 0f;
        mContent.set(getPaddingLeft() + 8 * d + yLabelWidth(mAxisLeft),
                getPaddingTop() + 8 * d + (mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0f),
                getWidth() - getPaddingRight() - 8 * d - yLabelWidth(mAxisRight),
                getHeight() - getPaddingBottom() - 8 * d
                        - (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0f)
                        - (legend || description ? 12 * d : 0f));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas, viewMin, viewMax);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);

        canvas.save();
        canvas.clipRect(mContent.left - 6 * d, mContent.top - 6 * d, mContent.right + 6 * d, mContent.bottom + 6 * d);
        float shownMax = mData.getXMin() + mPhaseX * (mData.getXMax() - mData.getXMin());
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i), viewMin, viewMax, shownMax);
        }
        canvas.restore();

        mPaint.setStyle(Paint.Style.FILL);
        float baseline = getHeight() - getPaddingBottom() - 6 * d;
        if (legend) {
            drawLegend(canvas, baseline);
        }
        if (description) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right, baseline, mPaint);
        }
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        mPaint.setTextSize(axis.getTextSize() * mDensity);
        float width = 0f;
        for (float v : axis.labelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            width = Math.max(width, mPaint.measureText(axis.formatLabel(v)));
        }
        return width + 4 * mDensity;
    }

    private float toPixelX(float x, float viewMin, float viewMax) {
        return mContent.left + (x - viewMin) / (viewMax - viewMin) * mContent.width();
    }

    private float toPixelY(YAxis axis, float y) {
        float f = (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum());
        return axis.isInverted() ? mContent.top + f * mContent.height() : mContent.bottom - f * mContent.height();
    }

    private void drawXAxis(Canvas canvas, float viewMin, float viewMax) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float d = mDensity;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mPaint.setStrokeWidth(d);
        mPaint.setTextSize(mXAxis.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : mXAxis.labelValues(viewMin, viewMax)) {
            float x = toPixelX(v, viewMin, viewMax);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            String label = mXAxis.formatLabel(v);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mPaint.measureText(label) / 2f;
                x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
            }
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(label, x, bottom ? mContent.bottom + 4 * d + mPaint.getTextSize() : mContent.top - 4 * d, mPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float d = mDensity;
        mPaint.setStrokeWidth(d);
        mPaint.setTextSize(axis.getTextSize() * d);
        mPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : axis.labelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float y = toPixelY(axis, v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(axis.formatLabel(v), leftSide ? mContent.left - 4 * d : mContent.right + 4 * d,
                    y + mPaint.getTextSize() / 3f, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            float x = leftSide ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float viewMin, float viewMax, float shownMax) {
        float d = mDensity;
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        int drawn = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() > shownMax) {
                break;
            }
            lastX = toPixelX(e.getX(), viewMin, viewMax);
            float y = toPixelY(axis, e.getY());
            if (drawn++ == 0) {
                firstX = lastX;
                line.moveTo(lastX, y);
            } else {
                line.lineTo(lastX, y);
            }
        }
        if (drawn == 0) {
            return;
        }
        if (set.isDrawFilledEnabled() && drawn > 1) {
            IFillFormatter formatter = set.getFillFormatter();
            float fillY = toPixelY(axis, formatter != null ? formatter.getFillLinePosition(set, this) : axis.getAxisMinimum());
            Path fill = new Path(line);
            fill.lineTo(lastX, fillY);
            fill.lineTo(firstX, fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            canvas.save();
            canvas.clipRect(mContent);
            if (drawable != null) {
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            canvas.restore();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * d);
        canvas.drawPath(line, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9 * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX(), viewMin, viewMax);
            float y = toPixelY(axis, e.getY());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                // The circle and hole radii are fixed at 4 and 2 dp, whereas each MPAndroidChart
                // data set carries its own radii, which default to 8 and 4.
                canvas.drawCircle(x, y, 4 * d, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, 2 * d, mPaint);
                }
            }
            if (mData.isDrawValuesEnabled()) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(AxisBase.plain(e.getY()), x, y - 6 * d, mPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        float d = mDensity;
        float x = mContent.left;
        mPaint.setTextSize(mLegend.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStrokeWidth(3 * d);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            mPaint.setColor(set.getColor());
            float formY = baseline - mPaint.getTextSize() / 3f;
            if (mLegend.getForm() == Legend.LegendForm.LINE) {
                canvas.drawLine(x, formY, x + 8 * d, formY, mPaint);
            } else {
                canvas.drawRect(x, formY - 4 * d, x + 8 * d, formY + 4 * d, mPaint);
            }
            x += 12 * d;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, baseline, mPaint);
            x += mPaint.measureText(set.getLabel()) + 12 * d;
        }
    }
}
