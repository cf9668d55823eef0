/*
 * Draws a circular progress ring: a grey full circle, then a green arc covering progress over max.
 * The percentage is drawn in white at the centre. The drawing size is captured once, on the first
 * onSizeChanged.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
	private int max = 100;
	private int progress = 100;
	private int backgroundStrokeWidth = 10;
	private int progressStrokeWidth = 10;
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Cleared after the first size change, so later resizes keep the first width and height.
	 */
	private boolean sizeUnset = true;
	private RectF arcBounds = new RectF();
	private Paint paint = new Paint();
	
	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float startAngle = -90;
		float sweepAngle = 0;
		// The diameter is the smaller side. The ring is centred both vertically and horizontally.
		float diameter = viewWidth >= viewHeight ? viewHeight : viewWidth;
		float top = (viewHeight - diameter) / 2.0f ;
		float left = (viewWidth - diameter) / 2.0f ;
		paint.setAntiAlias(true);	//消除锯齿  
		paint.setColor(Color.parseColor("#808080"));
		canvas.drawColor(Color.TRANSPARENT);

		// Draw background
		paint.setStrokeWidth(backgroundStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// Bounds are inset by half the progress stroke so the stroke stays inside the square. A
		// 100 by 80 view with stroke 10 gives diameter 80 and bounds 15, 5, 85, 75.
		arcBounds.left = progressStrokeWidth / 2 + left;
		arcBounds.top = progressStrokeWidth / 2 + top;
		arcBounds.right = diameter + left - progressStrokeWidth / 2;
		arcBounds.bottom = diameter + top - progressStrokeWidth / 2;
		canvas.drawArc(arcBounds, startAngle, 360, false, paint);

		// Draw progress
		paint.setColor(Color.parseColor("#26b960"));
		paint.setStrokeWidth(progressStrokeWidth);
		// 25 of 100 sweeps 90 degrees, clockwise from twelve o'clock, since the start angle is
		// -90.
		sweepAngle = ((float)progress / ((float)max)) * 360;
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
		String progressString = progress + "%";
		paint.setTextSize(viewHeight * 0.2f);
		paint.setStyle(Paint.Style.FILL);  
		int textWidth = (int) paint.measureText(progressString,0,progressString.length()); 
        
        paint.setColor(Color.parseColor("#ffffff"));  

		
		// Text size is a fifth of the height. Lowering the baseline by 0.4 of the text size
		// roughly centres the digits vertically.
		canvas.drawText(progressString, (viewWidth / 2.0f) - textWidth / 2.0f, (viewHeight / 2.0f) + (paint.getTextSize() * 0.4f), paint); 
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(sizeUnset){
			viewWidth = w;
			viewHeight = h;
			sizeUnset = false;
		}
	}
	
	public void setProgress(int progress){
		this.progress = progress;
		invalidate();
	}

	/**
	 * postInvalidate may be called off the UI thread, unlike the invalidate used in setProgress.
	 */
	public void setProgressNotInUiThread(int progress) {
	    this.progress = progress;
	    postInvalidate();
	}
}
