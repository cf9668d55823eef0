/*
 * Shows a drop-down list of subjects for one student under an anchor view, querying
 * GetDisciplineCodeGroupByStu by userId when no list is held. show builds the window on first use
 * or after dismiss, then either passes the cached list to the adapter or runs loadData, which
 * swaps in a loading view until onQueryDicGroupByStu returns. A successful result is rebuilt by
 * fillDisciplineList with a leading "全部" entry and kept for later shows. setUserId clears this
 * cache when the student changes, so the next show queries again.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu;
import com.cloud.classroom.entry.GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkDisciplineListItemClickListener;

/**
 * 家庭作业科目列表PopuWindow封装
 * 
 */
public class HomeWorkDisciplineListPopuWindow implements
		GetDisciplineCodeGroupByStu.GetDisciplineCodeGroupByStuListener {
	private Activity activity;

	private LayoutInflater inflater;

	private View contentView;

	private PopupWindow popupWindow;

	private ListView listView;

	private LoadingCommonView loadingView;

	private View anchorView;

	private PopupWindow.OnDismissListener onDismissListener;

	private HomeWorkTypeListAdapter adapter;

	/**
	 * One list object serves the cache check in show, fillDisciplineList and setUserId; the latter
	 * two clear this same object, even when it is a list passed to setDisciplineInfoList.
	 */
	private List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList = new ArrayList<DisciplineCodeGroupBean.DisciplineCodeGroupData>();

	private HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener listener;

	private String userId = "";

	private GetDisciplineCodeGroupByStu disciplineEntry;

	public HomeWorkDisciplineListPopuWindow(Activity activity,
			HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener listener, String userId) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.userId = userId;
		inflater = LayoutInflater.from(this.activity);

		contentView = inflater.inflate(R.layout.view_home_work_type_list, null);
	}

	// 供列表点击监听使用
	public static List getDisciplineInfoList(HomeWorkDisciplineListPopuWindow window) {
		return window.disciplineInfoList;
	}

	// 供列表点击监听使用
	public static HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener getListener(
			HomeWorkDisciplineListPopuWindow window) {
		return window.listener;
	}

	private void initView() {
		loadingView = (LoadingCommonView) contentView
				.findViewById(R.id.loading_view_common_homeworktype);
		listView = (ListView) contentView.findViewById(R.id.lv_list);
		adapter = new HomeWorkTypeListAdapter(activity);
		listView.setAdapter(adapter);
		listView
				.setOnItemClickListener(new HomeWorkDisciplineListItemClickListener(
						this));
	}

	/**
	 * Clearing first keeps repeated results from piling up. Example: three subjects from the
	 * server give a four-item list whose index 0 is the "全部" entry, which carries only a name.
	 */
	private void fillDisciplineList(DisciplineCodeGroupBean codeGroupBean) {
		disciplineInfoList.clear();
		DisciplineCodeGroupBean.DisciplineCodeGroupData allDicItem = new DisciplineCodeGroupBean.DisciplineCodeGroupData();
		allDicItem.setDisciplineName("全部");
		disciplineInfoList.add(allDicItem);
		for (DisciplineCodeGroupBean.DisciplineCodeGroupData item : codeGroupBean
				.getDisciplineCodeGroupData()) {
			disciplineInfoList.add(item);
		}
	}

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
		ColorDrawable colorDrawable = new ColorDrawable(Color
				.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	/**
	 * Only cancels the pending query; the window stays open until dismiss.
	 */
	public void releaseAsyncTask() {
		if (disciplineEntry != null) {
			disciplineEntry.cancelEntry();
			disciplineEntry = null;
		}
	}

	public void setDisciplineInfoList(
			List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList) {
		this.disciplineInfoList = disciplineInfoList;
	}

	/**
	 * 设置学生ID之后才能进行查询
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {
		// Empty ids are ignored, so the current id and cache stay as they are.
		if (!TextUtils.isEmpty(userId)) {
			// With no id yet, the new one is stored and any cached list is kept.
			if (TextUtils.isEmpty(this.userId)) {
				this.userId = userId;
			} else {
				// Example: going from "A" to "B" clears the cache, so the next show queries for
				// "B"; setting "A" again while it is current keeps the list.
				if (!userId.equals(this.userId)) {
					this.userId = userId;
					disciplineInfoList.clear();
				}
			}
		}
	}

	public void show(View v) {
		anchorView = v;
		if (popupWindow == null) {
			initPupWindow(anchorView.getWidth());
			initView();
		}
		// After any successful load the list holds at least the "全部" item, so even an empty server
		// result counts as cached and is not queried again.
		if (disciplineInfoList == null || disciplineInfoList.size() == 0) {
			loadData();
		} else {
			adapter.setDisciplineInfoList(disciplineInfoList);
		}
		popupWindow.showAsDropDown(anchorView);
	}

	private void loadData() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在查询，请稍后...");
		// The query object is created once and reused across loads until releaseAsyncTask drops
		// it.
		if (disciplineEntry == null) {
			disciplineEntry = new GetDisciplineCodeGroupByStu(activity, this);
		}
		disciplineEntry.queryDicGroupByStu(userId);
	}

	@Override
	public void onQueryDicGroupByStu(String _state, String _descri,
			DisciplineCodeGroupBean _disciplineCodeGroupBean) {
		// Every state restores the list view; on failure the old or empty list stays with just a
		// toast, and unknown states show nothing.
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		if (_state.equals("-2")) {
			CommonUtils.showShortToast(activity, "没有查询信息");
		}
		if (_state.equals("-1")) {
			CommonUtils.showShortToast(activity, _descri);
		}
		if (_state.equals("0")) {
			if (_disciplineCodeGroupBean != null) {
				fillDisciplineList(_disciplineCodeGroupBean);
				adapter.setDisciplineInfoList(disciplineInfoList);
			}
		}
	}
}
