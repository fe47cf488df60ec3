package com.landaren.headphone.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Row divider (the theme's list divider) for a list of the given orientation, 1 = vertical.
 */
public class MyItemDecoration extends DividerItemDecoration {

    public MyItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
