/*
 * Validates the old, new and confirmed password typed into the form and sends the change request
 * through a lazily created ChangePassword entry. The result comes back in onFinish. On success it
 * stores the new password and the returned token for the current user, then leaves the screen. An
 * expired login gets a confirm dialog, and any other status shows the server's prompt as a toast.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ChangePassword;
import com.cloud.classroom.entry.ChangePassword.ChangePasswordListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ChangePasswordBackListener;
import unnamed.ChangePasswordClickListener;
import unnamed.ChangePasswordExitDialogListener;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends BaseFragment implements
		ChangePassword.ChangePasswordListener {

	/** 标题 */
	private TextView titleView;

	/** 后退键 */
	private TextView backView;

	private EditText oldPasswordEdit;

	private EditText newPasswordEdit;

	private EditText confirmPasswordEdit;

	private Button submitButton;

	/**
	 * Created on the first valid submit and reused for later ones; onDestroy cancels it and drops
	 * it.
	 */
	private ChangePassword changePasswordEntry;

	/**
	 * Arguments are an empty Bundle; the fragment reads nothing from it.
	 */
	public static ChangePasswordFragment newInstance() {
		ChangePasswordFragment fragment = new ChangePasswordFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * Checks run in a fixed order, and the first failure shows its toast and returns without a
	 * request. All three values are trimmed first, so input of only spaces counts as empty. The
	 * length rule runs only after both new entries match, on the trimmed value: "abc12" (5 chars)
	 * and a 21-char password are rejected, while 6 to 20 chars pass.
	 */
	public void changPassword() {
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(oldPassword)) {
			CommonUtils.showShortToast(getActivity(), "请输入您的老密码");
			return;
		}
		if (TextUtils.isEmpty(newPassword)) {
			CommonUtils.showShortToast(getActivity(), "请输入您的新密码");
			return;
		}
		if (TextUtils.isEmpty(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "请再次输入您的新密码");
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "您输入两次输入的新密码不相符");
			return;
		}
		if(newPassword.length()>20 || newPassword.length()<6){
			CommonUtils.showShortToast(getActivity(), "密码长度必须在6-20之间");
			return;
		}
		UserModule userBean = getUserModule();
		if (changePasswordEntry == null) {
			changePasswordEntry = new ChangePassword(getActivity(), this);
		}
		// The answer arrives asynchronously in onFinish, with this fragment as the listener.
		changePasswordEntry.changeUserPassword(userBean.getUserId(), oldPassword, newPassword);
	}

	public void initView() {
		submitButton.setOnClickListener(new ChangePasswordClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_change_password, container, false);
		titleView = (TextView) view.findViewById(R.id.tv_center);
		titleView.setText("修改密码");
		backView = (TextView) view.findViewById(R.id.tv_left);
		backView.setOnClickListener(new ChangePasswordBackListener(this));
		
		oldPasswordEdit = (EditText) view.findViewById(R.id.v_old_password);
		newPasswordEdit = (EditText) view.findViewById(R.id.v_new_password);
		confirmPasswordEdit = (EditText) view.findViewById(R.id.v_confirm_password);
		submitButton = (Button) view.findViewById(R.id.v_login);
		// Must run after submitButton is looked up above, because initView attaches the click
		// listener to it.
		initView();
		return view;
	}

	@Override
	public void onDestroy() {
		// Cancelling here keeps the pending request from calling onFinish on a destroyed fragment.
		if (changePasswordEntry != null) {
			changePasswordEntry.cancelEntry();
			changePasswordEntry = null;
		}
		super.onDestroy();
	}

	@Override
	public void onFinish(String status, String prompt, String password, String token) {
		// status must be non-null, since equals is called on it. "0" stores the new password,
		// replaces the cached user's token with the one returned and saves that user, then goes
		// back. "-103" opens the re-login dialog, and any other status just toasts the prompt.
		if (status.equals("0")) {
			UserAccountManage.changePassword(getActivity(), password);
			UserModule userModule = getUserModule();
			userModule.setToken(token);
			UserSharedPreferences.catchUserBean(getActivity(), userModule);
			CommonUtils.showShortToast(getActivity(), "密码修改成功");
			getActivity().onBackPressed();
		} else if (status.equals("-103")) {
			showNotification("用户登录信息过期，请重新登录");
		} else {
			CommonUtils.showShortToast(getActivity(), prompt);
		}
	}

	@Override
	public void onReceiver(Intent arg0) {

	}

	@Override
	public void releaseResources() {

	}

	public void showNotification(String content) {
		showCommitDialog(getActivity(), "提示", content, "确认",
				new ChangePasswordExitDialogListener(this));
	}
}
