/*
 * Joins the inherited mPoints with cubic Bézier segments, so the chart line is smooth, and
 * replaces the point-circle drawing with an empty body.
 */
package com.landaren.headphone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

public class CurveChart extends DrawLineChart {

	public CurveChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public CurveChart(Context context) {
		super(context);
	}

	@Override
	public void DrawLine(Canvas canvas) {
		Path path = new Path();
		for (int i = 0; i < mPoints.length; i++) {
			Point point = mPoints[i];
			// The last point only ends the segment before it, so with fewer than two points the
			// path stays empty.
			if (i != mPoints.length - 1) {
				Point next = mPoints[i + 1];
				// Control points share the horizontal midpoint for a smooth curve
				final int midX = (point.x + next.x) / 2;
				Point c1 = new Point();
				Point c2 = new Point();
				c1.y = point.y;
				c1.x = midX;
				c2.y = next.y;
				c2.x = midX;
				if(i == 0){
					path.moveTo(point.x, point.y);
				}
				// For points (0,100) and (100,0) the control points are (50,100) and (50,0), so
				// the segment leaves and enters each point horizontally.
				path.cubicTo(c1.x, c1.y, c2.x, c2.y, next.x, next.y);
			}
		}
		canvas.drawPath(path, getBrokenLinePaint());
	}
	@Override
	public void DrawLineCircle(Canvas canvas) {
		
	}

	
}
