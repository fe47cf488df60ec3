// Stand-in for UltraViewPager (com.tmall.ultraviewpager), written here from the callers and the
// library's public docs (not the library's code): one dot per page, the current page's dot in the
// focus colour (or drawable), set up with chained setters and shown by build().
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPagerIndicator extends View {
    private final UltraViewPager mPager;
    private UltraViewPager.Orientation mOrientation = UltraViewPager.Orientation.HORIZONTAL;
    private int mFocusResId;
    private int mNormalResId;
    private int mFocusColor = 0xFFFFFFFF;
    private int mNormalColor = 0x80FFFFFF;
    private int mRadius;
    private int mGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    UltraViewPagerIndicator(Context context, UltraViewPager pager) {
        super(context);
        mPager = pager;
        mRadius = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        mOrientation = orientation;
        return this;
    }

    public UltraViewPagerIndicator setFocusResId(int resId) {
        mFocusResId = resId;
        return this;
    }

    public UltraViewPagerIndicator setNormalResId(int resId) {
        mNormalResId = resId;
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int color) {
        mFocusColor = color;
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int color) {
        mNormalColor = color;
        return this;
    }

    /** Dot radius in px. */
    public UltraViewPagerIndicator setRadius(int radius) {
        mRadius = radius;
        return this;
    }

    /** Where the dots sit in the pager, e.g. Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM. */
    public UltraViewPagerIndicator setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /** Shows the indicator with the settings made so far; it follows the pages from then on. */
    public void build() {
        if (getParent() == null) {
            mPager.addView(this);
            mPager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
        }
        int margin = 2 * mRadius;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, mGravity);
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        ViewPager vp = mPager.getViewPager();
        return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = pageCount();
        // Dots are 2r wide with r between them.
        int along = n == 0 ? 0 : n * 2 * mRadius + (n - 1) * mRadius;
        boolean horizontal = mOrientation == UltraViewPager.Orientation.HORIZONTAL;
        setMeasuredDimension(horizontal ? along : 2 * mRadius, horizontal ? 2 * mRadius : along);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int current = mPager.getViewPager().getCurrentItem();
        for (int i = 0, n = pageCount(); i < n; i++) {
            int offset = i * 3 * mRadius + mRadius;
            int cx = mOrientation == UltraViewPager.Orientation.HORIZONTAL ? offset : mRadius;
            int cy = mOrientation == UltraViewPager.Orientation.HORIZONTAL ? mRadius : offset;
            int resId = i == current ? mFocusResId : mNormalResId;
            Drawable drawable = resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
            if (drawable != null) {
                drawable.setBounds(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
                drawable.draw(canvas);
            } else {
                mPaint.setColor(i == current ? mFocusColor : mNormalColor);
                canvas.drawCircle(cx, cy, mRadius, mPaint);
            }
        }
    }
}
