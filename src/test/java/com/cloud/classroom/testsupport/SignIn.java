package com.cloud.classroom.testsupport;

import android.content.Context;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.pad.application.UserAccountManage;

/** Signs a seed user in (password 123456) through the app's own UserLogin, as the login screen does, and waits for the answer. */
public final class SignIn {
	private static String state;

	private SignIn() {
	}

	public static UserModule as(Context context, String account) {
		TestServer.start();
		state = null;
		new UserLogin(context, new UserLogin.UserLoginListener() {
			public void onScuess(String result, String msg, String userType) {
				state = result;
			}

			public void onfault(String result, String msg) {
				state = msg;
			}
		}).checkUserAuth(account, "123456", true);
		TestServer.await(() -> state != null);
		if (!state.equals("0")) {
			throw new AssertionError(account + ": " + state);
		}
		return UserAccountManage.getUserModule(context);
	}
}
