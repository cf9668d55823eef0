/*
 * Presents a login form whose buttons each hand off to the hosting activity through
 * OnLoginFrgamentItemListener; the fragment itself does no authentication. onAttach binds the
 * activity as the listener. onCreateView inflates the layout, and initView wires the clickable
 * views to the single onClick dispatcher. That dispatcher either validates and forwards the
 * credentials, forwards an account or third-party action, or closes the activity.
 * checkUserAuthScuess lets the host clear both fields afterwards.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;

public class LoginFragment extends BaseFragment implements
		OnClickListener {

	private EditText userNameInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView registerText;
	private TextView forgotPasswordText;

	private ImageView weixinLoginButton;
	private ImageView qqLoginButton;
	private ImageView thirdPartyLoginIcon;
	private TextView closeText;

	/**
	 * Set in onAttach from the hosting activity; each forward in onClick and login checks it for
	 * null first.
	 */
	private OnLoginFrgamentItemListener listener;

	/**
	 * No arguments are stored; the empty Bundle only gives the fragment an arguments object.
	 */
	public static LoginFragment newInstance() {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Empties both inputs; onCreateView must have run first, since the fields stay null until
	 * initView assigns them.
	 */
	public void checkUserAuthScuess() {
		userNameInput.setText("");
		passwordInput.setText("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.login_fragment, container, false);

		initView(view);

		return view;
	}

	public void initView(View view) {

		closeText = (TextView) view.findViewById(R.id.close_textview);

		userNameInput = (EditText) view.findViewById(R.id.username_edittext);
		// Focus starts on the account field so typing begins there.
		userNameInput.requestFocus();

		passwordInput = (EditText) view.findViewById(R.id.password_edittext);
		loginButton = (Button) view.findViewById(R.id.login_button);
		registerText = (TextView) view.findViewById(R.id.register_textview);
		forgotPasswordText = (TextView) view
				.findViewById(R.id.forgot_password_textview);

		thirdPartyLoginIcon = (ImageView) view
				.findViewById(R.id.third_party_login_icon);
		qqLoginButton = (ImageView) view.findViewById(R.id.qq_login_button);

		weixinLoginButton = (ImageView) view
				.findViewById(R.id.weixin_login_button);

		// All seven views share this fragment as listener and onClick tells them apart by view id,
		// so a new clickable view needs both a registration here and a case there.
		forgotPasswordText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		thirdPartyLoginIcon.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		weixinLoginButton.setOnClickListener(this);
		closeText.setOnClickListener(this);

	}

	public void login() {

		// Both values are trimmed, so input made only of spaces counts as empty and is rejected
		// below with a short toast.
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		if (userName == null || userName.equals("")) {
			CommonUtils.showShortToast(getActivity(), "账号不能为空");
			return;
		}

		if (password == null || password.equals("")) {
			CommonUtils.showShortToast(getActivity(), "密码不能为空");
			return;
		}

		// Reached only with a non-empty account and password.
		if (listener != null) {
			listener.login(userName, password);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host activity must implement the listener; otherwise attaching fails with a
			// ClassCastException naming the activity.
			listener = (OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoginFrgamentItemListener");
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.forgot_password_textview:
			if (listener != null) {
				listener.getPasswrod();
			}
			break;
		case R.id.login_button:
			login();
			break;
		case R.id.weixin_login_button:

			if (listener != null) {
				listener.weixinLogin();
			}
			break;
		case R.id.qq_login_button:

			if (listener != null) {
				listener.qqLogin();
			}

			break;

		case R.id.register_textview:

			if (listener != null) {
				listener.registUser();
			}

			break;

		case R.id.close_textview:

			// Before closing, an account that has a user id and whose type equals
			// UserBeanFactory.UnKonwUser is signed out through UserAccountManage; any other
			// account is kept when the activity finishes.
			UserModule userModule = getUserModule();

			if (!TextUtils.isEmpty(userModule.getUserId())
					&& UserBeanFactory.UnKonwUser.equals(userModule.getUserType())) {
				UserAccountManage.exitUserAccount(getActivity());
			}

			getActivity().finish();
			break;
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Callbacks the host activity implements. This fragment's clicks call getPasswrod, login,
	 * registUser, weixinLogin and qqLogin, while onChooseRoleFinish, chooseUserType and
	 * backToLoginFragment are not called here.
	 */
	public interface OnLoginFrgamentItemListener {

		public void onChooseRoleFinish(String userId, String userName, String modeRole);

		public void chooseUserType();

		/**
		 * 找回密码
		 */
		public void getPasswrod();

		/**
		 * @param userName
		 *            --帐号
		 * @param password
		 *            --密码
		 */
		public void login(String userName, String password);

		/**
		 * 用户注册
		 */
		public void registUser();

		/**
		 * 微信登陆
		 */
		public void weixinLogin();

		/**
		 * QQ登陆
		 */
		public void qqLogin();

		public void backToLoginFragment();

	}

}
