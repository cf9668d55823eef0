/*
 * Lets the user pick message receivers. It loads the groups for the current receiver role through
 * GetGroupAndClass, draws one tab per group, and hands a tab listener this fragment so it can
 * reach the grid adapter and tab views through the static accessors. Results are cached per role
 * in groupClassMap, but only teachers read that cache back. Every loaded student is also kept in
 * allStudents, whose checked flags give the semicolon-joined id string read by the notification
 * manager. Teachers can switch the role between parent and student, while parents always address
 * teachers and all other users address students.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter.OnSelectStudentHomeWorkInfoListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClassTabClickListener;
import unnamed.ReceiverTypeRadioListener;

/*******
 * 功能：选择通讯消息的收件人
 */
public class NotificationSelectReceieveFragment extends BaseFragment implements GetGroupClassBeanListener,
		OnSelectStudentHomeWorkInfoListener {

	private LinearLayout groupContainer;
	private RadioGroup roleRadioGroup;
	private LoadingCommonView loadingView;
	private GridView studentGrid;

	/**
	 * The empty default is replaced in initViews before the first load, so every query carries a
	 * real role.
	 */
	private String userRole = "";// 收件人角色：家长、教师或学生
	private GetGroupAndClass groupClassLoader;
	/**
	 * Maps a role to its last successful group list; a missing key means that role has not been
	 * loaded yet.
	 */
	private HashMap<String, List<GroupAndClassBean>> groupClassMap = new HashMap<String, List<GroupAndClassBean>>();
	/**
	 * Teachers reassign this from groupClassMap, which can leave it null. For other users it is
	 * cleared in initViews and never filled, so each of their loads goes to the server.
	 */
	private List<GroupAndClassBean> currentGroups = new ArrayList<GroupAndClassBean>();
	private ArrayList<StudentHomeWorkInfo> allStudents = new ArrayList<StudentHomeWorkInfo>();
	private HomeWorkClassStudentGridAdapter studentAdapter;
	private LayoutInflater layoutInflater;
	/**
	 * The name and count lists are parallel: index i in both belongs to the same group tab, and
	 * showGroups rebuilds them together.
	 */
	private List<TextView> groupNameViews = new ArrayList<TextView>();
	private List<TextView> groupCountViews = new ArrayList<TextView>();

	public static NotificationSelectReceieveFragment newInstance() {
		NotificationSelectReceieveFragment fragment = new NotificationSelectReceieveFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	// 以下静态方法供角色单选组和班级标签监听器访问
	public static String getUserRole(NotificationSelectReceieveFragment fragment) {
		return fragment.userRole;
	}

	public static void setUserRole(NotificationSelectReceieveFragment fragment, String role) {
		fragment.userRole = role;
	}

	public static void requestLoadGroupClasses(NotificationSelectReceieveFragment fragment) {
		fragment.loadGroupClasses();
	}

	public static List<TextView> getGroupNameViews(NotificationSelectReceieveFragment fragment) {
		return fragment.groupNameViews;
	}

	public static HomeWorkClassStudentGridAdapter getStudentAdapter(NotificationSelectReceieveFragment fragment) {
		return fragment.studentAdapter;
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	/**
	 * Cancels any running query and drops the loader, so the next loadGroupClasses creates a new
	 * one.
	 */
	public void releaseAsyncTask() {
		if (groupClassLoader != null) {
			groupClassLoader.cancelEntry();
			groupClassLoader = null;
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewMainFragment = inflater.inflate(R.layout.fragment_receivebox_select_shift, container, false);
		// The inflater is kept so createGroupItem can build tab items later.
		layoutInflater = inflater;
		initViews(viewMainFragment);
		// This runs after initViews, so it can hide the role group that initViews showed for a
		// teacher. That happens when the user id is non-empty and CommonUtils.isYPSXUserType
		// holds.
		updateRoleVisibility();
		return viewMainFragment;
	}

	private void initViews(View viewMainFragment) {
		roleRadioGroup = (RadioGroup) viewMainFragment.findViewById(R.id.roleTypeRadioGroup);
		loadingView = (LoadingCommonView) viewMainFragment.findViewById(R.id.ClassStundentLoadingCommonView);
		groupContainer = (LinearLayout) viewMainFragment.findViewById(R.id.classTabHost);
		studentGrid = (GridView) viewMainFragment.findViewById(R.id.studentGridView);

		studentAdapter = new HomeWorkClassStudentGridAdapter(getActivity());
		studentAdapter.setOnSelectStudentHomeWorkInfoListener(this);
		studentGrid.setAdapter(studentAdapter);
		roleRadioGroup.setOnCheckedChangeListener(new ReceiverTypeRadioListener(this));
		UserModule user = getUserModule();
		// getUserType must be non-null here and in every later comparison, since equals is called
		// on it.
		if (user.getUserType().equals(UserBeanFactory.Teacher)) {
			roleRadioGroup.setVisibility(View.VISIBLE);
		} else {
			roleRadioGroup.setVisibility(View.GONE);
		}

		if (user.getUserType().equals(UserBeanFactory.Parent)) {
			currentGroups.clear();
			userRole = UserBeanFactory.Teacher;
		} else {
			currentGroups.clear();
			userRole = UserBeanFactory.Student;
		}
		// Loading starts as soon as the view is built, with the default role chosen just above.
		loadGroupClasses();
	}

	private void updateRoleVisibility() {
		UserModule userModule = getUserModule();
		if (!TextUtils.isEmpty(userModule.getUserId())) {
			if (CommonUtils.isYPSXUserType(userModule)) {
				roleRadioGroup.setVisibility(View.GONE);
			}
		}
	}

	private void loadGroupClasses() {
		if (groupClassLoader == null) {
			groupClassLoader = new GetGroupAndClass(getActivity(), this);
		}
		loadingView.setVisibility(View.VISIBLE);
		UserModule user = getUserModule();
		if (user.getUserType().equals(UserBeanFactory.Parent)) {
			loadingView.setLoadingState("正在查询孩子的教师信息，请稍后...");
		} else if (user.getUserType().equals(UserBeanFactory.Student)) {
			loadingView.setLoadingState("正在查询教师信息，请稍后...");
		} else if (user.getUserType().equals(UserBeanFactory.Teacher)) {
			if (userRole.equals(UserBeanFactory.Parent)) {
				loadingView.setLoadingState("正在查询学生的家长信息，请稍后...");
			} else if (userRole.equals(UserBeanFactory.Student)) {
				loadingView.setLoadingState("正在查询学生信息，请稍后...");
			}
			// Example: a teacher picks the parent role for the first time, the map has no such
			// key, currentGroups becomes null and a request is sent. Returning to the student role
			// after it loaded finds the cached list, hides the loading view and redraws the tabs
			// without a request.
			currentGroups = groupClassMap.get(userRole);
		}
		if (currentGroups == null || currentGroups.size() == 0) {
			groupClassLoader.getNotificaitonGroupClassInfo(user.getUserId(), user.getUserType(), userRole);
		} else {
			loadingView.setVisibility(View.GONE);
			showGroups(currentGroups);
		}
	}

	@Override
	public void onFinish(String errorCode, String msg, List<GroupAndClassBean> result) {
		UserModule user = getUserModule();
		// Codes are matched independently: "-2" shows the per-role no-data text, "-1" shows msg in
		// the view and a toast, and "0" is success. Any other code changes nothing, and errorCode
		// must be non-null.
		if (errorCode.equals("-2")) {
			loadingView.setVisibility(View.VISIBLE);
			if (user.getUserType().equals(UserBeanFactory.Parent)) {
				loadingView.setNodataState(-1, "没有查询到孩子的教师信息");
			} else if (user.getUserType().equals(UserBeanFactory.Student)) {
				loadingView.setNodataState(-1, "没有查询到教师信息");
			} else if (user.getUserType().equals(UserBeanFactory.Teacher)) {
				if (userRole.equals(UserBeanFactory.Parent)) {
					loadingView.setNodataState(-1, "没有查询到学生的家长信息");
				} else if (userRole.equals(UserBeanFactory.Student)) {
					loadingView.setNodataState(-1, "没有查询到学生信息");
				}
			}
		}

		if (errorCode.equals("-1")) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, msg);
			CommonUtils.showShortToast(getActivity(), msg);
		}

		if (errorCode.equals("0")) {
			if (result != null) {
				loadingView.setVisibility(View.GONE);
				// put returns the role's previous list, whose students are removed (by equals)
				// before the new ones are added, so reloading a role does not pile up copies of
				// its own students.
				List<GroupAndClassBean> oldGroups = groupClassMap.put(userRole, result);
				if (oldGroups != null) {
					for (GroupAndClassBean oldGroup : oldGroups) {
						allStudents.removeAll(oldGroup.getUserBeanList());
					}
				}
				for (GroupAndClassBean groupAndClassBean : result) {
					// Students from the latest result of each role pile up here; getReceieveStudentIds
					// reads their checked flags, so checks made under any role count.
					allStudents.addAll(groupAndClassBean.getUserBeanList());
				}
				showGroups(result);
			} else {
				// A null result with code "0" only shows a toast; the loading view stays as it
				// was.
				CommonUtils.showShortToast(getActivity(), "没有查询信息失败");
			}
		}
	}

	private void showGroups(List<GroupAndClassBean> result) {
		// The parallel lists and old tabs are cleared together so the indices match the new
		// result.
		if (groupContainer != null) {
			groupNameViews.clear();
			groupCountViews.clear();
			groupContainer.removeAllViews();
		}
		// An empty list leaves no tabs and clicks nothing, so the grid keeps whatever it showed
		// before.
		if (result.size() > 0) {
			for (GroupAndClassBean groupBean : result) {
				FrameLayout itemLayout = createGroupItem();
				TextView groupNameView = (TextView) itemLayout.findViewById(R.id.studentGroupNameView);
				groupNameView.setTag(groupBean);
				TextView checkedCountView = (TextView) itemLayout.findViewById(R.id.studentGroupCountView);
				checkedCountView.setTag(groupBean);
				groupNameView.setTextColor(Color.parseColor("#616767"));
				groupNameView.setBackgroundResource(R.drawable.notification_clazz_button);
				groupNameView.setText(groupBean.showName());
				groupContainer.addView(itemLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				groupNameViews.add(groupNameView);
				groupCountViews.add(checkedCountView);
				groupNameView.setOnClickListener(new ClassTabClickListener(this));
			}
			// The first tab is clicked programmatically so its students appear without user
			// action.
			groupNameViews.get(0).performClick();
		}
	}

	private FrameLayout createGroupItem() {
		// Inflated without a parent; layout params are supplied when addView attaches the item.
		return (FrameLayout) layoutInflater.inflate(R.layout.notification_student_group_item, null, false);
	}

	@Override
	public void onSelectStudentHomeWorkInfo() {
		// Each tab's badge counts checked students in its own group. For example, a group of 3
		// with 2 checked shows "2", and with none checked the badge turns INVISIBLE, keeping its
		// space.
		if (groupCountViews != null) {
			for (TextView countView : groupCountViews) {
				GroupAndClassBean groupBean = (GroupAndClassBean) countView.getTag();
				int count = 0;
				for (StudentHomeWorkInfo info : groupBean.getUserBeanList()) {
					if (info.isChecked()) {
						count++;
					}
				}
				if (count > 0) {
					countView.setVisibility(View.VISIBLE);
					countView.setText(count + "");
				} else {
					countView.setVisibility(View.INVISIBLE);
					countView.setText("");
				}
			}
		}
	}

	/**
	 * Ids are joined with a trailing semicolon: checked ids a and b give "a;b;", and nothing
	 * checked gives "".
	 */
	public String getReceieveStudentIds() {
		String receieveStudentIds = "";
		for (StudentHomeWorkInfo studentInfo : allStudents) {
			if (studentInfo.isChecked()) {
				receieveStudentIds = receieveStudentIds + studentInfo.getUserId() + ";";
			}
		}
		return receieveStudentIds;
	}
}
