// Stand-in for MPAndroidChart (com.github.mikephil.charting), written here from the callers and the
// library's public docs (not the library's code): a vertical axis (left or right); without set bounds it leaves
// 10 % of the data range free above and below, and it can run top-down (inverted).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency mDependency;
    private boolean mInverted;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public boolean isInverted() {
        return mInverted;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        super.calculate(isCustomMin() ? dataMin : dataMin - space, isCustomMax() ? dataMax : dataMax + space);
    }
}
