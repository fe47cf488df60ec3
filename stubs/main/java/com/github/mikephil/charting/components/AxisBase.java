// Stand-in for MPAndroidChart (com.github.mikephil.charting), written here from the callers and the
// library's public docs (not the library's code): an axis: its range (set, or taken from the data), label
// positions and text, grid and axis line.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter mFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private int mGridColor = Color.GRAY;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mCustomMin;
    private boolean mCustomMax;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Label count, kept within 2..25; with force the labels are spaced exactly evenly. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Sets the range from the data where no bound was set; an empty range is widened by 1. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin;
        float max = mCustomMax ? mAxisMaximum : dataMax;
        if (max - min == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    protected boolean isCustomMin() {
        return mCustomMin;
    }

    protected boolean isCustomMax() {
        return mCustomMax;
    }

    /**
     * Label values within [from, to]: evenly spaced when forced; otherwise at multiples of a step
     * of range / count rounded to one significant digit (at least the granularity when enabled).
     */
    public float[] labelValues(float from, float to) {
        float range = to - from;
        if (mForceLabels || range <= 0f) {
            float[] v = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                v[i] = from + range * i / (mLabelCount - 1);
            }
            return v;
        }
        double raw = range / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.round(raw / magnitude) * magnitude;
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        }
        double first = Math.ceil(from / step) * step;
        int n = (int) Math.floor((to - first) / step + 1e-6) + 1;
        float[] v = new float[Math.max(n, 0)];
        for (int i = 0; i < v.length; i++) {
            v[i] = (float) (first + i * step);
        }
        return v;
    }

    public String formatLabel(float value) {
        if (mFormatter != null) {
            return mFormatter.getFormattedValue(value);
        }
        return plain(value);
    }

    /** A whole number without decimals, otherwise one decimal. */
    public static String plain(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
