// Stand-in for UltraViewPager (com.tmall.ultraviewpager), written here from the callers and the
// library's public docs (not the library's code): the served 1.0.7.8 build sits on android.support,
// so this one wraps an AndroidX ViewPager, with an optional page indicator drawn over it.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends FrameLayout {
    public enum ScrollMode {
        HORIZONTAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager mViewPager;
    private UltraViewPagerIndicator mIndicator;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pages here always scroll horizontally, the ViewPager's own way. */
    public void setScrollMode(ScrollMode mode) {
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (mIndicator != null) {
            mIndicator.requestLayout();
            mIndicator.invalidate();
        }
    }

    /** The ratio only stretches the page count of an infinite loop, which is never turned on here. */
    public void setInfiniteRatio(int infiniteRatio) {
    }

    ViewPager getViewPager() {
        return mViewPager;
    }

    /** Creates the indicator; it shows once its build() is called. */
    public void initIndicator() {
        mIndicator = new UltraViewPagerIndicator(getContext(), this);
    }

    public UltraViewPagerIndicator getIndicator() {
        return mIndicator;
    }
}
