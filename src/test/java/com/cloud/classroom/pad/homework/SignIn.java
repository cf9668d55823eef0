package com.cloud.classroom.pad.homework;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.TestServer;

import org.robolectric.RuntimeEnvironment;

/** Signs a seed user of the stand-in server in, the way a login stores it. */
public final class SignIn {
	private SignIn() {
	}

	public static void as(String account) {
		TestServer.start();
		String reply = GetWebData.UserLogin(RuntimeEnvironment.getApplication(), account, "123456");
		UserAccountManage.userLogin(RuntimeEnvironment.getApplication(), account, "123456", reply);
	}
}
