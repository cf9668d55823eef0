/*
 * Handles gestures on a friends-circle post's text: a single tap asks the click listener to open
 * the bound post, and a long press passes the bound view and text to the listener. The fields hold
 * whatever was last passed to setTextGestureListener, so one instance can serve different items.
 */
package com.cloud.classroom.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;

/**
 * 学习圈中文字的手势: 单击打开帖子详情, 长按复制文字。每次触摸前由 setTextGestureListener 绑定到被触摸的帖子。
 */
public class TextGestureListener extends GestureDetector.SimpleOnGestureListener {

	private View view;
	private FriendsCircleBaseListener$OnFriendsCircleClickListener listener;
	private String text;
	private FriendsCirclrBlogBean blogBean;

	public void setTextGestureListener(View view,
			FriendsCircleBaseListener$OnFriendsCircleClickListener listener, String text,
			FriendsCirclrBlogBean blogBean) {
		this.view = view;
		this.listener = listener;
		this.text = text;
		this.blogBean = blogBean;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims the gesture, so the detector goes on to report the tap or long
		// press that follows.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Nothing happens until both a listener and a post are bound; the tap is still consumed.
		if (listener != null && blogBean != null) {
			listener.OnFriendsCirclrBlogBeanDetail(blogBean);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Only the listener is checked; view and text are passed on as bound, even if null.
		if (listener != null) {
			listener.OnTextToClipboard(view, text);
		}
	}
}
