/*
 * A ViewPager whose swipe paging can be switched off: after setScanScroll(false), both touch
 * handlers return false, so the pager neither takes gestures from its children nor pages on drag.
 */
package com.elmetra.phone.headphone.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {
    //禁止滑动:false;不禁止：true
    private boolean isCanScroll = true;

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexViewPager(Context context) {
        this(context, null);
    }

    /**
     * 是否能够滑动，true:可以滑动；false:不可以滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isCanScroll){
            return super.onInterceptTouchEvent(ev);
        }else{
            // Only touch input is gated; nothing else in this class reads the flag.
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isCanScroll){
            return super.onTouchEvent(ev);
        }else{
            return false;
        }
    }


}
