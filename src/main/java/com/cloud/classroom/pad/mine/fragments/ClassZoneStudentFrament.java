/*
 * Lists the teacher's classes and groups on the left and the members of the selected one in a
 * grid. Loading the class list automatically selects the first entry, which then fetches its
 * students. A non-empty group id means group members are fetched; otherwise the whole class is
 * fetched. Each list has its own loading view, showing progress, no-data or error states with a
 * retry click. Static accessors let the helper click and refresh listeners read and drive the
 * fragment's state.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetClassAllStudent;
import com.cloud.classroom.entry.GetClassAllStudent.GetClassAllStudentListener;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ClassZoneStudentGridAdapter;
import com.cloud.classroom.pad.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.ClassZoneStudentRefreshListener;
import unnamed.ClassZoneStudentLoadListener;
import unnamed.ClassZoneClassItemClickListener;
import unnamed.ClassZoneStudentItemClickListener;

/**
 * 班级空间学生列表
 * 
 */
public class ClassZoneStudentFrament extends BaseFragment implements GetClassAllStudent.GetClassAllStudentListener , GetGroupAndClass.GetGroupClassBeanListener{

	/** 班级 */
	private ListView classListView;

	/** 学生 */
	private GridView studentGridView;

	/** 班级列表数据 */
	private HomeWorkTypeListAdapter classListAdapter;

	private ClassZoneStudentGridAdapter studentGridAdapter;

	/** 班级请求实体类 */
	private GetGroupAndClass groupClassRequest;

	/** 班级成员请求实体类 */
	private GetClassAllStudent classStudentRequest;

	/** 班级数据加载框 */
	private LoadingCommonView groupLoadingView;

	/** 班级成员加载框 */
	private LoadingCommonView studentLoadingView;

	/**
	 * Both start empty and are overwritten on each class selection.
	 */
	private String selectedClassId = "";
	private String selectedGroupId = "";

	/**
	 * Set by the host through setOnZoneStudentListItemListener; helper listeners read it through
	 * getItemListener.
	 */
	private ClassZoneStudentFrament$OnZoneStudentListItemListener itemListener;
	
	private GroupAndClassBean selectedClass;
	
	public static GroupAndClassBean getSelectedClass(ClassZoneStudentFrament fragment){
		return fragment.selectedClass;
	}

	public static HomeWorkTypeListAdapter getClassListAdapter(
			ClassZoneStudentFrament fragment) {
		return fragment.classListAdapter;
	}

	/**
	 * Passes the user id and two empty strings; the request entry is reused once created, and the
	 * answer comes back in the three-argument onFinish.
	 */
	private void requestGroupClasses() {
		if (groupClassRequest == null) {
			groupClassRequest = new GetGroupAndClass(getActivity(), this);
		}
		groupLoadingView.setVisibility(View.VISIBLE);
		groupLoadingView.setLoadingState("正在查询，请稍后...");
		UserModule userBean = getUserModule();
		groupClassRequest.getTeacherGroupClassInfo(userBean.getUserId(), "", "");
	}

	/**
	 * Static entry that lets other classes rerun the class-list request.
	 */
	public static void reloadGroupClasses(ClassZoneStudentFrament fragment) {
		fragment.requestGroupClasses();
	}

	public static ClassZoneStudentGridAdapter getStudentGridAdapter(
			ClassZoneStudentFrament fragment) {
		return fragment.studentGridAdapter;
	}

	public static String getSelectedClassId(ClassZoneStudentFrament fragment) {
		return fragment.selectedClassId;
	}

	public static String getSelectedGroupId(ClassZoneStudentFrament fragment) {
		return fragment.selectedGroupId;
	}

	public static ClassZoneStudentFrament$OnZoneStudentListItemListener getItemListener(
			ClassZoneStudentFrament fragment) {
		return fragment.itemListener;
	}

