/*
 * Reports itself as focused at all times, so TextView behaviour that waits for focus, such as
 * marquee scrolling, runs whether or not the view really has focus.
 */
package com.landaren.headphone.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * just for marque TextView focuse
 */

public class  MyMarqueeTextView2 extends AppCompatTextView {

	public MyMarqueeTextView2(Context context) {
		super(context);
	}

	public MyMarqueeTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMarqueeTextView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
