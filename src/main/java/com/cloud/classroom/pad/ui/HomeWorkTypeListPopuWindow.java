/*
 * Shows a fixed menu of four homework types in a popup and reports a tap as an index from 0 to 3.
 * The window and the click wiring are built on the first show and again after each dismiss,
 * reusing one content view inflated in the constructor. onClick maps each row id to its index and
 * calls the listener if one is set; it does not close the window.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cloud.classroom.pad.R;

public class HomeWorkTypeListPopuWindow implements View.OnClickListener {
	private Context context;

	private LayoutInflater inflater;

	private View contentView;

	private PopupWindow popupWindow;

	private RelativeLayout layoutType0;

	private RelativeLayout layoutType1;

	private RelativeLayout layoutType2;

	private RelativeLayout layoutType3;

	private PopupWindow.OnDismissListener onDismissListener;

	/**
	 * May be null, and taps are then ignored.
	 */
	private HomeWorkTypeListPopuWindow$OnHomeWorkTypeListItemClickListener listener;

	public HomeWorkTypeListPopuWindow(Context context,
			HomeWorkTypeListPopuWindow$OnHomeWorkTypeListItemClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(this.context);

		contentView = inflater.inflate(R.layout.view_home_work_type_list_type,
				null);
	}

	private void initView() {
		layoutType0 = (RelativeLayout) contentView
				.findViewById(R.id.rl_homework_type_0);
		layoutType1 = (RelativeLayout) contentView
				.findViewById(R.id.rl_homework_type_1);
		layoutType2 = (RelativeLayout) contentView
				.findViewById(R.id.rl_homework_type_2);
		layoutType3 = (RelativeLayout) contentView
				.findViewById(R.id.rl_homework_type_3);
		layoutType0.setOnClickListener(this);
		layoutType1.setOnClickListener(this);
		layoutType2.setOnClickListener(this);
		layoutType3.setOnClickListener(this);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * Unlike the list popups, this window fills the parent in both directions instead of taking
	 * the anchor's width.
	 */
	public void initPupWindow() {
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		if (onDismissListener != null) {
			popupWindow.setOnDismissListener(onDismissListener);
		}
		ColorDrawable colorDrawable = new ColorDrawable(Color
				.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void show(View v) {
		if (popupWindow == null) {
			initPupWindow();
			initView();
		}
		// Each call shows the same window again below v, even if v differs from an earlier anchor.
		popupWindow.showAsDropDown(v);
	}

	/**
	 * Example: tapping rl_homework_type_2 sends index 2; any other id falls to default and is
	 * ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_homework_type_0:
			if (listener != null) {
				listener.onHomeWorkTypeListItemClick(0);
			}
			break;
		case R.id.rl_homework_type_1:
			if (listener != null) {
				listener.onHomeWorkTypeListItemClick(1);
			}
			break;
		case R.id.rl_homework_type_2:
			if (listener != null) {
				listener.onHomeWorkTypeListItemClick(2);
			}
			break;
		case R.id.rl_homework_type_3:
			if (listener != null) {
				listener.onHomeWorkTypeListItemClick(3);
			}
			break;

		default:
			break;
		}
	}
}
