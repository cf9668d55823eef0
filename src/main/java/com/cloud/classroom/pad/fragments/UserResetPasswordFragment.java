/*
 * Collects a new password twice and hands the reset to a ChangePassword entry, whose result comes
 * back through onFinish. resetPassword checks its inputs in a fixed order: empty password, empty
 * confirmation, mismatch, missing phone, missing user id. Only the first failure is shown as a
 * toast. On result code "0" the whole back stack is popped; any other code shows the returned
 * message. The ChangePassword object is created on the first valid submit, reused after that, and
 * cancelled in onDestroy.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cloud.classroom.entry.ChangePassword;
import com.cloud.classroom.entry.ChangePassword.ChangePasswordListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.fragments.LoginFragment.OnLoginFrgamentItemListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ClearBackStackClickListener;

public class UserResetPasswordFragment extends BaseFragment implements
		OnClickListener, ChangePasswordListener {

	/**
	 * These keys are used by both newInstance and onCreate, so they must stay equal. They are
	 * public static but not final.
	 */
	public static String UserId = "userId";
	public static String Phone = "phone";
	private Button resetButton;
	private RelativeLayout hintLayout;
	/**
	 * Cast from the host activity in onAttach. An activity that does not implement it causes a
	 * ClassCastException.
	 */
	private OnLoginFrgamentItemListener listener;
	private String phoneNumber = "";
	private String userId = "";
	private ChangePassword changePassword;
	private EditText passwordEdit, confirmPasswordEdit;

	public static UserResetPasswordFragment newInstance(String useId, String phone) {
		UserResetPasswordFragment fragment = new UserResetPasswordFragment();
		Bundle args = new Bundle();
		args.putString(UserId, useId);
		args.putString(Phone, phone);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnLoginFrgamentItemListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (null != args){
			// Both keys must be present. If either is missing, both fields stay "" and
			// resetPassword later stops at the phone check.
			if (args.containsKey(Phone) && args.containsKey(UserId)){
				phoneNumber = args.getString(Phone);
				userId = args.getString(UserId);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reset_password,
				container, false);
		initTitleBar(view);
		setTitle("重置密码");
		setTitleLeftText("返回");
		// The back action in the title bar is handled by a ClearBackStackClickListener that holds
		// this fragment.
		setTitleLeftClick(new ClearBackStackClickListener(this));
		passwordEdit = (EditText) view.findViewById(R.id.new_password);
		confirmPasswordEdit = (EditText) view.findViewById(R.id.confirm_new_password);
		hintLayout = (RelativeLayout) view.findViewById(R.id.login_hint_layout);
		hintLayout.setVisibility(View.GONE);
		resetButton = (Button) view.findViewById(R.id.rest_ok_button);
		resetButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onReceiver(Intent mIntent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 重置密码按钮
		case R.id.rest_ok_button: {
			resetPassword();
			break;
		}
		}

	}

	// 重置密码
	protected void resetPassword() {
		// Both inputs are trimmed. A spaces-only entry therefore counts as empty, and " abc "
		// matches "abc".
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			CommonUtils.showShortToast(getActivity(), "请输入您的新密码");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "请再次输入您的新密码");
		} else if (!password.equals(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "您输入两次输入的新密码不相符");
		} else if (TextUtils.isEmpty(phoneNumber)) {
			CommonUtils.showShortToast(getActivity(), "手机号码不能为空");
		} else if (TextUtils.isEmpty(userId)) {
			CommonUtils.showShortToast(getActivity(), "未找到此用户信息");
		} else {
			showProgressDialog("修改密码中,请稍后...");
			// Created once and reused, so repeated submits go through the same entry object.
			if (null == changePassword) {
				changePassword = new ChangePassword(getActivity(), this);
			}
			changePassword.resetUserPassword(userId, phoneNumber, password);
		}
	}

	@Override
	public void onFinish(String code, String msg, String phone, String userId) {
		dismissProgressDialog();
		// The result code must be non-null, since equals is called on it. Only "0" is treated as
		// success.
		if (code.equals("0")) {
			// On success, the success text is shown through the progress dialog. Then each back
			// stack entry is popped immediately, one at a time, until the count reaches zero.
			showProgressDialog("密码修改成功");
			// 直接返回到登陆页面
			FragmentManager fm = getActivity().getFragmentManager();
			while (fm.getBackStackEntryCount() > 0) {
				fm.popBackStackImmediate();
			}
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}

	}

	@Override
	public void onDestroy() {
		// Cancels the request, if one was ever created, before the fragment is torn down.
		if (null != changePassword) {
			changePassword.cancelEntry();
		}
		super.onDestroy();
	}
}
