/*
 * Heart-rate screen: shows the latest reading, the running max, min and average of the current
 * measurement, and an MPAndroidChart line of its samples, and starts or stops measurements. It
 * registers with HeartMgr as a HeartCallback, so every reading re-runs updateHeartInfo, which
 * while measuring rebuilds the chart from the manager's full sample list. The chart plots sample
 * index against value on a fixed 0–210 axis in a window of HeartMgr.ONE_PAGE_OF_SIZE samples,
 * labelled in minutes. Starting a measurement first asks the user to enable recording, a choice
 * HeartMgr persists.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.common.PublicDialogUtil;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

import java.util.ArrayList;

public class HeartRateActivity extends BaseActivity implements HeartCallback {

    @BindView(R.id.tv_current_value)
    CustomTextView mTvCurrentValue;

    @BindView(R.id.chart)
    LineChart mLineChart;

    @BindView(R.id.tv_heart_max)
    CustomTextView mTvMaxValue;
    @BindView(R.id.tv_heart_min)
    CustomTextView mTvMinValue;
    @BindView(R.id.tv_heart_avg)
    CustomTextView mTvAvgValue;

    @BindView(R.id.iv_heart_max)
    ImageView mIvMaxValue;
    @BindView(R.id.iv_heart_min)
    ImageView mIvMinValue;
    @BindView(R.id.iv_heart_avg)
    ImageView mIvAvgValue;

    /**
     * Styled as a button; its text and background switch between the measure and stop states.
     */
    @BindView(R.id.btn_measure)
    CustomTextView mBtnMeasure;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate;
    }


    @Override
    public void initView() {
        mTvTitle.setText(R.string.heart_rate);
        mIvIconRight.setVisibility(View.VISIBLE);
        mIvIconRight.setImageResource(R.mipmap.ic_heart_history);
        // The right title-bar icon opens the saved-session list.
        mIvIconRight.setOnClickListener(view -> {
            startActivity(new Intent(this, HeartHistoryActivity.class));
        });
        // Registered here and removed in onDestroy; the manager holds the reference in between.
        HeartMgr.getInstance().addHeartCallback(this);
        // Exactly one of these two calls draws the chart: setChartProperties calls setData when
        // idle, updateHeartInfo when measuring.
        setChartProperties();
        updateHeartInfo();

    }


    private void updateHeartInfo() {
        // The current value is updated in both states; only the stats and chart depend on a
        // measurement running.
        mTvCurrentValue.setText("" + HeartMgr.getInstance().getHeartValue());
        if (HeartMgr.getInstance().isMeasure()) {
            mTvMaxValue.setText("" + HeartMgr.getInstance().maxValue());
            mTvMinValue.setText("" + HeartMgr.getInstance().minValue());
            mTvAvgValue.setText("" + HeartMgr.getInstance().avgValue());
            mTvMaxValue.setActivated(true);
            mTvMinValue.setActivated(true);
            mTvAvgValue.setActivated(true);
            mIvMaxValue.setActivated(true);
            mIvMinValue.setActivated(true);
            mIvAvgValue.setActivated(true);
            mBtnMeasure.setBackgroundResource(R.drawable.setting_disconnect_bg_ripple);
            mBtnMeasure.setText(R.string.stop);
            setData();
        } else {
            mTvMaxValue.setActivated(false);
            mTvMinValue.setActivated(false);
            mTvAvgValue.setActivated(false);
            mIvMaxValue.setActivated(false);
            mIvMinValue.setActivated(false);
            mIvAvgValue.setActivated(false);
            mBtnMeasure.setBackgroundResource(R.drawable.btn_main_bg);
            mBtnMeasure.setText(R.string.measure);
        }
    }

    @OnClick(R.id.btn_measure)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_measure:
                if (HeartMgr.getInstance().isMeasure()) {
                    // Stopping needs confirmation; on OK stopMeasure saves the session to history
                    // but does not stop polling, and the stat views stay activated until
                    // updateHeartInfo next runs.
                    PublicDialogUtil.showAlertDialog(this, R.string.stop_recording,
                            R.string.cancel, R.string.ok, null, (dialog, i) -> {
                                HeartMgr.getInstance().stopMeasure();
                                mBtnMeasure.setBackgroundResource(R.drawable.btn_main_bg);
                                mBtnMeasure.setText(R.string.measure);
                            });
                } else {
                    // Once recording is allowed (persisted in HeartMgr) measuring starts without a
                    // dialog; otherwise OK both stores the permission and starts.
                    if (HeartMgr.getInstance().isRecordPermission()) {
                        HeartMgr.getInstance().measure();
                        mBtnMeasure.setBackgroundResource(R.drawable.setting_disconnect_bg_ripple);
                        mBtnMeasure.setText(R.string.stop);
                    } else {
                        PublicDialogUtil.showAlertDialog(this, R.string.enable_heart_rate_recording,
                                R.string.cancel, R.string.ok, null, (dialog, i) -> {
                                    HeartMgr.getInstance().setRecordPermission(true);
                                    HeartMgr.getInstance().measure();
                                    mBtnMeasure.setBackgroundResource(R.drawable.setting_disconnect_bg_ripple);
                                    mBtnMeasure.setText(R.string.stop);

                                });
                    }
                }
                break;
        }
    }

    @Override
    public void notifyUpdateHeartUi() {
        updateHeartInfo();
    }

    // ten minutes per x-axis step, i.e. 120 samples at HeartMgr.INTERVAL
    private final int X_TIME_MODE_TIME = 600000;
    private final int NUMBER_OF_X_TIME_MODE_TIME = X_TIME_MODE_TIME / HeartMgr.INTERVAL;

    private void setChartProperties() {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDrawGridBackground(false);
        // Scaling is off so the visible width stays the fixed page set in setData; touch stays on
        // for dragging.
        mLineChart.setScaleEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.animateX(1500);
        // An empty sample list leaves a blank chart instead of a no-data message.
        mLineChart.setNoDataText("");
        setChartXAxis();
        setChartYAxis();
        setChartLegend();

        // When idle the sample list is empty, but setData still sets the x axis to one empty page,
        // 0 to 720.
        if (!HeartMgr.getInstance().isMeasure()) {
            setData();
        }

    }


    private void setChartXAxis() {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(getResources().getColor(R.color.color_2474a4_alpha20));
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(getResources().getColor(R.color.color_2474a4_alpha20));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forcing 7 labels over the default 0–720 axis puts one every 120 samples, at 0, 10, up to
        // 60 minutes.
        xAxis.setLabelCount(7, true);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // label in minutes: number of ten-minute steps followed by "0"
                String time = String.valueOf((int) Math.ceil(value / NUMBER_OF_X_TIME_MODE_TIME));
                // Zero stays "0" rather than becoming "00".
                return !time.equals("0") ? time + "0" : time;
            }
        });
    }


    private void setChartYAxis() {
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setTextColor(getResources().getColor(R.color.color_2474a4_alpha20));
        yAxis.setGridColor(getResources().getColor(R.color.color_2474a4_alpha20));
        yAxis.setTextSize(10f);
        // The fixed 0–210 range covers the valid 45–205 band and the zero readings.
        yAxis.setAxisMaximum(210);
        yAxis.setAxisMinimum(0);
        yAxis.setLabelCount(7);

    }


    private void setChartLegend() {
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
        legend.setForm(Legend.LegendForm.LINE);
    }


    private void setData() {
        ArrayList<Entry> values = new ArrayList<Entry>();
        int dataSize = HeartMgr.getInstance().getHeartList().size();
        for (int i = 0; i < dataSize; i++) {
            HeartInfo info = HeartMgr.getInstance().getHeartList().get(i);
            // x is the sample index, not a timestamp; the HeartInfo is attached as the entry's
            // data.
            values.add(new Entry(i, info.getHeartValue(), info));
        }
        LineDataSet dataSet;
        // After the first call the existing dataset is reused and only its values are replaced, so
        // the styling below is not redone on every reading.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            dataSet = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            dataSet.setValues(values);
            dataSet.notifyDataSetChanged();
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            dataSet = new LineDataSet(values, "");
            dataSet.setDrawIcons(false);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setColor(getResources().getColor(R.color.color_e85d80));
            dataSet.setLineWidth(0.5f);
            dataSet.setDrawCircles(false);
            dataSet.setHighlightEnabled(false);
            dataSet.setDrawFilled(true);
            // The fill reaches down to the left axis minimum, 0.
            dataSet.setFillFormatter((dataSet1, dataProvider) -> mLineChart.getAxisLeft().getAxisMinimum());
            // The gradient drawable fill is used on API 18 or later; older devices get a flat
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                dataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
            } else {
                dataSet.setFillColor(getResources().getColor(R.color.color_ffe2e2));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            mLineChart.setData(data);
        }

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setAxisMinimum(0);
        // Up to one page the axis is fixed at 720, so the line grows left to right inside an
        // hour-wide view.
        if (values.size() <= HeartMgr.ONE_PAGE_OF_SIZE) {
            xAxis.setAxisMaximum(HeartMgr.ONE_PAGE_OF_SIZE);
        } else {
            // round the axis end up to the next full ten-minute step
            int mod = values.size() % NUMBER_OF_X_TIME_MODE_TIME;
            int newTime =  values.size() / NUMBER_OF_X_TIME_MODE_TIME;
            // Example: 725 samples gives mod 5 and newTime 6, so the axis ends at 7 × 120 = 840.
            xAxis.setAxisMaximum((mod != 0 ? newTime + 1 : newTime) * NUMBER_OF_X_TIME_MODE_TIME);
        }

        // Equal min and max pin the visible window to exactly 720 samples, one hour at INTERVAL.
        mLineChart.setVisibleXRangeMaximum(HeartMgr.ONE_PAGE_OF_SIZE);
        mLineChart.setVisibleXRangeMinimum(HeartMgr.ONE_PAGE_OF_SIZE);
        mLineChart.invalidate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the manager would keep calling a destroyed activity and hold it in memory.
        HeartMgr.getInstance().removeHeartCallback(this);
    }
}
