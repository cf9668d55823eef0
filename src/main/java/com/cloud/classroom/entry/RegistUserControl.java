/*
 * Registers a new user in one of two ways: by phone (name, mobile, password, type, verification
 * code and identifier) or through a third-party account (source, type, access token and open id).
 * Both ways share one background task type. Each entry point replaces the current RegistUserTask.
 * The task sends the matching request and keeps the JSON result code and message. On code "0" it
 * stores the raw reply through UserAccountManage before notifying the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class RegistUserControl {
	
	private Context mContext;
	
	/**
	 * Holds only the newest task; each start hands the previous one to CommonUtils.cancelTask
	 * before replacing it.
	 */
	private RegistUserTask mRegistUserTask;
	
	private RegistUserListener mRegistUserListener;
	
	public RegistUserControl(Context context,RegistUserListener listener) {
		this.mContext = context;
		this.mRegistUserListener = listener;
	}
	
	/**
	 * Uses the six-argument constructor, which leaves userSource as "", so the task sends the
	 * phone request.
	 */
	public void registUserByPhone(String userName,String mobile,String pwd,String userType,String randCode,String identifier) {
		CommonUtils.cancelTask(mRegistUserTask);
		mRegistUserTask = new RegistUserTask(userName, mobile, pwd, userType, randCode, identifier);
		mRegistUserTask.execute();
	}
	 /**
	  * 第三方注册用户
	  * @param userSource
	  * @param userType
	  * @param accessToken
	  * @param openId
	  */
	public void thirdRegister(String userSource,String userType,String accessToken,String openId) {
		CommonUtils.cancelTask(mRegistUserTask);
		mRegistUserTask = new RegistUserTask(userSource, userType, accessToken,openId);
		mRegistUserTask.execute();
	}
	
	/**
	 * 取消网络请求
	 */
	public void cancelTask() {
		CommonUtils.cancelTask(mRegistUserTask);
	}
	
	/**
	 * 注册用户任务
	 */
	public class RegistUserTask extends AsyncTask<String, Integer, String> {
		
		private String userName = "";
		
		private String pwd = "";
		
		private String userType = "";
		
		private String resultCode = "";
		
		private String message = "";
		
		private String mobile = "";
		
		private String randCode = "";
		
		private String returnData ="";
		
		private String userSource = "";
		
		private String accessToken = "";
		
		private String openId = "";
		
		private String account = "";
		
		private String identifier = "";
		
		
		/**
		 * Leaves userName, mobile, pwd, randCode and identifier at "". If userSource is passed
		 * empty or null, the task still takes the phone branch with these empty values.
		 */
		public RegistUserTask(String userSource,String userType,String accessToken,String openId) {
			this.userSource = userSource;
			this.userType = userType;
			this.accessToken = accessToken;
			this.openId = openId;
		}
		
		public RegistUserTask(String userName,String mobile,String pwd,String userType,String randCode,String identifier) {
			this.userName = userName;
			this.mobile = mobile;
			this.pwd = pwd;
			this.userType = userType;
			this.randCode = randCode;
			this.identifier = identifier;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				// only the third-party constructor sets userSource
				if(TextUtils.isEmpty(userSource)){
					returnData = GetWebData.registUserByPhone(mContext,userName,mobile,pwd,userType,randCode,identifier);
				}else{
					returnData = GetWebData.thirdRegister(mContext, userSource, userType, accessToken, openId); 
				}
				// A null or non-JSON reply throws here and is caught as "-1" with the timeout
				// message.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				return null;
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply without resultCode becomes "-1" with the timeout message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// The account is stored only when a listener is set and the code is exactly "0". The
			// whole reply string, not a parsed field, is passed to UserAccountManage.registUser.
			if(mRegistUserListener != null){
				if(resultCode.equals("0")){
					UserAccountManage.registUser(mContext, returnData);
				}
				mRegistUserListener.onRegistUserFinish(resultCode,message);
			}
		}
		
		
	}
	
	public interface RegistUserListener{
		void onRegistUserFinish(String resultCode,String message);
	}
	
}
