/*
 * Runs the login screen, which hosts a LoginFragment in fragment_setting_content and swaps in
 * password-recovery, registration, role-choice and password-reset fragments on the back stack.
 * Account login goes through UserLogin and ends in onScuess or onfault. QQ login goes through
 * OtherPlatform, and WeChat login goes through WXEntryActivity plus a broadcast receiver; both
 * feed thirdPlatformLogin, whose result arrives in onPlatformLoginFinish. A successful login opens
 * the role chooser when the user type is UnKonwUser and otherwise calls jumpAfterLogin. The two
 * request objects are created lazily and cancelled in releaseResources.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.OtherPlatformLoginControl;
import com.cloud.classroom.entry.OtherPlatformLoginControl.OtherPlatformLoginListener;
import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.entry.UserLogin.UserLoginListener;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.fragments.ChooseRoleFragment;
import com.cloud.classroom.pad.fragments.GetPasswordByPhoneFragment;
import com.cloud.classroom.pad.fragments.GetPasswordByPhoneFragment.PasswordFragmentListener;
import com.cloud.classroom.pad.fragments.LoginFragment;
import com.cloud.classroom.pad.fragments.LoginFragment.OnLoginFrgamentItemListener;
import com.cloud.classroom.pad.fragments.RegistUserFragment;
import com.cloud.classroom.pad.fragments.UserResetPasswordFragment;
import com.cloud.classroom.pad.otherplatform.OtherPlatform;
import com.cloud.classroom.pad.otherplatform.OtherPlatform.PlatformCallBack;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.pad.wxapi.WXEntryActivity;

import unnamed.ExitAppDialogListener2;

/**
 * 登录类
 * 
 */
