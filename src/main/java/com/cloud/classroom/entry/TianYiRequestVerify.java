/*
 * Obtains an access token through the Authorizer library's account login and returns it, together
 * with the raw login result, to a listener. requestVerify checks the network on the calling
 * thread; when the network is down it shows a toast and starts nothing. Otherwise a task calls
 * Authorizer.eAccountLogin off the main thread, logs the result fields and keeps the access token.
 * onPostExecute passes the token and the AuthResult, or null on failure, to requestVerifyResult.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.com.chinatelecom.account.lib.apk.AuthParam;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.ct.Authorizer;

import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

/**
 * 获取登录天翼帐号的accesstoken
 * @ClassName: TianYiRequestVerify 
 */
public class TianYiRequestVerify {
	
	private Context mContext;
	
	private TianYiRequestVerifyTask  mTianYiRequestVerifyTask;
	
	private TianYiRequestVerifyListener mTianYiRequestVerifyListener;
	
	public TianYiRequestVerify(Context context,TianYiRequestVerifyListener listener) {
		this.mContext = context;
		this.mTianYiRequestVerifyListener = listener;
	}
	
	/**
	 * The previous task is cancelled before the network check, so an offline call still stops a
	 * running request, and in that case the listener is not called at all.
	 */
	public void requestVerify(String appId,String appSecret){
		CommonUtils.cancelTask(mTianYiRequestVerifyTask);
		if(!NetWorkHelper.isNetworkAvailable(mContext)){
			CommonUtils.showShortToast(mContext, R.string.network_is_not_available);
		}else{
			mTianYiRequestVerifyTask = new TianYiRequestVerifyTask(appId, appSecret);
			mTianYiRequestVerifyTask.execute();
		}
	}
	
	/**
	 * 取消网络请求
	 */
	public void cancelTask() {
		CommonUtils.cancelTask(mTianYiRequestVerifyTask);
	}
	
	
	/**
	 * 获取天翼帐号accessToken
	 */
	public class TianYiRequestVerifyTask extends AsyncTask<String, Integer, Object> {
		
		private String accessToken;
		
		private String appId = "";
		
		private String appSecret = "";
		
		public TianYiRequestVerifyTask(String appId,String appSecret) {
			this.appId = appId;
			this.appSecret = appSecret;
			// accessToken starts as "" and keeps that value if the login throws, so the listener
			// then gets "" together with a null result.
			this.accessToken = "";
		}

		@Override
		protected Object doInBackground(String... params) {
			AuthResult result = null;
			Authorizer auth = new Authorizer(mContext);
			AuthParam param = new AuthParam();
			param.appID = appId;
			param.appSecret = appSecret;
			param.webLoginSupport = true;
            try {
                // A null return from eAccountLogin makes the next line throw, and the catch then
                // yields a null result with accessToken still "".
                result = auth.eAccountLogin(param);
                accessToken = result.accessToken;
                Log.i("info", "======result.result = " + result.result);
                Log.i("info", "======result.errorDescription = " + result.errorDescription);
                Log.i("info", "======result.atTimeStamp = " + result.atExpiresIn);
                Log.i("info", "======result.accountInfo = " + result.accountInfo);
                // accountInfo may be null, so its fields are logged only when it is present.
                if(result.accountInfo!=null){
                    Log.i("info", "======result.accountInfo.alias = " + result.accountInfo.aliasName);
                    Log.i("info", "======result.accountInfo.nickName = " + result.accountInfo.nickName);
                    Log.i("info", "======result.accountInfo.userName = " + result.accountInfo.userName);
                    Log.i("info", "======result.accountInfo.userId = " + result.accountInfo.userId);
                    Log.i("info", "======result.accountInfo.openId = " + result.accountInfo.openId);
                    Log.i("info", "======result.accountInfo.userIconUrl1 = " + result.accountInfo.userIconUrl);
                    Log.i("info", "======result.accountInfo.userIDStatus = " + result.accountInfo.status);
                    Log.i("info", "======result.accountInfo.userIDType = " + result.accountInfo.userType);
                }
            } catch (Exception e) {
                result = null;
            }
			return result;
		}

		@Override
		protected void onPostExecute(Object execResult) {
			super.onPostExecute(execResult);
			if(mTianYiRequestVerifyListener != null){
				// The listener receives the AuthResult typed as Object, so callers must cast it
				// and check it for null.
				mTianYiRequestVerifyListener.requestVerifyResult(accessToken,execResult);
			}
		}
	}
	
	public interface TianYiRequestVerifyListener{
		void requestVerifyResult(String accessToken, Object result);
	}
	
}
