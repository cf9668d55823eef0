/*
 * A view that draws an arc clockwise from the top whose sweep, in degrees, is the last value
 * passed to setProgress; a negative value draws nothing.
 */
package com.lanvatia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆盘：按角度画出播放进度或录音音量，-1 时不画。
 */
public class VolumCircleButton extends View {

	private int progress = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public VolumCircleButton(Context context) {
		this(context, null);
	}

	public VolumCircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#FFF39C12"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
	}

	/**
	 * @param progress 角度0-360，-1 清除
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// invalidate makes the view redraw with the new sweep.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress < 0) {
			return;
		}
		// Inset by 3 px, half of the 6 px stroke, so the stroke is not clipped at the edges.
		oval.set(3, 3, getWidth() - 3, getHeight() - 3);
		// -90 starts at twelve o'clock; sweeps over 360 are capped, so 450 draws a full ring.
		canvas.drawArc(oval, -90, Math.min(progress, 360), false, paint);
	}
}
