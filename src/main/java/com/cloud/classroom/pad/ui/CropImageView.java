/*
 * Shows an image fitted and centred in the view, lets the user drag it, and draws a fixed frame
 * over the middle with the crop size's aspect ratio. setDrawable sets the image and crop size and
 * resets the drag offset, and onTouchEvent accumulates that offset. onDraw and getCropImage both
 * place the image with imageRect and the frame with frameRect, so the saved bitmap matches what is
 * on screen.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪图片：图片按比例居中显示并可拖动，中间的裁剪框按裁剪尺寸的比例显示，
 * getCropImage返回框内部分，大小为裁剪尺寸。
 */
public class CropImageView extends View {
	private Drawable drawable;
	private int cropWidth;
	private int cropHeight;
	/**
	 * Drag offset in pixels, added to the centred image position and reset by setDrawable.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * Touch position from the previous event, used to turn each move into a delta.
	 */
	private float lastX;
	private float lastY;
	private Paint framePaint = new Paint();

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.parseColor("#ffff8a00"));
	}

	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		offsetX = 0;
		offsetY = 0;
		invalidate();
	}

	private boolean hasImage() {
		// Guards the divisions in imageRect and frameRect, which need a positive intrinsic size
		// and a positive crop size.
		return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && cropWidth > 0 && cropHeight > 0;
	}

	private Rect imageRect() {
		// Fits the whole image inside the view. For example, a 1000x800 view and a 2000x1000 image
		// give scale min(0.5, 0.8) = 0.5, which yields a 1000x500 rect at left 0, top 150 before
		// the offset is added.
		float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
		int width = (int) (drawable.getIntrinsicWidth() * scale);
		int height = (int) (drawable.getIntrinsicHeight() * scale);
		int left = (getWidth() - width) / 2 + (int) offsetX;
		int top = (getHeight() - height) / 2 + (int) offsetY;
		return new Rect(left, top, left + width, top + height);
	}

	private Rect frameRect() {
		// The frame is the largest rect with the crop ratio that fits within 80% of the view. For
		// example, a 1000x800 view and a 200x100 crop give scale min(4, 6.4) = 4, which yields an
		// 800x400 frame at left 100, top 200.
		float scale = Math.min(getWidth() * 0.8f / cropWidth, getHeight() * 0.8f / cropHeight);
		int width = (int) (cropWidth * scale);
		int height = (int) (cropHeight * scale);
		int left = (getWidth() - width) / 2;
		int top = (getHeight() - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!hasImage()) {
			return;
		}
		drawable.setBounds(imageRect());
		drawable.draw(canvas);
		canvas.drawRect(frameRect(), framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Only moves add to the offset; other events just record the position, so a new drag
			// does not jump from where the last one ended.
			offsetX += event.getX() - lastX;
			offsetY += event.getY() - lastY;
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/**
	 * 裁剪框内的图片，没有图片时返回null
	 */
	public Bitmap getCropImage() {
		if (!hasImage()) {
			return null;
		}
		Rect frame = frameRect();
		Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Maps the on-screen frame onto the output bitmap. With the 800x400 frame and 200x100 crop
		// above, the scale is 0.25, and the translate moves the frame's top-left corner to the
		// origin, so only the framed part lands in the bitmap.
		canvas.scale(cropWidth / (float) frame.width(), cropHeight / (float) frame.height());
		canvas.translate(-frame.left, -frame.top);
		drawable.setBounds(imageRect());
		drawable.draw(canvas);
		return bitmap;
	}
}
