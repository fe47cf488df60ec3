/*
 * A seek bar that ignores touch input until setTouch(true) is called. While touch is disabled,
 * onTouchEvent returns false, so the event is not consumed and the thumb cannot be dragged, but
 * the bar still draws normally.
 */
package com.landaren.headphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MyProgressBar extends AppCompatSeekBar {
		private boolean touch = false;

		public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyProgressBar(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		@Override
		protected synchronized void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}

		public void setTouch(boolean touch) {
			this.touch = touch;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (touch) {
				return super.onTouchEvent(event);
			}
			else
				return touch;
		}
	}
