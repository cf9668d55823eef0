/*
 * Sends a quick-login request carrying an account, a password and a linked user id on a background
 * AsyncTask and reports the JSON answer to a UserQuickLoginListener. Each checkUserAuth call
 * cancels the previous task through CommonUtils.cancelTask before starting a new one, and
 * cancelEntry only cancels. On a "0" resultCode the raw reply goes to
 * UserAccountManage.userQuickLogin before the success callback.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class UserQuickLogin {
	private Context mContext;
	private UserQuickLoginListener mUserQuickLoginListener;
	private UserQuickLoginTask mUserQuickLoginTask;
	public UserQuickLogin(Context context,UserQuickLoginListener userQuickLoginListener){
		this.mContext = context;
		this.mUserQuickLoginListener = userQuickLoginListener;
	}	
	
	public void checkUserAuth(String account,String password,String linkedUserId){
		CommonUtils.cancelTask(mUserQuickLoginTask);
		mUserQuickLoginTask = new UserQuickLoginTask(account, password, linkedUserId);		
		mUserQuickLoginTask.execute();
	}	
	
	public void cancelEntry() {
		CommonUtils.cancelTask(mUserQuickLoginTask);
	}

	public interface UserQuickLoginListener {
		void onQuickLoginScuess(String resultCode,String message,String userType);

		void onQuickLoginfault(String resultCode, String message);
	}	
	
	public class UserQuickLoginTask extends AsyncTask<String, Integer, UserModule> {
		/**
		 * Filled in doInBackground and read by onPostExecute, which ignores the task's null
		 * result.
		 */
		private String resultCode;
		private String message;
		private String returnData;
		private String linkedUserId;		
		private String userType;
		private String account;
		private String password;

		/**
		 * 提供账号密码方式的登录
		 * 
		 * @param account
		 * @param password
		 */
		public UserQuickLoginTask(String account, String password,
				String linkedUserId) {
			this.linkedUserId = linkedUserId;
			this.account = account;
			this.password = password;
			this.resultCode = "";
			this.message = "";
			this.returnData = "";
			this.userType = "";
		}		

		@Override
		protected UserModule doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
				} else {
					returnData = GetWebData.UserQuickLogin(mContext,
										this.account, this.password,linkedUserId);					
					// A reply that is not a JSON object makes this line throw, and the catch turns
					// it into "-1" with the timeout message. A reply without resultCode leaves it
					// "", which leads to the fault callback.
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					userType = jsonObject.optString("userType");					
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(UserModule result) {
			super.onPostExecute(result);
			// "0" triggers the success callback. Any other code triggers the fault callback.
			if (resultCode.equals("0")
					&& mUserQuickLoginListener != null) {
				// Runs before onQuickLoginScuess and only when a listener is set, so a success
				// with no listener stores nothing.
				UserAccountManage.userQuickLogin(mContext, returnData);
				mUserQuickLoginListener.onQuickLoginScuess(resultCode, message, userType);
			}
			// A separate check rather than an else. The two conditions exclude each other because
			// resultCode does not change between them, so exactly one callback fires when a
			// listener is set.
			if (!resultCode.equals("0")
					&& mUserQuickLoginListener != null) {
				mUserQuickLoginListener.onQuickLoginfault(resultCode, message);
			}
		}
	}	
}
