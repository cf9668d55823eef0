package com.cloud.classroom.pad.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.BindUserControl;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.BindListAdapter;
import com.cloud.classroom.pad.adapter.BindListAdapter$OnBindUserListItemListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentBindBackListener;
import unnamed.StudentBindClickListener;
import unnamed.StudentBindToggleListener;

/**
 * 亲子绑定：列出已绑定的家长，输入家长的账号、密码和关系后绑定，绑定后刷新用户信息和列表
 */
public class StudentBindParentFrament extends BaseFragment implements BindUserControl.BindUserListener,
		BindListAdapter$OnBindUserListItemListener {

	private LinearLayout bindStateLayout;
	private LinearLayout bindEditLayout;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText relationEdit;
	private BindListAdapter adapter;
	private BindUserControl bindUserControl;

	public static StudentBindParentFrament newInstance() {
		StudentBindParentFrament fragment = new StudentBindParentFrament();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_student_bind_parent, container, false);
		initTitleBar(view);
		setTitle("亲子绑定");
		setTitleLeftText("返回");
		setTitleLeftClick(new StudentBindBackListener(this));
		bindStateLayout = (LinearLayout) view.findViewById(R.id.bind_state_layout);
		bindEditLayout = (LinearLayout) view.findViewById(R.id.bind_edit_layout);
		accountEdit = (EditText) view.findViewById(R.id.bind_account_edit);
		passwordEdit = (EditText) view.findViewById(R.id.bind_password_edit);
		relationEdit = (EditText) view.findViewById(R.id.bind_relation_edit);
		view.findViewById(R.id.bind_add_button).setOnClickListener(new StudentBindToggleListener(this));
		view.findViewById(R.id.bind_submit_button).setOnClickListener(new StudentBindClickListener(this));
		adapter = new BindListAdapter(getActivity());
		adapter.setOnBindUserListItemListener(this);
		((ListView) view.findViewById(R.id.bind_listview)).setAdapter(adapter);
		showBindList(getUserModule().getParentsInfoList());
		bindEditLayout.setVisibility(View.GONE);
		registBaseReceiver(new String[] { UserAccountManage.UpdataAccountAction }, false, false);
		return view;
	}

	private void showBindList(List<UserModule.ParentsInfo> list) {
		adapter.setParentsInfoList(list == null ? new ArrayList<UserModule.ParentsInfo>() : list, getUserModule().getUserType());
	}

	private void submitBind() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String relation = relationEdit.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			CommonUtils.showShortToast(getActivity(), "请输入家长的账号");
		} else if (TextUtils.isEmpty(password)) {
			CommonUtils.showShortToast(getActivity(), "请输入家长的密码");
		} else if (TextUtils.isEmpty(relation)) {
			CommonUtils.showShortToast(getActivity(), "请输入与家长的关系");
		} else {
			showProgressDialog("正在绑定，请稍后...");
			if (bindUserControl == null) {
				bindUserControl = new BindUserControl(getActivity(), this);
			}
			bindUserControl.bindParent(getUserModule().getUserId(), account, password, relation);
		}
	}


	@Override
	public void OnBindUserListItemClick(String userId) {
	}

	@Override
	public void onBindUserFinish(String resultCode, String message) {
		dismissProgressDialog();
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "绑定成功");
			accountEdit.setText("");
			passwordEdit.setText("");
			relationEdit.setText("");
			bindEditLayout.setVisibility(View.GONE);
			bindStateLayout.setVisibility(View.VISIBLE);
			getUserInfo();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onUnBindUserFinish(String resultCode, String message) {
		dismissProgressDialog();
		CommonUtils.showShortToast(getActivity(), resultCode.equals("0") ? "解除绑定成功" : message);
		if (resultCode.equals("0")) {
			getUserInfo();
		}
	}

	public static void submitBind(StudentBindParentFrament fragment) {
		fragment.submitBind();
	}

	public static LinearLayout getBindStateLayout(StudentBindParentFrament fragment) {
		return fragment.bindStateLayout;
	}

	public static LinearLayout getBindEditLayout(StudentBindParentFrament fragment) {
		return fragment.bindEditLayout;
	}

	@Override
	public void onDestroy() {
		if (bindUserControl != null) {
			bindUserControl.cancelTask();
		}
		super.onDestroy();
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
		showBindList(getUserModule().getParentsInfoList());
	}

	@Override
	public void releaseResources() {
	}
}
