/*
 * Shows a drop-down list of children under an anchor view, using a list the caller supplies and
 * loading nothing itself. The caller sets the list with setStudentsInfoList and then calls show.
 * The first show, and the first show after each dismiss, builds a PopupWindow as wide as the
 * anchor and binds a new adapter and item-click handler to the one content view inflated in the
 * constructor. That handler is constructed with this window, and the static accessors expose the
 * list and the callback.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkChildListItemClickListener;

/**
 * 家庭作业子女列表PopuWindow封装
 * 
 */
public class HomeWorkChildListPopuWindow {
	private Context context;

	private LayoutInflater inflater;

	private View contentView;

	private PopupWindow popupWindow;

	private ListView listView;

	private View anchorView;

	private PopupWindow.OnDismissListener onDismissListener;

	private HomeWorkTypeListAdapter adapter;

	/**
	 * Starts empty so show works before any list is set; setStudentsInfoList may replace it with
	 * the caller's own list object or with null.
	 */
	private List<UserModule.StudentsInfo> studentsInfoList = new ArrayList<UserModule.StudentsInfo>();

	private HomeWorkChildListPopuWindow$OnHomeWorkChildListItemClickListener listener;

	public HomeWorkChildListPopuWindow(Context context,
			HomeWorkChildListPopuWindow$OnHomeWorkChildListItemClickListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(this.context);

		contentView = inflater.inflate(R.layout.view_home_work_type_list, null);
	}

	// 供列表点击监听使用
	public static List getStudentsInfoList(HomeWorkChildListPopuWindow window) {
		// Returns whatever list is held now, which is the caller's object itself if one was set
		// through setStudentsInfoList.
		return window.studentsInfoList;
	}

	// 供列表点击监听使用
	public static HomeWorkChildListPopuWindow$OnHomeWorkChildListItemClickListener getListener(
			HomeWorkChildListPopuWindow window) {
		return window.listener;
	}

	private void initView() {
		listView = (ListView) contentView.findViewById(R.id.lv_list);
		adapter = new HomeWorkTypeListAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeWorkChildListItemClickListener(
				this));
	}

	/**
	 * Nulling the window makes the next show rebuild it and run initView again.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public void initPupWindow(int width) {
		popupWindow = new PopupWindow(contentView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (onDismissListener != null) {
			popupWindow.setOnDismissListener(onDismissListener);
		}
		// A background drawable, here fully transparent, is needed so that with
		// setOutsideTouchable a touch outside the window closes it.
		ColorDrawable colorDrawable = new ColorDrawable(Color
				.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void releaseAsyncTask() {
		dismiss();
	}

	public void setStudentsInfoList(List<UserModule.StudentsInfo> studentsInfoList) {
		this.studentsInfoList = studentsInfoList;
	}

	public void show(View v) {
		anchorView = v;
		if (popupWindow == null) {
			// The anchor's width is read only when the window is built, so a later anchor of
			// another width keeps the old width until dismiss.
			initPupWindow(anchorView.getWidth());
			initView();
		}
		// A null list is swapped for an empty one so the adapter always receives a list.
		if (studentsInfoList == null)
			studentsInfoList = new ArrayList<UserModule.StudentsInfo>();
		adapter.setChilderList(studentsInfoList);
		popupWindow.showAsDropDown(anchorView);
	}

}
