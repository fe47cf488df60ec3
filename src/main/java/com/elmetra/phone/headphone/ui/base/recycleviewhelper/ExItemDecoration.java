package com.elmetra.phone.headphone.ui.base.recycleviewhelper;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each item, in px, chosen by the item's view type. Types without a config get
 * none.
 */
public class ExItemDecoration extends RecyclerView.ItemDecoration {
    private final SparseArray<int[]> mConfigs = new SparseArray<>();

    /**
     * For view type 0.
     */
    public void addConfig(int left, int top, int right, int bottom) {
        addConfig(left, top, right, bottom, 0);
    }

    public void addConfig(int left, int top, int right, int bottom, int viewType) {
        mConfigs.put(viewType, new int[]{left, top, right, bottom});
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] config = mConfigs.get(parent.getChildViewHolder(view).getItemViewType());
        if (config != null) {
            outRect.set(config[0], config[1], config[2], config[3]);
        }
    }
}
