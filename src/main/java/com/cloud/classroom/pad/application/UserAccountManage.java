/*
 * Keeps the signed-in user's data in two preference stores and tells the rest of the app when it
 * changes. All four login and register paths save the user JSON through UserSharedPreferences and
 * then start SavePushUserTokenService. Only userLogin also stores the account and password.
 * exitUserAccount clears both stores, resets the user held by ClassRoomApplication and broadcasts
 * SwitchAccountAction, while sendUpdataAccountBroadcast saves new JSON and broadcasts
 * UpdataAccountAction.
 */
package com.cloud.classroom.pad.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.service.SavePushUserTokenService;
import com.cloud.classroom.pad.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;

/**
 * 用户账号管理：登录、注销、保存用户信息，账号切换和更新广播
 */
public class UserAccountManage {

	/**
	 * Sent by sendSwitchAccountBroadcast with a "fromClass" extra that names the sender.
	 */
	public static final String SwitchAccountAction = "com.cloud.classroom.account.switchAccount";
	/**
	 * Sent with no extras, and only after the new user JSON has been saved.
	 */
	public static final String UpdataAccountAction = "com.cloud.classroom.account.updataAccount";

	public interface OnUserInfoListener {
		void onChangeUserInfo();

		void onSwitchAccount();
	}

	/**
	 * Reads UserSharedPreferences on each call, not the UserModule held by ClassRoomApplication.
	 */
	public static UserModule getUserModule(Context context) {
		return UserSharedPreferences.getUserModule(context);
	}

	/**
	 * 账号密码登录成功：保存账号密码和服务端返回的用户信息，把保存的推送token发给该用户
	 */
	public static void userLogin(Context context, String account, String password, String userJson) {
		// The account and password are written before the user JSON, and the service is started
		// only after both writes.
		AccountLoginPreferences.catchAccount(context, account, password);
		UserSharedPreferences.catchUserBean(context, userJson);
		context.startService(new Intent(context, SavePushUserTokenService.class));
	}

	/**
	 * 关联账号快速登录：账号密码仍是登录时的账号
	 */
	public static void userQuickLogin(Context context, String userJson) {
		// The stored account and password stay as they were; only the user JSON is replaced.
		UserSharedPreferences.catchUserBean(context, userJson);
		context.startService(new Intent(context, SavePushUserTokenService.class));
	}

	public static void otherPlatformLogin(Context context, String userJson) {
		UserSharedPreferences.catchUserBean(context, userJson);
		context.startService(new Intent(context, SavePushUserTokenService.class));
	}

	public static void registUser(Context context, String userJson) {
		UserSharedPreferences.catchUserBean(context, userJson);
		context.startService(new Intent(context, SavePushUserTokenService.class));
	}

	/**
	 * Saves the object directly, with no service start and no broadcast.
	 */
	public static void catchUserJsonStr(Context context, UserModule userModule) {
		UserSharedPreferences.catchUserBean(context, userModule);
	}

	public static void changePassword(Context context, String password) {
		AccountLoginPreferences.catchPassword(context, password);
	}

	/**
	 * 注销：清除用户信息和账号密码，通知各界面切换账号
	 */
	public static void exitUserAccount(Activity activity) {
		UserSharedPreferences.clearUserPreferences(activity);
		AccountLoginPreferences.clearAccount(activity);
		// An empty UserModule, not null, replaces the in-memory user.
		ClassRoomApplication.getInstance().setUserModule(new UserModule());
		// The activity's simple class name becomes fromClass, so an activity of class MainActivity
		// sends "MainActivity".
		sendSwitchAccountBroadcast(activity, activity.getClass().getSimpleName());
	}

	/**
	 * 打开登录界面
	 * @param fromClass 登录成功后据此决定跳转
	 * @param hasBackButton 是否显示关闭按钮
	 */
	public static void startLoginActivity(Context context, String fromClass, boolean hasBackButton) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.cloud.classroom.pad.LoginActivty");
		intent.putExtra("fromClass", fromClass);
		intent.putExtra("hasBackButton", hasBackButton);
		// Android refuses to start an activity from a service or the application context unless
		// FLAG_ACTIVITY_NEW_TASK is set.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void sendSwitchAccountBroadcast(Context context, String fromClass) {
		Intent intent = new Intent(SwitchAccountAction);
		intent.putExtra("fromClass", fromClass);
		context.sendBroadcast(intent);
	}

	/**
	 * 用户信息已更新：保存后通知各界面
	 */
	public static void sendUpdataAccountBroadcast(Context context, String userJson) {
		// The JSON is written before the broadcast goes out, so receivers are notified only after
		// the save.
		UserSharedPreferences.catchUserBean(context, userJson);
		context.sendBroadcast(new Intent(UpdataAccountAction));
	}
}
