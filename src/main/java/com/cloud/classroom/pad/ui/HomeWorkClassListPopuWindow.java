/*
 * Shows a drop-down list of classes or groups under an anchor view, fetching the list with a
 * GetGroupAndClass query when none is held. Which query runs depends on the constructor: the task
 * constructor leaves teacherId empty and queries by task and student, while the teacher
 * constructor queries by teacher, group and class. show builds the window on first use or after
 * dismiss, then either hands the cached list to the adapter or calls loadData, which hides the
 * list behind a loading view until onFinish arrives. A successful result is kept, so later shows
 * reuse it without querying.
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

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkClassListItemClickListener;

/**
 * 作业班级列表PopuWindow封装
 * 
 */
public class HomeWorkClassListPopuWindow implements
		GetGroupAndClass.GetGroupClassBeanListener {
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
	 * Cache of the last loaded or set list; null or empty makes show query again.
	 */
	private List<GroupAndClassBean> classInfoList = new ArrayList<GroupAndClassBean>();

	private HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener listener;

	/**
	 * Created lazily on the first load and reused; releaseAsyncTask cancels and drops it so the
	 * next load makes a new one.
	 */
	private GetGroupAndClass groupAndClassEntry;

	/**
	 * All ids default to empty, so the emptiness test in loadData picks the task query for the
	 * task constructor.
	 */
	private String taskId = "";
	private String teacherId = "";
	private String groupId = "";
	private String classId = "";
	private String studentId = "";

	/**
	 * 用于家庭作业选择班级列表
	 * 
	 * @param activity
	 * @param listener
	 * @param taskId     
	 *            为作业ID
	 */
	public HomeWorkClassListPopuWindow(Activity activity,
			HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener listener, String taskId,String studentId) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.taskId = taskId;
		this.studentId = studentId;

		inflater = LayoutInflater.from(this.activity);

		contentView = inflater.inflate(R.layout.view_home_work_type_list, null);
	}
	
	
	/**
	 * 用于家庭作业选择班级列表
	 * 
	 * @param activity
	 * @param listener
	 * @param teacherId
	 *            为老师ID
	 */
	public HomeWorkClassListPopuWindow(Activity activity,
			HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener listener, String teacherId,String groupId,String classId) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.teacherId = teacherId;
		this.groupId = groupId;
		this.classId = classId;

		inflater = LayoutInflater.from(this.activity);

		contentView = inflater.inflate(R.layout.view_home_work_type_list, null);
	}

	// 供列表点击监听使用
	public static List getClassInfoList(HomeWorkClassListPopuWindow window) {
		return window.classInfoList;
	}

	// 供列表点击监听使用
	public static HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener getListener(
			HomeWorkClassListPopuWindow window) {
		return window.listener;
	}

	private void initView() {
		loadingView = (LoadingCommonView) contentView
				.findViewById(R.id.loading_view_common_homeworktype);
		listView = (ListView) contentView.findViewById(R.id.lv_list);
		adapter = new HomeWorkTypeListAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeWorkClassListItemClickListener(
				this));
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
	 * Cancels only the pending query; closing the window still needs dismiss.
	 */
	public void releaseAsyncTask() {
		if (groupAndClassEntry != null) {
			groupAndClassEntry.cancelEntry();
			groupAndClassEntry = null;
		}
	}

	public void setClassInfoList(List<GroupAndClassBean> classInfoList) {
		this.classInfoList = classInfoList;
	}

	public void show(View v) {
		anchorView = v;
		if (popupWindow == null) {
			initPupWindow(anchorView.getWidth());
			initView();
		}
		// An empty successful result leaves the cache empty, so each show repeats the query until
		// classes come back.
		if (classInfoList == null || classInfoList.size() == 0) {
			loadData();
		} else {
			adapter.setClassInfoList(classInfoList);
		}
		popupWindow.showAsDropDown(anchorView);
	}

	private void loadData() {
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在查询，请稍后...");
		if (groupAndClassEntry == null) {
			groupAndClassEntry = new GetGroupAndClass(activity, this);
		}
		// Example: built with the teacher constructor and teacherId "T1", the teacher query runs;
		// built with the task constructor, teacherId stays empty and the task query runs with
		// taskId and studentId.
		if(TextUtils.isEmpty(teacherId)){
			groupAndClassEntry.getTaskClassGroupList(taskId, studentId);
		}else{
			groupAndClassEntry.getTeacherGroupClassInfo(teacherId, groupId, classId);
		}
		
	}

	@Override
	public void onFinish(String _state, String _descri,
			List<GroupAndClassBean> _groupAndClassBeanList) {
		// The list is shown again for every state, so a failed query leaves the previous or empty
		// list visible with only a toast.
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		// States other than "0", "-1" and "-2" only restore the list view, with no message and no
		// change to the data.
		if (_state.equals("-2")) {
			CommonUtils.showShortToast(activity, "没有查询到你的学生信息");
		}
		if (_state.equals("-1")) {
			CommonUtils.showShortToast(activity, _descri);
		}
		if (_state.equals("0")) {
			if (_groupAndClassBeanList != null) {
				// The fetched list replaces the cache, so the next show takes the else branch and
				// skips the query.
				classInfoList = _groupAndClassBeanList;
				adapter.setClassInfoList(classInfoList);
			}
		}
	}

}
