/*
 * Uploads the push token stored on this device together with the signed-in user's id. Each start
 * request runs onHandleIntent on the IntentService worker thread. It returns early when either
 * value is empty; otherwise it sends the pair and logs the server's message. Errors from the
 * request or from parsing the reply are printed and swallowed.
 */
package com.cloud.classroom.pad.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import org.json.JSONObject;

public class SavePushUserTokenService extends IntentService {

	public SavePushUserTokenService() {
		super("SavePushUserTokenService");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		LogUtil.v("SavePushUserTokenService,onBind");
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.v("SavePushUserTokenService,onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.v("SavePushUserTokenService,onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String pushUserToken = PushUserTokenPreferences.getUserToken(this);
		UserModule userModule = UserAccountManage.getUserModule(this);
		// Both the push token and the user id must be non-empty. There is no retry, so a token
		// saved later is only uploaded when this service is started again.
		if (TextUtils.isEmpty(pushUserToken)
				|| TextUtils.isEmpty(userModule.getUserId())) {
			return;
		}
		try {
			String pushInfo = GetWebData.savePushUserToken(this,
					userModule.getUserId(), pushUserToken);
			if (!TextUtils.isEmpty(pushInfo.toString())) {
				// The reply is parsed only for logging; a non-JSON reply throws into the catch.
				JSONObject object = new JSONObject(pushInfo.toString());
				String resultCode = object.optString("resultCode");
				String message = object.optString("message");
				LogUtil.v(message);
				resultCode = CommonUtils.nullToString(resultCode);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// super.onStart queues the intent for onHandleIntent and must be kept.
		LogUtil.v("SavePushUserTokenService   Start");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.v("SavePushUserTokenService   onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