	public static ClassZoneStudentFrament newInstance() {
		ClassZoneStudentFrament fragment = new ClassZoneStudentFrament();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * A null group id becomes "" and falls through to the class query: group "" with class "c1"
	 * fetches class c1, while any non-empty group id wins over the class id. No loading state is
	 * shown here.
	 */
	public void getZoneSudent(String classId, String groupId) {
		if (classStudentRequest == null) {
			classStudentRequest = new GetClassAllStudent(getActivity(), this);
		}
		groupId = CommonUtils.nullToString(groupId);
		if (!groupId.equals("")) {
			classStudentRequest.getClassGroupStudent(groupId);
		} else {
			classStudentRequest.getClassStudent(classId);
		}
	}

	/**
	 * Starts the class-list request, then attaches adapters and item-click listeners to both
	 * lists.
	 */
	public void initView() {
		requestGroupClasses();
		classListAdapter = new HomeWorkTypeListAdapter(getActivity());
		classListView.setAdapter(classListAdapter);
		classListView
				.setOnItemClickListener(new ClassZoneClassItemClickListener(this));

		studentGridAdapter = new ClassZoneStudentGridAdapter(getActivity());
		studentGridView.setAdapter(studentGridAdapter);
		studentGridView
				.setOnItemClickListener(new ClassZoneStudentItemClickListener(this));
	}

	/**
	 * The student loading view is hidden first and shown again only for "-2" (no students) or "-1"
	 * (error). On those statuses the grid keeps whatever students it showed before.
	 */
	@Override
	public void onClassAllStudentFinish(String status, String prompt, List<ClassStudentBean> beans) {
		studentLoadingView.setVisibility(View.GONE);
		if (status.equals("-2")) {
			studentLoadingView.setVisibility(View.VISIBLE);
			studentLoadingView.setNodataState(-1, "该班级内没有学生");
		}
		if (status.equals("-1")) {
			studentLoadingView.setVisibility(View.VISIBLE);
			studentLoadingView.setErrorState(-1, prompt);
		}
		if (status.equals("0")) {
			if (beans != null) {
				studentGridAdapter.setDataList(beans);
			}
		}
	}

	/**
	 * Stores the selection before the request so the static accessors return the class whose
	 * students are loading.
	 */
	public void onClassListItem(GroupAndClassBean bean) {
		selectedClass = bean;
		selectedGroupId = bean.getGroupId();
		selectedClassId = bean.getClassId();
		getZoneSudent(selectedClassId, selectedGroupId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class_zone_student,
				container, false);
		classListView = (ListView) view
				.findViewById(R.id.v_class_zone_class_list);
		groupLoadingView = (LoadingCommonView) view
				.findViewById(R.id.v_group_loading);
		groupLoadingView
				.setErrorLayoutClick(new ClassZoneStudentRefreshListener(this));
		studentLoadingView = (LoadingCommonView) view
				.findViewById(R.id.v_student_loading);
		studentLoadingView.setErrorLayoutClick(new ClassZoneStudentLoadListener(this));
		studentGridView = (GridView) view
				.findViewById(R.id.v_class_zone_student_grid);
		initView();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Same pattern as the student result: no data or error shows the loading view's state, and "0"
	 * with a list fills the class list.
	 */
	@Override
	public void onFinish(String status, String prompt, List<GroupAndClassBean> list) {
		groupLoadingView.setVisibility(View.GONE);
		if (status.equals("-2")) {
			groupLoadingView.setVisibility(View.VISIBLE);
			groupLoadingView.setNodataState(-1, "没有查询到您的班级信息");
		}
		if (status.equals("-1")) {
			groupLoadingView.setVisibility(View.VISIBLE);
			groupLoadingView.setErrorState(-1, prompt);
		}
		if (status.equals("0")) {
			if (list != null) {
				setGroupAndClassBeanData(list);
			}
		}
	}

	@Override
	public void onReceiver(Intent arg0) {

	};

	/**
	 * Cancels both requests and drops them, so the next query creates fresh entries.
	 */
	public void releaseAsyncTask() {
		if (groupClassRequest != null) {
			groupClassRequest.cancelEntry();
			groupClassRequest = null;
		}
		if (classStudentRequest != null) {
			classStudentRequest.cancelEntry();
			classStudentRequest = null;
		}
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Selecting item 0 right after filling the adapter makes the first class's students load
	 * without a tap.
	 */
	public void setGroupAndClassBeanData(List<GroupAndClassBean> list) {
		classListAdapter.setClassInfoList(list);
		GroupAndClassBean bean = classListAdapter.getClassInfoList(0);
		onClassListItem(bean);
	}

	public void setOnZoneStudentListItemListener(
			ClassZoneStudentFrament$OnZoneStudentListItemListener itemListener) {
		this.itemListener = itemListener;
	}
}
