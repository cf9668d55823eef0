// Stand-in for the Tencent QQ SDK: QQ sign-in and sharing are Tencent's services and are not rebuilt. A login is granted at once,
// answering the listener with an access token and openid made from this device's id (as the WeChat stand-in does), so the
// app's own third-party login runs on; every share answers with an error saying QQ is not available here, and nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	private String accessToken;
	private String expiresIn;
	private String openId;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		String deviceId = android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		try {
			listener.onComplete(new org.json.JSONObject().put("access_token", "qq-" + deviceId).put("expires_in", "7776000").put("openid", "qq" + deviceId));
		} catch (org.json.JSONException e) {
			listener.onError(new UiError(e.toString()));
		}
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError("本机没有QQ服务,无法分享到QQ"));
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError("本机没有QQ服务,无法分享到QQ空间"));
	}

	/** No QQ screen is ever opened, so no login data comes back to hand on. */
	public void handleLoginData(Intent data, IUiListener listener) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
