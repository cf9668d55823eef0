/*
 * Draws a horizontal row of page-indicator dots centred in the view, with one dot drawn from the
 * selected image. Callers set the dot count and selected index through the invalidate methods,
 * which then redraw. The dot images are decoded on the first draw and kept. onMeasure records the
 * longer edge as the width used for centring.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import com.cloud.classroom.pad.R;

public class IndicationPointView extends View {
	private Context context;
	private Paint paint;
	private int pointSize = 0;
	private int pointCount = 0;
	private int selectedIndex = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;

	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;

	/**
	 * Decodes a raw resource stream into a bitmap; the stream is closed even if decoding fails,
	 * and close errors are ignored.
	 */
	private Bitmap loadBitmap(int id) {
		InputStream stream = context.getResources().openRawResource(id);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		try {
			return BitmapFactory.decodeStream(stream, null, opts);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	private void initPaint(Context c) {
		context = c;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// Dot radius in pixels; each dot is drawn pointSize*2 across.
		pointSize = context.getResources().getDimensionPixelOffset(R.dimen.indication_point_size);
	}

	public IndicationPointView(Context context) {
		super(context);
		initPaint(context);
	}

	public IndicationPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public IndicationPointView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public void invalidatePoint(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		invalidate();
	}

	public void invalidatePoint(int pointCount, int selectedIndex) {
		this.pointCount = pointCount;
		this.selectedIndex = selectedIndex;
		invalidate();
	}

	/**
	 * A width given here only lasts until the next onMeasure overwrites it.
	 */
	public void invalidatePointConfiguration(int selectedIndex, int viewWidth) {
		this.viewWidth = viewWidth;
		this.selectedIndex = selectedIndex;
		invalidate();
	}

	public void invalidatePointConfiguration(int pointCount, int selectedIndex,
			int viewWidth) {
		this.pointCount = pointCount;
		this.viewWidth = viewWidth;
		this.selectedIndex = selectedIndex;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both images are decoded before the count check, so even an empty indicator loads them
		// once.
		if (normalBitmap == null) {
			normalBitmap = loadBitmap(R.drawable.indication_point_normal);
		}
		if (selectedBitmap == null) {
			selectedBitmap = loadBitmap(R.drawable.indication_point_selected);
		}

		if (pointCount <= 0) {
			return;
		}

		// Each dot is pointSize*2 wide, and dots start pointSize*4 apart. With pointSize 5 and 3
		// dots, the span is 50 and startX = (viewWidth - 50) / 2.
		int boundWidth = pointSize * 2 * pointCount * 2 - pointSize * 2;
		// Dots are pointSize*2 tall and centred vertically on half the view height.
		int startPosY = viewHeight / 2 - pointSize;
		int endPosY = startPosY + pointSize * 2;
		int startPosX = (viewWidth - boundWidth) / 2;
		for (int i = 0; i < pointCount; i++) {
			RectF rect = new RectF(startPosX, startPosY, startPosX + pointSize
					* 2, endPosY);
			startPosX += pointSize * 4;
			// A selectedIndex outside 0..pointCount-1 leaves every dot in the normal image.
			if (i == selectedIndex) {
				canvas.drawBitmap(selectedBitmap, null, rect, paint);
			} else {
				canvas.drawBitmap(normalBitmap, null, rect, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();

		// The longer measured edge is always used as the width, so a 40 × 300 view lays dots out
		// along its 300 px edge. The measured size itself does not change.
		int biggerEdge = viewWidth > viewHeight ? viewWidth : viewHeight;
		int smallerEdge = viewWidth > viewHeight ? viewHeight : viewWidth;

		viewWidth = biggerEdge;
		viewHeight = smallerEdge;
	}
}
