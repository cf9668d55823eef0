// WeChat authorization entry. The WeChat SDK and app are not on this device and sign-in services are not
// rebuilt: this stand-in grants the login at once, handing back a token and openid made from this device's id.
package com.melvoza.pad.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * 微信授权：OperateType为LoginIn时，授权结果以广播WXOAuthAction(extras token, OpenId)交给登录界面
 */
public class WXEntryActivity extends Activity {

	public static final String WXOAuthAction = "com.melvoza.pad.wxapi.WXOAuthAction";
	public static final String WXOAuthFailAction = "com.melvoza.pad.wxapi.WXOAuthFailAction";
	public static final String OperateType = "OperateType";
	public static final int LoginIn = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra(OperateType, 0) == LoginIn) {
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			Intent intent = new Intent(WXOAuthAction);
			intent.putExtra("token", "wx-" + deviceId);
			intent.putExtra("OpenId", "wx" + deviceId);
			sendBroadcast(intent);
		} else {
			sendBroadcast(new Intent(WXOAuthFailAction));
		}
		finish();
	}
}
