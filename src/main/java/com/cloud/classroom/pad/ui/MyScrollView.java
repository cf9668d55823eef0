/*
 * ScrollView whose decision to intercept touch events also goes through a GestureDetector built
 * with ScrollGestureListener.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollGestureListener;

/**
 * 只拦截以纵向为主的滑动，横向滑动留给子控件
 */
public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when both ScrollView's own logic and the detector return true. Because
		// && short-circuits, the detector sees an event only after ScrollView has chosen to
		// intercept it.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
}
