/*
 * Draws its own single-line text in place of the TextView's drawing. Text that fits is centred;
 * longer text waits 30 frames and then scrolls left two pixels per frame, with a second copy
 * trailing 200 px behind so the loop wraps without a gap. Each scrolling frame calls invalidate to
 * request the next one, and setText1 restarts the scroll.
 */
package com.landaren.headphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyMarqueenTextView extends AppCompatTextView {
	private static final String TAG = "HP.MyMarqueenTextView";
	private float gap = 0; 
    private float x ;    
    private float y ;    
    private float mStep = 2; 
	private boolean mDirecton = false;
	private boolean isStart;
	private int delay;
	private Paint mPaint = getPaint();
	private Context mCtx;
	
	public MyMarqueenTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCtx = context;
	}
	public MyMarqueenTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCtx = context;
	}
	public MyMarqueenTextView(Context context) {
		super(context);
		mCtx = context;
	}

	public void setText1(CharSequence text){
		super.setText(text);
		mDirecton = false;
		x = 50;
		delay = 0;
		isStart = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText().toString();

		Rect rect = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), rect);
        
        // The baseline is approximated from the view height and the text bounds; gap is how far
        // the text overhangs the view.
        y = (getMeasuredHeight()+rect.height()) / 2;
        gap = rect.width() - getMeasuredWidth();

        if( gap < 0 ) {
        	// text fits: draw it centered without scrolling
        	x = -gap / 2;
			canvas.drawText(text, x, y, mPaint);
			return;
        } else {
			canvas.drawText(text, x, y, mPaint);
			
			if( !isStart ) {
				if( ++delay >= 30 ) {
					isStart = true;
				}
			} else {
				if(mDirecton){
					x += mStep;
					if( x >= 50 ){
						mDirecton = false;
					}
				}else{
					x -= mStep;
					// For example, text 500 px wide in a 300 px view gives a gap of 200; the copy
					// appears when x reaches -400, drawn at 300, and at x -650 the copy sits at
					// 50, exactly where x restarts.
					if(x <= -gap - 200){
						canvas.drawText(text, x + rect.width() + 200, y, mPaint);
						
						if( x <= -rect.width() - 150 ){
							x = 50;
						}
					}
			    }
		    }
        }
		
    	invalidate();			
	}
}
