/*
 * TextView that also draws the current HH:mm time at its bottom-right corner. A Timer created on
 * attach and cancelled on detach runs HandlerTimerTask every 60 seconds, after a first delay of 60
 * seconds. The handler invalidates the view on the main thread, and each redraw formats the time
 * afresh.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import unnamed.HandlerTimerTask;

/**
 * 文本阅读页：正文之外在右下角显示当前时间，每分钟由计时器刷新一次
 */
public class TxtReadView extends TextView {
	private Timer timer;
	private Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Bound to the main looper so invalidate runs on the UI thread; any message triggers a redraw.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			invalidate();
			return true;
		}
	});

	public TxtReadView(Context context) {
		this(context, null);
	}

	public TxtReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		timePaint.setColor(Color.parseColor("#ff888888"));
		// Set to 80% of the body text size at construction, so later text size changes are not
		// followed.
		timePaint.setTextSize(getTextSize() * 0.8f);
		timePaint.setTextAlign(Paint.Align.RIGHT);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timer = new Timer();
		// A new Timer is created on each attach, and detach cancels it, so re-attaching does not
		// leave two timers running.
		timer.schedule(new HandlerTimerTask(this, handler), 60 * 1000, 60 * 1000);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String time = new SimpleDateFormat("HH:mm").format(new Date());
		// Drawn right-aligned at the right padding edge; subtracting the descent keeps descenders
		// inside the view.
		canvas.drawText(time, getWidth() - getPaddingRight(), getHeight() - timePaint.descent(), timePaint);
	}
}
