package com.cloud.classroom.pad.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.OtherPlatformLoginControl;
import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.otherplatform.OtherPlatform;
import com.cloud.classroom.utils.CommonUtils;

/**
 * A plain activity that hosts the login fragments and joins them as LoginActivty does (LoginActivty
 * itself waits for HomeActivity, [start]); "jumped" stands for its jumpAfterLogin.
 */
public class LoginHost extends BaseActivity implements LoginFragment.OnLoginFrgamentItemListener,
		UserLogin.UserLoginListener, GetPasswordByPhoneFragment.PasswordFragmentListener,
		OtherPlatform.PlatformCallBack, OtherPlatformLoginControl.OtherPlatformLoginListener {
	boolean jumped;
	private OtherPlatform platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		platform = new OtherPlatform(this);
		platform.setPlatformLoginCallBack(this);
		getFragmentManager().beginTransaction().add(R.id.fragment_setting_content, LoginFragment.newInstance()).commit();
	}

	void open(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.fragment_setting_content, fragment).addToBackStack(null).commit();
	}

	Fragment shown() {
		return getFragmentManager().findFragmentById(R.id.fragment_setting_content);
	}

	public void login(String userName, String password) {
		new UserLogin(this, this).checkUserAuth(userName, password, true);
	}

	public void onScuess(String state, String msg, String usertype) {
		if (CommonUtils.nullToString(usertype).equals(UserBeanFactory.UnKonwUser)) {
			open(ChooseRoleFragment.newInstance());
		} else {
			jumped = true;
		}
	}

	public void onfault(String state, String msg) {
		CommonUtils.showShortToast(this, msg);
	}

	public void registUser() {
		open(RegistUserFragment.newInstance());
	}

	public void chooseUserType() {
		open(ChooseRoleFragment.newInstance());
	}

	public void onChooseRoleFinish(String state, String message, String roleType) {
		if (state.equals("0")) {
			UserModule module = getUserModule();
			module.setUserType(roleType);
			UserAccountManage.catchUserJsonStr(this, module);
			jumped = true;
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	public void getPasswrod() {
		open(GetPasswordByPhoneFragment.newInstance());
	}

	public void openResetPasswordFragment(String phoneNumber, String validationCode) {
		open(UserResetPasswordFragment.newInstance(phoneNumber, validationCode));
	}

	public void qqLogin() {
		platform.login(OtherPlatform.QQ);
	}

	public void onPlatformLoginScuess(int loginType, String token, String openId) {
		new OtherPlatformLoginControl(this, this).thirdPlatformlogin("qq", token, openId);
	}

	public void onPlatformLoginFaile(int loginType, String error) {
		CommonUtils.showShortToast(this, "验证失败");
	}

	public void onPlatformLoginFinish(String state, String message, String data) {
		if (!state.equals("0")) {
			CommonUtils.showLongToast(this, message);
		} else if (CommonUtils.nullToString(getUserModule().getUserType()).equals(UserBeanFactory.UnKonwUser)) {
			open(ChooseRoleFragment.newInstance());
		} else {
			jumped = true;
		}
	}

	public void weixinLogin() {
	}

	public void backToLoginFragment() {
	}

	public void onReceiver(Intent intent) {
	}

	public void releaseResources() {
	}
}
