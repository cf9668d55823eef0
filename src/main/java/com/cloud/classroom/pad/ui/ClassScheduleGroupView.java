/*
 * Shows a floating copy of a dragged item that follows the finger across the screen and reports
 * where it was dropped. A caller first passes the start point, bitmap, item and size rectangle
 * through the five-argument createDragImage. The view's own touch handler then adds the image as a
 * separate window on ACTION_DOWN and moves it on ACTION_MOVE. On ACTION_UP it removes the image
 * and notifies the listener, and ACTION_CANCEL removes it without notifying. The window manager
 * and layout params are created once and shared by the add, move and remove steps.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloud.classroom.bean.DictionaryBean;

public class ClassScheduleGroupView extends FrameLayout implements View.OnTouchListener {
	
	private float startX;
	private float startY;
	private float stopX;
	private float stopY;
	private Bitmap dragBitmap;
	private DictionaryBean dragData;
	private Rect dragRect;
	private ImageView dragImageView;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams layoutParams = null;
	private ClassScheduleGroupView$OnClassScheduleDragImageListener dragImageListener;
	
	public ClassScheduleGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}
	
	public ClassScheduleGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
	}
	
	public ClassScheduleGroupView(Context context) {
		super(context);
		setOnTouchListener(this);
	}
	
	/**
	 * Builds the overlay window on touch down. The params are created once and reused.
	 * FLAG_NOT_TOUCHABLE keeps the overlay from taking touches, so events keep reaching this view.
	 * dragRect must already be set, because its size places the image.
	 */
	public void createDragImage() {
		if(layoutParams == null) {
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.alpha = 1.0f;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; 
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}
		// The image is offset up and left by the rectangle size: startX 300 with a 120-wide rect
		// gives x 180.
		layoutParams.x = (int) (startX - dragRect.width());
		layoutParams.y = (int) (startY - dragRect.height());
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(dragBitmap);
		if(windowManager == null) {
			windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		}
		windowManager.addView(dragImageView, layoutParams);
	}
	
	public void createDragImage(float startX, float startY, Bitmap dragBitmap, DictionaryBean data, Rect dragRect) {
		this.startX = startX;
		this.startY = startY;
		this.dragBitmap = dragBitmap;
		this.dragRect = dragRect;
		this.dragData = data;
		// Stores the drag state and runs this view's long-click handling; the overlay itself
		// appears only when onTouch sees ACTION_DOWN.
		performLongClick();
	}
	
	private void moveDragImage(float x, float y) {
		layoutParams.x = (int) (x - dragRect.width());
		layoutParams.y = (int) (y - dragRect.height());
		windowManager.updateViewLayout(dragImageView, layoutParams);
	}
	
	private void endDrag(float x, float y) {
		// The overlay is removed before the listener runs, and the listener gets raw screen
		// coordinates.
		removeDragImage();
		if(dragImageListener != null) {
			dragImageListener.onRemoveDragImage(x, y, dragData);
		}
	}
	
	private void removeDragImage() {
		// Clearing the field makes a second removal, such as a cancel after an up, do nothing.
		if(dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}
	
	public void setOnClassScheduleDragImageListener(ClassScheduleGroupView$OnClassScheduleDragImageListener listener) {
		this.dragImageListener = listener;
	}
	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				createDragImage();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Raw coordinates are screen-based, which matches the overlay window's top-left
				// placement; the int cast drops fractions.
				stopX = (int) event.getRawX();
				stopY = (int) event.getRawY();
				moveDragImage(stopX, stopY);
				break;
			}
			case MotionEvent.ACTION_UP: {
				endDrag(event.getRawX(), event.getRawY());
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				removeDragImage();
				break;
			}
			default: {
				break;
			}
		}
		// Returning true for every action keeps the rest of the gesture coming to this listener.
		return true;
	}

}
