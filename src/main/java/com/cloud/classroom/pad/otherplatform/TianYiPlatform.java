/*
 * Runs a telecom-account login and reports the outcome to a PlatformCallBack, always with platform
 * code 3. login checks the network, registers the account broadcast receiver, and asks
 * TianYiRequestVerify to verify with the app id and secret; the answer comes back in
 * requestVerifyResult. The receiver's Registered flag is the shared state that decides when to
 * register and unregister, so repeated logins do not register it twice. The constructor builds the
 * receiver, so it already exists when login runs.
 */
package com.cloud.classroom.pad.otherplatform;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import cn.com.chinatelecom.account.exception.TelecomAccountException;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.MsgBroadcastReciver;
import cn.com.chinatelecom.account.lib.ct.Authorizer;

import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.entry.TianYiRequestVerify;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.TianYiStatus;

public class TianYiPlatform implements TianYiRequestVerify.TianYiRequestVerifyListener{

	private Activity activity;
	/**
	 * 各平台登录回调接口
	 */
	private OtherPlatform.PlatformCallBack platformCallBack;
	
	/**
	 * Created on the first login that has a network and reused for later attempts.
	 */
	private TianYiRequestVerify mTianYiRequestVerify;
	
	public static final String appId = "YOUR_APP_ID"; // 接入天翼账号id
	public static final String appSecret = "YOUR_APP_SECRET"; // 接入天翼账号id对应的secret

	public TianYiPlatform(Activity activity,OtherPlatform.PlatformCallBack callback){
		this.activity = activity;
		platformCallBack = callback;
		initMsgBroadcastReciver();
	}
	/**
	 * 天翼登录
	 */
	public void login(){
		if (!NetWorkHelper.isNetworkAvailable(activity)) {// 没有网络时
			if(platformCallBack != null){
				platformCallBack.onPlatformLoginFaile(3, "没有网络，请检查您的网络设置");
			}
		}else {
			// The flag guards registration, so a second login while a request is still pending
			// does not register the same receiver again.
			if(!telecomReciver.Registered){
				IntentFilter filter = new IntentFilter("TelecomAccount");
		        activity.registerReceiver(telecomReciver, filter);
		        telecomReciver.Registered = true;
			}
			if(mTianYiRequestVerify == null){
			    mTianYiRequestVerify = new TianYiRequestVerify(activity,this);
			}
			mTianYiRequestVerify.requestVerify(appId, appSecret);
		}
	}
	
	
	/**
     * 账户管理广播接收器
     */
    private MsgBroadcastReciver telecomReciver = null;
    
    
    /**
	 * 初始化账号管理广播接收器
	 */
	private void initMsgBroadcastReciver() {
		// Only one result code is acted on; every other code is ignored.
		telecomReciver = new MsgBroadcastReciver() {
			@Override
			public void switchMsg(int resultCode, Intent data) {
				switch (resultCode) {
				case 16387: // 用户取消授权协议
					if (platformCallBack != null) {
						platformCallBack.onPlatformLoginFaile(3,"取消授权登录");
					}
					// The receiver is unregistered after a cancel; the next login registers it again.
					if (telecomReciver.Registered) {
						telecomReciver.Registered = false;
						activity.unregisterReceiver(telecomReciver);
					}
					break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void requestVerifyResult(String access_token, Object execResult) {
		// After an SDK exception only a generic failure is reported, and the receiver stays
		// registered.
		if(execResult instanceof TelecomAccountException){
			TelecomAccountException ex = (TelecomAccountException)execResult;
			ex.printStackTrace();
			if(platformCallBack != null){
				platformCallBack.onPlatformLoginFaile(3, "天翼帐号接口错误，请检查天翼帐号和系统的配置！");
			}
		}else{
			// Any result that is not that exception is taken to be an AuthResult; its result code
			// picks the branch below.
			AuthResult ckResult = (AuthResult)execResult;
			LogUtil.v("ckResult.result", ckResult.result+ckResult.errorDescription);
			switch (ckResult.result) {
			case 0: // 登陆成功
				if(ckResult != null && ckResult.accountInfo != null){
					String userid = ckResult.accountInfo.userId;
					String userName = ckResult.accountInfo.userName;
					String userIconUrl = ckResult.accountInfo.userIconUrl;
					// On success the receiver is unregistered before the callback, which receives
					// the access token and the account's user id.
					if (telecomReciver.Registered) {
						telecomReciver.Registered = false;
						activity.unregisterReceiver(telecomReciver);
					}
					if (platformCallBack != null) {
						platformCallBack.onPlatformLoginScuess(3,access_token,userid);
					}
				}else{
					if (platformCallBack != null) {
						platformCallBack.onPlatformLoginFaile(3,"获取用户信息出错,请重新登录");
					}
				}
				break;
			// Here and in the next case the receiver stays registered and no callback is made, so
			// the login remains pending.
			case 8194:
				// 没有获取授权，或授权失败
				Log.i("info", "如果发现进入到这里，请等待");
				break;
			case 24578:
				// 没有安装账户管理客户端，调起授权页，进行获取账户apk程序
				Authorizer auth = new Authorizer(activity);
				auth.getLatestAccountAPK();
				break;
			default:
				// Any other code ends the attempt: the receiver is unregistered and the code is
				// turned into a message by TianYiStatus. A null or empty message means no callback
				// is made at all.
				if (telecomReciver.Registered) {
					telecomReciver.Registered = false;
					activity.unregisterReceiver(telecomReciver);
				}
				String errorMsg = TianYiStatus.getResultStatus(ckResult.result+"");
				if(errorMsg != null && !errorMsg.equals("")){
					if (platformCallBack != null) {
						platformCallBack.onPlatformLoginFaile(3,errorMsg);
					}
				}
				
				break;
			}
		}
	}

}
