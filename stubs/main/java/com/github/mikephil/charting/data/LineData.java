// Stand-in for MPAndroidChart (com.github.mikephil.charting), written here from the callers and the
// library's public docs (not the library's code): the data sets of a line chart and their combined bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;
    private boolean mDrawValues = true;
    private final float[] mBounds = new float[4];

    public LineData(ILineDataSet... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public LineData(List<ILineDataSet> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    /** Recomputes the combined bounds after a data set changed. */
    public void notifyDataChanged() {
        mBounds[0] = mBounds[2] = Float.MAX_VALUE;
        mBounds[1] = mBounds[3] = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getEntryCount() > 0) {
                mBounds[0] = Math.min(mBounds[0], set.getXMin());
                mBounds[1] = Math.max(mBounds[1], set.getXMax());
                mBounds[2] = Math.min(mBounds[2], set.getYMin());
                mBounds[3] = Math.max(mBounds[3], set.getYMax());
            }
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return mBounds[0];
    }

    public float getXMax() {
        return mBounds[1];
    }

    /** Y bounds of the sets on one axis; of all sets when none uses it. */
    public float[] getYBounds(YAxis.AxisDependency axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mDataSets) {
            if (set.getAxisDependency() == axis && set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
                max = Math.max(max, set.getYMax());
            }
        }
        return min > max ? new float[]{mBounds[2], mBounds[3]} : new float[]{min, max};
    }
}
