/*
 * Draws a solid horizontal bar under the children of a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw paints a rectangle with dividerPaint into that
 * gap. Every constructor passes through to the three-argument one, which fills in a light grey
 * color, a height of 2 pixels and no bar after the last item when those are not given.
 */
package com.elmetra.phone.headphone.ui.base.recycleviewhelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    static final int DEFAULT_COLOR = Color.parseColor("#EEEEEE");
    static final int DEFAULT_SPACE = 2;
    static final boolean DEFAULT_SHOW_LAST_ONE = false;
    private Paint dividerPaint = new Paint();

    private int dividerHeight;

    /**
     * When true, a bar is also painted under the last attached child. The space below that child
     * is reserved either way, because getItemOffsets does not check this flag.
     */
    boolean isShowLastOne;//true:显示最后一项下方的分割线

    public SimpleDividerDecoration() {
        this(DEFAULT_COLOR);
    }

    public SimpleDividerDecoration(int color) {
        this(color, DEFAULT_SPACE, DEFAULT_SHOW_LAST_ONE);
    }

    public SimpleDividerDecoration(int color, int dividerHeight) {
        this(color, dividerHeight, DEFAULT_SHOW_LAST_ONE);
    }

    public SimpleDividerDecoration(int color, boolean isShowLastOne) {
        this(color, DEFAULT_SPACE, isShowLastOne);
    }

    public SimpleDividerDecoration(int color, int dividerHeight, boolean isShowLastOne) {
        dividerPaint.setColor(color);
        this.dividerHeight = dividerHeight;
        this.isShowLastOne = isShowLastOne;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        // Suppose 5 children are attached and isShowLastOne is false: bars are painted under
        // children 0 to 3 only. With no children the bound is -1 and nothing is drawn. Each bar
        // spans the parent's width minus its left and right padding.
        for (int i = 0; i < (isShowLastOne ? childCount : childCount - 1); i++) {
            View child = parent.getChildAt(i);
            final int top = child.getBottom();
            final int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
