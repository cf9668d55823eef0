/*
 * A Button driven by one progress number: setProgress sets its text and background color, and
 * onDraw paints a filled bar under the text while progress is between 1 and 99.
 */
package com.cloud.classroom.download.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvoza.pad.R;

/**
 * 产品操作按钮：进度0为空闲（显示idleText），1~99为下载中（显示百分比和进度条），
 * 100为完成，-1为失败；各状态颜色取自R.color.cpb_*_state_selector。
 */
public class CircularProgressButton extends Button {
	private String idleText = "";
	private int progress = 0;
	private GradientDrawable background = new GradientDrawable();
	private Paint progressPaint = new Paint();

	public CircularProgressButton(Context context) {
		this(context, null);
	}

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is in pixels, not scaled by screen density.
		background.setCornerRadius(8);
		setBackgroundDrawable(background);
		progressPaint.setColor(getResources().getColorStateList(R.color.cpb_complete_state_selector).getDefaultColor());
		// Text from the layout becomes the idle text.
		if (getText() != null) {
			idleText = getText().toString();
		}
		setProgress(0);
	}

	public void setIdleText(String idleText) {
		this.idleText = idleText;
		if (progress == 0) {
			setText(idleText);
		}
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// The idle selector also colors the in-progress range 1 to 99; any value above 100 counts
		// as complete.
		int color = R.color.cpb_idle_state_selector;
		if (progress == 0) {
			setText(idleText);
		} else if (progress >= 100) {
			setText("完成");
			color = R.color.cpb_complete_state_selector;
		} else if (progress < 0) {
			setText("失败");
			color = R.color.cpb_error_state_selector;
		} else {
			setText(progress + "%");
		}
		background.setColor(getResources().getColorStateList(color));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress > 0 && progress < 100) {
			// On a 200-pixel-wide button at 40 the bar ends at x 80; it is drawn before
			// super.onDraw so the text stays on top.
			canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
		}
		super.onDraw(canvas);
	}
}