public class LoginActivty extends BaseActivity implements
		OtherPlatformLoginControl.OtherPlatformLoginListener, UserLogin.UserLoginListener,
		GetPasswordByPhoneFragment.PasswordFragmentListener, LoginFragment.OnLoginFrgamentItemListener,
		OtherPlatform.PlatformCallBack {

	/**
	 * Created on first use by thirdPlatformLogin; releaseResources cancels it and sets it to null,
	 * so the next login builds a new one.
	 */
	private OtherPlatformLoginControl loginControl;
	/**
	 * Must exist before any activity result arrives, because onActivityResult forwards every
	 * result to it.
	 */
	private OtherPlatform platform;
	/**
	 * Registered by startWeixinLogin and handled in onReceiver, where the failure action and a
	 * complete success both unregister the receiver.
	 */
	private String[] platformActions = { WXEntryActivity.WXOAuthAction,
			WXEntryActivity.WXOAuthFailAction };
	private boolean hasBackButton = false;
	/**
	 * Stays empty unless the caller passes it, and then jumpAfterLogin takes the broadcast branch
	 * rather than opening HomeActivity.
	 */
	private String fromClass = "";

	/**
	 * Created lazily by login and cancelled and cleared in releaseResources.
	 */
	private UserLogin userLogin;


	/**
	 * 初始第三方平台
	 */
	private void initOtherPlatform() {
		platform = new OtherPlatform(this);
		platform.setPlatformLoginCallBack(this);
	}

	/**
	 * 第三方平台账号登录
	 */
	private void thirdPlatformLogin(String platform, String token, String openId) {
		// One instance is reused across retries until releaseResources clears it.
		if (loginControl == null) {
			loginControl = new OtherPlatformLoginControl(this, this);
		}
		// The dialog is closed by onPlatformLoginFinish.
		showProgressDialog(this, "正在初始化用户数据，请稍后...");
		loginControl.thirdPlatformlogin(platform, token, openId);
	}

	private void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {

			Bundle bundle = intent.getExtras();
			// The containsKey check keeps the default false when the caller did not set the flag.
			if (bundle != null && bundle.containsKey("hasBackButton")) {
				hasBackButton = bundle.getBoolean("hasBackButton");
				if (hasBackButton) {
					this.setTitleLeftImage(R.drawable.title_btn_close_selector);
				}
			}
			if (bundle != null && bundle.containsKey("fromClass")) {
				fromClass = bundle.getString("fromClass");
				LogUtil.v("Login from Class:" + fromClass);
			}

		}
	}

	@SuppressWarnings("static-access")
	private void startWeixinLogin() {
		// The receiver is registered before WXEntryActivity opens, so the OAuth result broadcast
		// can reach onReceiver.
		registBaseReceiver(platformActions, false, false);
		Bundle bundle = new Bundle();
		bundle.putInt(WXEntryActivity.OperateType, WXEntryActivity.LoginIn);
		openActivity(WXEntryActivity.class, bundle);
	}

	/**
	 * Shared final step for every successful login path. It opens HomeActivity only when fromClass
	 * equals WelcomeActivity's simple name, otherwise it sends the switch-account broadcast
	 * carrying fromClass, and in both cases it finishes this activity.
	 */
	private void jumpAfterLogin() {
		if (fromClass.equals(WelcomeActivity.class.getSimpleName())) {
			this.openActivity(HomeActivity.class);
		} else {
			UserAccountManage.sendSwitchAccountBroadcast(this, fromClass);
		}
		this.finish();
	}

	@Override
	public void backToLoginFragment() {

	}

	@Override
	public void chooseUserType() {
		// Position 3 in openFragment is ChooseRoleFragment.
		openFragment(3);
	}

	public void exitApp() {
		showCommitDialog(this, "提示", "是否退出应用?", "确定", "取消",
				new ExitAppDialogListener2(this));

	}

	@Override
	public void getPasswrod() {
		// Position 1 in openFragment is GetPasswordByPhoneFragment.
		openFragment(1);
	}

	public void initSettingFragment() {
		LoginFragment fregment = LoginFragment.newInstance();

		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// The fragment is added without a back-stack entry, so it stays the base screen and the
		// back stack count is 0 while it shows.
		ft.add(R.id.fragment_setting_content, fregment);
		ft.commit();
	}

	@Override
	public void login(String userName, String password) {
		// The dialog is closed by onScuess or onfault.
		showProgressDialog(this, "正在验证用户信息,请稍后...");
		if (userLogin == null) {
			userLogin = new UserLogin(this, this);
		}
		userLogin.checkUserAuth(userName, password, true);

	}

	@Override
	public void onChooseRoleFinish(String state, String message, String roleType) {
		// "0" is the success state here. The chosen role is written into the user module and
		// cached before leaving the screen.
		if (state.equals("0")) {
			UserModule module = this.getUserModule();
			module.setUserType(roleType);
			UserAccountManage.catchUserJsonStr(this, module);
			jumpAfterLogin();
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		initOtherPlatform();
		readIntentExtras();
		initSettingFragment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This applies only when no pushed fragment is showing. A user who has an id but still
			// has type UnKonwUser, meaning they never finished choosing a role, is signed out
			// before the normal back handling runs.
			if (this.getFragmentManager().getBackStackEntryCount() == 0) {
				UserModule module = this.getUserModule();
				if (!TextUtils.isEmpty(module.getUserId())
						&& CommonUtils.nullToString(module.getUserType()).equals(UserBeanFactory.UnKonwUser)) {
					UserAccountManage.exitUserAccount(this);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPlatformLoginFaile(int loginType, String error) {
		LogUtil.v("onPlatformLoginFaile");
		// Only a toast is shown, and loginType is not used.
		CommonUtils.showShortToast(this, "验证失败");

	}

	@Override
	public void onPlatformLoginFinish(String state, String message, String data) {
		this.dismissProgressDialog();
		if (state.equals("0")) {

			UserModule userModule = this.getUserModule();

			// A success state alone is not enough; the user module must now hold a user id,
			// otherwise the login is reported as failed.
			if (!TextUtils.isEmpty(userModule.getUserId())) {
				if (CommonUtils.nullToString(userModule.getUserType()).equals(
						UserBeanFactory.UnKonwUser)) {
					openFragment(3);
				} else {
					jumpAfterLogin();
				}

			} else {
				CommonUtils.showLongToast(this, "登录失败");
			}
		} else {
			CommonUtils.showLongToast(this, message);
		}

	}

	@Override
	public void onPlatformLoginScuess(int loginType, String token, String openId) {
		String platform = "";
		// 2: QQ, 1: 微信
		if (loginType == 2) {
			platform = "qq";
		} else if (loginType == 1) {
			platform = "weixin";
		}
		LogUtil.v("onPlatformLoginScuess");
		thirdPlatformLogin(platform, token, openId);

	}

	@Override
	public void onReceiver(Intent intent) {
		if (intent.getAction().equals(WXEntryActivity.WXOAuthAction)) {

			Bundle bundle = intent.getExtras();
			// Both keys are required. If either is missing, nothing happens and the receiver stays
			// registered.
			if (bundle != null && bundle.containsKey("token")
					&& bundle.containsKey("OpenId")) {

				String token = bundle.getString("token");
				String openId = bundle.getString("OpenId");
				// The receiver is unregistered before the request starts, so a repeated broadcast
				// cannot start a second login.
				unregistApplicationBaseReceiver();
				thirdPlatformLogin("weixin", token, openId);
			}
		} else if (intent.getAction().equals(WXEntryActivity.WXOAuthFailAction)) {
			unregistApplicationBaseReceiver();
		}
	}

	@Override
	public void onScuess(String state, String msg, String usertype) {
		this.dismissProgressDialog();
		// An unknown user type sends the user to the role chooser instead of finishing the login.
		if (CommonUtils.nullToString(usertype).equals(UserBeanFactory.UnKonwUser)) {
			openFragment(3);
		} else {
			jumpAfterLogin();
		}

	}

	@Override
	public void onfault(String state, String msg) {
		this.dismissProgressDialog();
		CommonUtils.showShortToast(this, msg);
	}

	/**
	 * Maps 1 to password recovery, 2 to registration and 3 to role choice. Each fragment replaces
	 * the content with slide animations and is pushed on the back stack, so pressing back returns
	 * to the previous fragment.
	 */
	public void openFragment(int position) {
		BaseFragment fragment = null;
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		switch (position) {
		case 1:

			fragment = GetPasswordByPhoneFragment.newInstance();
			ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
					R.animator.fragment_slide_left_exit,
					R.animator.fragment_slide_right_enter,
					R.animator.fragment_slide_right_exit);
			break;
		case 2:
			fragment = RegistUserFragment.newInstance();
			ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
					R.animator.fragment_slide_left_exit,
					R.animator.fragment_slide_right_enter,
					R.animator.fragment_slide_right_exit);
			break;

		case 3:
			fragment = ChooseRoleFragment.newInstance();
			ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
					R.animator.fragment_slide_left_exit,
					R.animator.fragment_slide_right_enter,
					R.animator.fragment_slide_right_exit);
		default:
			break;
		}
		ft.replace(R.id.fragment_setting_content, fragment);
		ft.addToBackStack(null);
		ft.commit();

	}

	@Override
	public void openResetPasswordFragment(String phoneNumber, String validationCode) {
		// Works like openFragment, but the reset fragment is built from the phone number and
		// validation code gathered in the previous step.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		UserResetPasswordFragment frament = UserResetPasswordFragment
				.newInstance(phoneNumber, validationCode);
		ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
				R.animator.fragment_slide_left_exit,
				R.animator.fragment_slide_right_enter,
				R.animator.fragment_slide_right_exit);
		ft.replace(R.id.fragment_setting_content, frament);
		ft.addToBackStack(null);
		ft.commit();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded so OtherPlatform can complete a login started by platform.login.
		platform.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void qqLogin() {
		// Type 2 matches the "qq" mapping in onPlatformLoginScuess.
		platform.login(2);
	}

	@Override
	public void registUser() {
		openFragment(2);
	}

	@Override
	public void releaseResources() {
		// In-flight requests are cancelled and their fields cleared, so later logins create fresh
		// objects.
		this.dismissProgressDialog();
		if (loginControl != null) {
			loginControl.cancelEntry();
			loginControl = null;
		}
		if (userLogin != null) {
			userLogin.cancelEntry();
			userLogin = null;
		}

	}

	@Override
	public void weixinLogin() {
		startWeixinLogin();
	}
}
