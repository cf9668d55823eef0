/*
 * Refreshes the signed-in user's account data from the server on the IntentService worker thread.
 * When the reply's resultCode is "0", it hands the raw reply to UserAccountManage for an update
 * broadcast.
 */
package com.cloud.classroom.pad.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.sharedpreferences.AccountLoginPreferences;

import org.json.JSONObject;

public class UpdateUserInfomationService extends IntentService{

	public UpdateUserInfomationService() {
		super("UpdateUserInfomationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		UserModule  loginUserModule = UserAccountManage.getUserModule(this);
		String userId = loginUserModule.getUserId();
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		try {
			String quickLogin = "";
			// User level "2" repeats a quick login with the stored account and password, and level
			// "1" only fetches user info. For any other level quickLogin stays empty, the
			// JSONObject constructor throws on it, and the catch ends the request without a
			// broadcast.
			if (loginUserModule.getUserLevel().equals("2")) {
				quickLogin = GetWebData.UserQuickLogin(this, AccountLoginPreferences.getAccount(this),
						AccountLoginPreferences.getPassword(this), loginUserModule.getUserId());
			}else if(loginUserModule.getUserLevel().equals("1")){
				quickLogin = GetWebData.getUserInfo(this,loginUserModule.getUserId());
			}
			String resultCode = new JSONObject(quickLogin
					.toString()).optString("resultCode");
			if (resultCode.equals("0")) {
				UserAccountManage.sendUpdataAccountBroadcast(this,
						quickLogin);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
