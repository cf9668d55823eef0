/*
 * Routes third-party login and app-sharing requests to a helper chosen by an integer platform
 * type, and passes activity results back to that helper. Helpers are built lazily and reused. The
 * latest platform type is remembered so onActivityResult reaches the helper that started the flow.
 * Login results reach the caller through PlatformCallBack, which must be set before the first QQ
 * login or share because the QQ helper captures it when first built.
 */
package com.cloud.classroom.pad.otherplatform;

import android.app.Activity;
import android.content.Intent;

import com.cloud.classroom.pad.application.ApplicationConfig;
import com.cloud.classroom.utils.CommonUtils;

public class OtherPlatform {
	public static final int WeiXin = 1;
	public static final int QQ = 2;
	public static final int TianYi = 3;
	public static final int SMS = 5;

	private Activity activity;
	private PlatformCallBack platformCallBack;
	/**
	 * Stays -1 until login or shareApplication runs, so onActivityResult forwards nothing before
	 * then.
	 */
	private int platformType = -1;
	private QQPlatform qqPlatform;
	private SMSPlatform smsPlatform;

	public OtherPlatform(Activity activity) {
		this.activity = activity;
	}

	public void setPlatformLoginCallBack(PlatformCallBack platformCallBack) {
		this.platformCallBack = platformCallBack;
	}

	/**
	 * Only QQ is handled here; any other type just records platformType. The app id is looked up
	 * on each call but only reaches QQPlatform when that helper is first created.
	 */
	public void login(int platformType) {
		this.platformType = platformType;
		String packageName = CommonUtils.getPackageName(activity);
		String appId = ApplicationConfig.getAppId(packageName, platformType);
		switch (platformType) {
		case QQ:
			if (qqPlatform == null) {
				qqPlatform = new QQPlatform(activity, platformType, appId, platformCallBack);
			}
			qqPlatform.login();
			break;
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (platformType) {
		case QQ:
			if (qqPlatform != null) {
				qqPlatform.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}

	public void shareApplication(int platformType, int shareType) {
		this.platformType = platformType;
		String packageName = CommonUtils.getPackageName(activity);
		String appId = ApplicationConfig.getAppId(packageName, platformType);
		switch (platformType) {
		case QQ:
			if (qqPlatform == null) {
				qqPlatform = new QQPlatform(activity, platformType, appId, platformCallBack);
			}
			qqPlatform.onShareApplication(shareType);
			break;
		case SMS:
		    if (smsPlatform == null) {
		        smsPlatform = new SMSPlatform(activity);
            }
		    smsPlatform.onShareApplication(shareType);
		    break;
		}
	}

	//第三方平台登录回调接口
	public interface PlatformCallBack {
		void onPlatformLoginScuess(int platformType,String access_token,String open_id);
		void onPlatformLoginFaile(int platformType,String message);
	}

}
