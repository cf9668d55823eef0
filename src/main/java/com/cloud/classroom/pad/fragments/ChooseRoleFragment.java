/*
 * Lets the user pick teacher, student or parent as their role and sends the choice to the server.
 * Tapping one of the three layouts records selectedRole and swaps the icons, so only the chosen
 * role shows its selected drawable. The confirm button sends selectedRole with the current user ID
 * through ChooseRoleEntry. The result is passed unchanged to the host activity, which onAttach
 * requires to implement LoginFragment.OnLoginFrgamentItemListener.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ChooseRoleEntry;
import com.cloud.classroom.entry.ChooseRoleEntry.ChooseRoleEntryListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;

import unnamed.ChooseRoleClearBackStackClickListener;

public class ChooseRoleFragment extends BaseFragment implements
		OnClickListener, ChooseRoleEntryListener {

	private LinearLayout teacherLayout;
	private LinearLayout studentLayout;
	private LinearLayout parentLayout;
	private LoginFragment.OnLoginFrgamentItemListener loginItemListener;
	private ChooseRoleEntry chooseRoleEntry;
	private ImageView teacherIcon;
	private ImageView studentIcon;
	private ImageView parentIcon;
	private Button confirmButton;
	/**
	 * Starts as the unknown role, so pressing confirm before any pick only shows the "please
	 * choose a role" toast.
	 */
	private String selectedRole = UserBeanFactory.UnKonwUser;

	public static ChooseRoleFragment newInstance() {
		ChooseRoleFragment fragment = new ChooseRoleFragment();
		Bundle bundle = new Bundle();
		// An empty arguments bundle; this fragment reads no arguments.
		fragment.setArguments(bundle);
		return fragment;
	}

	public ChooseRoleFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View retView = inflater.inflate(R.layout.login_choose_role_layout,
				container, false);
		// The title bar is transparent, with a grey "取消" label on the left handled by
		// ChooseRoleClearBackStackClickListener.
		initTitleBar(retView);
		setTitleBackgroundColor("#00000000");
		setTitleLeftText("取消");
		setTitleLeftTextColor("#969696");
		setTitleLeftClick(new ChooseRoleClearBackStackClickListener(this));
		setTitleColor("#000000");
		setTitle("选择角色");
		teacherLayout = (LinearLayout) retView
				.findViewById(R.id.choose_role_teacher_layout);
		studentLayout = (LinearLayout) retView
				.findViewById(R.id.choose_role_student_layout);
		parentLayout = (LinearLayout) retView
				.findViewById(R.id.choose_role_parent_layout);
		confirmButton = (Button) retView
				.findViewById(R.id.choose_role_confirm_button);
		teacherIcon = (ImageView) retView
				.findViewById(R.id.choose_role_teacher_icon);
		studentIcon = (ImageView) retView
				.findViewById(R.id.choose_role_student_icon);
		parentIcon = (ImageView) retView
				.findViewById(R.id.choose_role_parent_icon);
		teacherLayout.setOnClickListener(this);
		studentLayout.setOnClickListener(this);
		parentLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		return retView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_role_confirm_button:
			UserModule userModule = getUserModule();
			// The face code is always sent empty from this screen.
			submitRole(userModule.getUserId(), selectedRole, "");
			break;
		case R.id.choose_role_teacher_layout:
			// Each role case sets all three icons, so exactly one appears selected whatever was
			// chosen before.
			selectedRole = UserBeanFactory.Teacher;
			teacherIcon.setImageResource(R.drawable.selectrole_teacher_selected);
			studentIcon
					.setImageResource(R.drawable.selectrole_student_unselected);
			parentIcon
					.setImageResource(R.drawable.selectrole_parent_unselected);
			break;
		case R.id.choose_role_student_layout:
			selectedRole = UserBeanFactory.Student;
			teacherIcon
					.setImageResource(R.drawable.selectrole_teacher_unselected);
			studentIcon.setImageResource(R.drawable.selectrole_student_selected);
			parentIcon
					.setImageResource(R.drawable.selectrole_parent_unselected);
			break;
		case R.id.choose_role_parent_layout:
			selectedRole = UserBeanFactory.Parent;
			teacherIcon
					.setImageResource(R.drawable.selectrole_teacher_unselected);
			studentIcon
					.setImageResource(R.drawable.selectrole_student_unselected);
			parentIcon.setImageResource(R.drawable.selectrole_parent_selected);
			break;
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails at attach time, with a message
			// naming the required interface.
			loginItemListener = (LoginFragment.OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoginFrgamentItemListener");
		}
	}

	private void submitRole(String userId, String userType, String faceCode) {
		// An empty or unknown role is rejected locally, and no request or progress dialog is
		// started.
		if (TextUtils.isEmpty(userType) || userType.equals(UserBeanFactory.UnKonwUser)) {
			Toast.makeText(getActivity(), "请选择角色", Toast.LENGTH_SHORT).show();
		} else {
			showProgressDialog("正在初始化角色...");
			// The entry is created on the first confirm and reused for later ones.
			if (chooseRoleEntry == null) {
				chooseRoleEntry = new ChooseRoleEntry(getActivity(), this);
			}
			chooseRoleEntry.chooseRole(userId, userType, faceCode);
		}
	}

	@Override
	public void onFinish(String errcode, String errmessage, String userType) {
		// The dialog is closed for every result. This fragment does not read errcode; the host
		// decides what success or failure means.
		dismissProgressDialog();
		if (loginItemListener != null) {
			loginItemListener.onChooseRoleFinish(errcode, errmessage, userType);
		}
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

}
