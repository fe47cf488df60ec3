/*
 * Draws a heart-rate line chart inside a LinearLayout whose only child, an empty spacer view,
 * gives the drawn area its size and is widened when the samples need more room. onDraw moves the
 * origin to the bottom edge and draws the axes, scale labels and reference lines that have been
 * switched on. It then draws the sample line with a gradient fill below it, revealing more samples
 * on each redraw until the whole list is shown. Each sample is plotted at a height of that many
 * dp, so a value of 90 sits on the 90 grid line. Seven x-axis label TextViews are looked up in the
 * hosting Activity and renumbered from the spacer's position in the window.
 */
package com.landaren.headphone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.List;

public class HpHeartRateChartView extends LinearLayout {

    private static final String TAG = "HP.HpHeartRateChartView";
    /**
     * Axis, scale-label and reference-line drawing stays off until the matching setter turns it
     * on; drawXYLine reads these flags on every draw.
     */
    private boolean isShowX = false;
    private boolean isShowY = false;
    private boolean isShowYDash = false;
    /**
     * Default chart size in pixels, taken from the 348 by 210 dp defaults; the spacer is first
     * added at this size, and the height is also where onDraw puts the baseline.
     */
    private float mOriginWidth;
    private float mOriginHeight;

    /**
     * Measured size from onMeasure; the width decides when the spacer must grow and how long the
     * reference lines are.
     */
    private float mDynamicWidth;
    private float mDynamicHeight;

    private int defaultWidthDp = 348;
    private int defaultHeightDp = 210;

    /**
     * Samples to plot, one per x step; each value is used directly as a height in dp.
     */
    private List<Integer> dataLists = new ArrayList<>();

    private Paint pointPaint;
    private Paint pathPaint;
    private Paint benchPaint;
    private Paint xyLinPaint;
    private int pointColor;
    private int linColor;
    private Path linPath = null;
    private View mMarkView = null;

    private Paint yScalePaint; 
    private float circleRadius; 

    private float xLineSliceWidth;
    private float dataLineSliceWidth;

    private Paint shadowPaint;
    private Path shadowPath;
    /**
     * Number of samples drawn so far; drawDataLine raises it on each frame to animate the line in,
     * and 0 means start again from the first sample.
     */
    private int currentDataLineIndex;

    private LinearLayout mLinearLayout;

    private Activity mActivity = null;

    /**
     * Base label numbers; updateXAxisText adds the same scroll offset to each of them.
     */
    private int xAxisTitle0Value = 0;
    private int xAxisTitle10Value = 10;
    private int xAxisTitle20Value = 20;
    private int xAxisTitle30Value = 30;
    private int xAxisTitle40Value = 40;
    private int xAxisTitle50Value = 50;
    private int xAxisTitle60Value = 60;

    private TextView xAxisTitle0;
    private TextView xAxisTitle10;
    private TextView xAxisTitle20;
    private TextView xAxisTitle30;
    private TextView xAxisTitle40;
    private TextView xAxisTitle50;
    private TextView xAxisTitle60;

    /**
     * Last computed point and last drawn point, plus whether the sample did not go lower than the
     * last drawn one; drawDataLine uses these to thin out points that share a pixel column.
     */
    private int xPoint = 0;
    private int xPointLast = 0;
    private float yPoint = 0.0f;
    private float yPointLast= 0.0f;

    private boolean yPointDirection = true;
    private boolean yPointLastDirection = true;
    /**
     * This constructor runs initAttrs without attributes, so paints, paths and mMarkView are set.
     */
    public HpHeartRateChartView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public HpHeartRateChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public HpHeartRateChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        pointColor = getResources().getColor(R.color.colorAccent);
        linColor = getResources().getColor(R.color.colorAccent);
        circleRadius = 0;


        initPaints();
    }

    private void initPaints() {
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setColor(getResources().getColor(R.color.MyHeartRateLine));
        pointPaint.setAntiAlias(true);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(getResources().getColor(R.color.MyHeartRateLine));
        pathPaint.setStrokeWidth(1.0f);

        linPath = new Path();

        xyLinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xyLinPaint.setStrokeWidth(dp2px(1));
        xyLinPaint.setStyle(Paint.Style.STROKE);
        xyLinPaint.setColor(getResources().getColor(R.color.MyHeartRateBgLine));

        benchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        benchPaint.setStyle(Paint.Style.STROKE);
        benchPaint.setColor(getResources().getColor(R.color.MyHeartRateBgLine));
        benchPaint.setStrokeWidth(1.0f);

        this.yScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.yScalePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.yScalePaint.setColor(this.getResources().getColor(R.color.MyHeartRateGreyText));
        this.yScalePaint.setStrokeWidth((float) this.dp2px(1));
        this.yScalePaint.setTextSize((float) this.dp2px(10));

        shadowPaint = new Paint();
        shadowPath = new Path();
        // A ViewGroup normally skips its own onDraw, so clearing this flag is what makes the chart
        // drawing run.
        setWillNotDraw(false);

        mOriginWidth = (float) dp2px(defaultWidthDp);
        mOriginHeight = (float) dp2px(defaultHeightDp);

        // The chart has 60 label slices and 1200 sample steps across the default width, so each
        // label slice spans 20 samples; at density 3 the width is 1044 px, which gives 17.4 px per
        // slice and 0.87 px per sample.
        xLineSliceWidth = mOriginWidth / 60.0f;
        dataLineSliceWidth = mOriginWidth / (60 * 20);

        currentDataLineIndex = 0;

        linPath.reset();

        mMarkView = new View(getContext());
        // The empty spacer gives the layout its chart-sized extent; onDraw re-adds it with a
        // larger width once the data outgrows the measured width.
        addView(mMarkView,(int) mOriginWidth, (int) mOriginHeight);

        TLog.e(TAG, "init done:");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mDynamicWidth = getMeasuredWidth() ;
        mDynamicHeight = getMeasuredHeight();

        TLog.e(TAG, "onMeasure mDynamicWidth:"+mDynamicWidth);
        TLog.e(TAG, "onMeasure mDynamicHeight:"+mDynamicHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Moves the origin to the bottom of the default-height area, so every y below is negative
        // to go up and 0 is the baseline.
        canvas.translate(0,   mOriginHeight);
        canvas.save();

        if (!dataLists.isEmpty()) {
            // Width the samples need plus 10 px. For example, 2400 samples at 0.87 px need 2098
            // px, and the spacer is then re-added at that width plus ten label slices (174 px),
            // 2272 px, so the layout can grow.
            int curmDynamicWidth = (int) (10 + dataLists.size() * dataLineSliceWidth);
            if ( curmDynamicWidth  > mDynamicWidth){
                TLog.e(TAG, "onMeasure mDynamicWidth:"+mDynamicWidth);
                removeView(mMarkView);
                addView(mMarkView,curmDynamicWidth + (int)(10*xLineSliceWidth), (int) mOriginHeight);
            }

            drawXYLine(canvas);
            drawDataLine(canvas);
            updateXAxisText();
        } else {
            TLog.e(TAG, "onDraw:2");
            // With no data, the animation index and both paths are cleared so a later list starts
            // from its first sample; the labels are still refreshed.
            currentDataLineIndex = 0;
            shadowPath.reset();
            linPath.reset();
            canvas.drawPath(linPath, pathPaint);
            canvas.drawPath(shadowPath, shadowPaint);
            updateXAxisText();
        }
    }

    /**
     * Rebuilds both paths from the first currentDataLineIndex samples on every call and draws
     * them. It then advances the index and requests another draw, so the line grows across frames.
     */
    private void drawDataLine(Canvas canvas) {
        shadowPath.reset();
        linPath.reset();

        this.xPoint = 0;
        this.xPointLast = 0;
        this.yPoint = 0;
        this.yPointLast = 0;
        this.yPointDirection = true;
        this.yPointLastDirection = true;
        int dataLineIndex = dataLists.size();

        // Start from at least one sample and never go past the list end, so a shorter new list
        // cannot index out of range.
        if (currentDataLineIndex == 0) {
            currentDataLineIndex = 1;
        }

        currentDataLineIndex = currentDataLineIndex < dataLineIndex ? currentDataLineIndex
                : dataLineIndex;

        for (int i = 0; i < currentDataLineIndex; i++) {
            // x is rounded to whole pixels, so neighbouring samples often land in the same column;
            // y is negated so the line rises above the baseline.
            xPoint = Math.round(i * dataLineSliceWidth);
            yPoint = -dp2px(dataLists.get(i));

            // Direction is judged against the last drawn point, not the previous sample, and a
            // point at x 1 is always drawn.
            this.yPointDirection = (yPoint - this.yPointLast) > 0 ? false:true;
            if(i == 0){
                linPath.moveTo(xPoint, yPoint);
                shadowPath.moveTo(xPoint, yPoint);
                this.xPointLast = xPoint;
                this.yPointLast = yPoint;
            }else if(xPoint != 1 && (xPoint <= this.xPointLast || ((xPoint == (this.xPointLast + 1)) && (this.yPointDirection != this.yPointLastDirection)))) {
                // skip points that do not advance on screen or that only change direction by one pixel
                continue;
            }else {
                linPath.lineTo(xPoint, yPoint);
                shadowPath.lineTo(xPoint, yPoint);
                this.xPointLast = xPoint;
                this.yPointLast = yPoint;
                this.yPointLastDirection = this.yPointDirection;
            }
        }

        canvas.drawPath(linPath, pathPaint);

        // Closes the fill down to the baseline at the last x and back to the origin, so the area
        // under the line is filled.
        shadowPath.lineTo(xPoint, 0);
        shadowPath.lineTo(0, 0);

        // Vertical gradient from the height of the last sample visited down to the baseline; with
        // no positions given, the three colors are spread evenly.
        shadowPaint.setShader(new LinearGradient(xPoint, yPoint,xPoint, 0,
                new int[]{
                        getResources().getColor(R.color.MyHeartRateLineShadow1),
                        getResources().getColor(R.color.MyHeartRateLineShadow2),
                        getResources().getColor(R.color.MyHeartRateLineShadow3)
                }, null,
                Shader.TileMode.CLAMP));
        canvas.drawPath(shadowPath, shadowPaint);

        // Reveals 10 more samples per frame while more than 10 remain, then one at a time. With 25
        // samples the index goes 1, 11, 21, then 22 to 25, after which no further redraw is
        // requested.
        if (currentDataLineIndex < dataLineIndex -10) {
            currentDataLineIndex += 10;
            invalidate();
        } else if (currentDataLineIndex < dataLineIndex) {
            currentDataLineIndex ++;
            invalidate();
        }
    }

    /**
     * All heights here are in dp above the baseline, the same way samples are plotted, so the
     * labels 30 to 210 line up with sample values.
     */
    private void drawXYLine(Canvas canvas) {

        // set Y line
        if(isShowY){
            canvas.drawLine(dp2px(20), -dp2px(10), dp2px(20), -dp2px(210), xyLinPaint);

            // Each label's baseline is lowered by half its text height so the number sits centred
            // on its grid height.
            canvas.drawText("30", 0, -dp2px(30) + this.getTextHeight(this.yScalePaint, "30") / 2, this.yScalePaint);
            canvas.drawText("60", 0, -dp2px(60) + this.getTextHeight(this.yScalePaint, "60") / 2, this.yScalePaint);
            canvas.drawText("90", 0, -dp2px(90) + this.getTextHeight(this.yScalePaint, "90") / 2, this.yScalePaint);
            canvas.drawText("120", 0, -dp2px(120) + this.getTextHeight(this.yScalePaint, "120") / 2, this.yScalePaint);
            canvas.drawText("150", 0, -dp2px(150) + this.getTextHeight(this.yScalePaint, "150") / 2, this.yScalePaint);
            canvas.drawText("180", 0, -dp2px(180) + this.getTextHeight(this.yScalePaint, "180") / 2, this.yScalePaint);
            canvas.drawText("210", 0, -dp2px(210) + this.getTextHeight(this.yScalePaint, "210") / 2, this.yScalePaint);
        }

        if(isShowYDash){
            TLog.e(TAG, "isShowYDash mDynamicWidth:"+mDynamicWidth);
            TLog.e(TAG, "isShowYDash mDynamicHeight:"+mDynamicHeight);

            // Reference lines run across the full measured width, so they continue under a widened
            // chart.
            canvas.drawLine(0, -dp2px(30), mDynamicWidth, -dp2px(30), benchPaint);
            canvas.drawLine(0, -dp2px(60), mDynamicWidth, -dp2px(60), benchPaint);
            canvas.drawLine(0, -dp2px(90), mDynamicWidth, -dp2px(90), benchPaint);
            canvas.drawLine(0, -dp2px(120), mDynamicWidth, -dp2px(120), benchPaint);
            canvas.drawLine(0, -dp2px(150), mDynamicWidth, -dp2px(150), benchPaint);
            canvas.drawLine(0, -dp2px(180), mDynamicWidth, -dp2px(180), benchPaint);
            canvas.drawLine(0, -dp2px(210), mDynamicWidth, -dp2px(210), benchPaint);
        }

        //set X line
        if(isShowX){
            canvas.drawLine(dp2px(20), -dp2px(10), mOriginWidth, -dp2px(10), xyLinPaint);

            // Labels 0 to 60 every 10 slices, right-aligned to end 18 dp past their slice
            // position, with their baseline on y = 0.
            for (int i = 0; i <= 60; i = i+10) {
                canvas.drawText(String.valueOf(i),
                        xLineSliceWidth * i + dp2px(18) - this.getTextWidth(this.yScalePaint, String.valueOf(i)), 0, this.yScalePaint);
            }
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not request a redraw; resetDraw
     * restarts the reveal animation.
     */
    public  void setDataList(List<Integer> dataLists){
        this.dataLists = dataLists;
    }

    public void setShowX(boolean isShowX){
        this.isShowX = isShowX;
    }

    public void setShowY(boolean isShowY){
        this.isShowY = isShowY;
    }

    public void setShowYDash(boolean isShowYDash){
        this.isShowYDash = isShowYDash;
    }

    /**
     * Clears both paths and the progress index so the next draw animates the line in again; this
     * method does not invalidate the view itself.
     */
    public void resetDraw(){
        shadowPath.reset();
        linPath.reset();
        currentDataLineIndex = 0;
    }

    /**
     * Converts dp to pixels with the display density, truncating any fraction.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }
    
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
    private int getTextWidth(Paint paint, String str) {
        return (int) paint.measureText(str);
    }

    /**
     * Looks up the seven label views once the context is an Activity; if it is not, the lookup is
     * tried again on each draw. The labels are changed only if all seven views were found.
     */
    private void updateXAxisText(){
        if(mActivity == null) {
            Context context = this.getContext();
            TLog.e(TAG, "getActivityInfo-getContext=" + context );
            if (context instanceof Activity) {
                mActivity = (Activity) context;
                TLog.e(TAG, "getActivityInfo-name=" + mActivity.getClass().getSimpleName());

                xAxisTitle0 = (TextView) mActivity.findViewById(R.id.x_axis_title0);
                xAxisTitle10 =  (TextView) mActivity.findViewById(R.id.x_axis_title10);
                xAxisTitle20 =  (TextView) mActivity.findViewById(R.id.x_axis_title20);
                xAxisTitle30 =  (TextView) mActivity.findViewById(R.id.x_axis_title30);
                xAxisTitle40 =  (TextView) mActivity.findViewById(R.id.x_axis_title40);
                xAxisTitle50 =  (TextView) mActivity.findViewById(R.id.x_axis_title50);
                xAxisTitle60 =  (TextView) mActivity.findViewById(R.id.x_axis_title60);
            }
        }
        int [] p = new  int [2];
        mMarkView.getLocationInWindow(p);
        // offset of the x axis labels, derived from how far the chart has scrolled in the window
        int diff = 102 - p[0];
        // Integer division drops the remainder, so the offset moves in steps of 10. A spacer at
        // window x 102 gives 0 and labels 0 to 60; at x -898 it gives 1000, an offset of 100 and
        // labels 100 to 160; at x 50 it gives 52, which still yields 0.
        diff = (diff / 100) * 10;
        if(xAxisTitle0 != null && xAxisTitle10 !=null && xAxisTitle20 !=null &&
                xAxisTitle30 !=null && xAxisTitle40 !=null && xAxisTitle50 !=null && xAxisTitle60 !=null){
            xAxisTitle0.setText(String.valueOf(xAxisTitle0Value + diff));
            xAxisTitle10.setText(String.valueOf(xAxisTitle10Value + diff));
            xAxisTitle20.setText(String.valueOf(xAxisTitle20Value + diff));
            xAxisTitle30.setText(String.valueOf(xAxisTitle30Value + diff));
            xAxisTitle40.setText(String.valueOf(xAxisTitle40Value + diff));
            xAxisTitle50.setText(String.valueOf(xAxisTitle50Value + diff));
            xAxisTitle60.setText(String.valueOf(xAxisTitle60Value + diff));
        }
    }
}
