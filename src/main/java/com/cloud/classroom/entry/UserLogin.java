/*
 * Runs a login request on a background AsyncTask in one of two modes and reports the server's JSON
 * answer to a UserLoginListener. Each checkUserAuth overload records the mode in loginType,
 * cancels any earlier task through CommonUtils.cancelTask and starts a new UserLoginTask. The task
 * reads loginType from this object when its background step runs, calls the matching GetWebData
 * method and parses resultCode, message and userType. On a "0" code the reply is handed to
 * UserAccountManage before onScuess fires; any other outcome goes to onfault.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.sharedpreferences.AccountNamesPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class UserLogin {
	private Context mContext;
	private UserLoginListener mUserLoginListener;
	private UserLoginTask mUserLoginTask;
	/**
	 * Holds -1 until an overload sets it to one of the two mode constants below; -1 matches
	 * neither branch in the task.
	 */
	private int loginType = -1;
	private final int TianTiLogin = 1;
	private final int CommmonLogin = 2;

	public UserLogin(Context context, UserLoginListener userLoginListener) {
		this.mContext = context;
		this.mUserLoginListener = userLoginListener;
	}

	@SuppressWarnings("deprecation")
	public void checkUserAuth(String account,String password,boolean isRememberAccount) {
		// Set before the task is created and started, because the background step reads this field
		// rather than keeping a copy of its own.
		loginType = CommmonLogin;
		CommonUtils.cancelTask(mUserLoginTask);
		mUserLoginTask = new UserLoginTask(account,password,isRememberAccount);
		mUserLoginTask.execute();
	}

	@SuppressWarnings("deprecation")
	public void checkUserAuth(String token, String userId, String loginNum) {
		loginType = TianTiLogin;
		CommonUtils.cancelTask(mUserLoginTask);
		mUserLoginTask = new UserLoginTask(token, userId, loginNum);
		mUserLoginTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mUserLoginTask);
	}

	public interface UserLoginListener {
		void onScuess(String resultCode, String message, String userType);

		void onfault(String resultCode, String message);
	}

	public class UserLoginTask extends AsyncTask<String, Integer, UserModule> {
		private String account;
		private String password;
		private String resultCode;
		private String message;
		private String returnData;
		private String userType;
		private String token;
		private String userId;
		private String loginNum;
		private boolean isRememberAccount;

		/**
		 * 提供账号密码方式的登录
		 * @param account
		 * @param password
		 * @param isRememberAccount
		 */
		public UserLoginTask(String account,String password,boolean isRememberAccount) {
			this.isRememberAccount = isRememberAccount;
			this.account = account;
			this.password = password;
			this.resultCode = "";
			this.message = "";
			this.returnData = "";
			this.userType = "";
		}
		/**
		 * 提供天翼账号登录方式
		 * @param token
		 * @param userId
		 * @param loginNum
		 */
		public UserLoginTask(String token, String userId, String loginNum) {
			this.token = token;
			this.userId = userId;
			this.loginNum = loginNum;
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
					if (loginType == CommmonLogin) {
						returnData = GetWebData.UserLogin(mContext, this.account,
								this.password);
					} else if (loginType == TianTiLogin) {
						returnData = GetWebData.TianYiUserLogin(mContext, token,
								userId, loginNum);
					}
					// If loginType matched neither mode, returnData is still the empty string from
					// the constructor, so this JSONObject constructor throws and the catch reports
					// "-1" with the timeout message. A null reply fails the same way on toString.
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");				
					userType = jsonObject.optString("userType");		
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, parse errors included, is reported as "-1"; the network check above
				// uses the same code but a different message.
				resultCode = "-1";
				message = mContext
						.getResources()
						.getString(R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(UserModule result) {
			super.onPostExecute(result);
			// Only "0" reaches onScuess. Any other code, including "" from a reply
			// without resultCode, goes to onfault. For the token login, account and password
			// are still null here and isRememberAccount is false.
			if (resultCode.equals("0") && mUserLoginListener != null) {
				if(this.isRememberAccount){
					// Runs only on success with a listener set, so a failed attempt never stores
					// the account name.
					AccountNamesPreferences.catchAccount(mContext, account, "");
				}
				// Stores the credentials and the full JSON reply before the listener is told, so
				// this step has already run when onScuess is called.
				UserAccountManage.userLogin(mContext,this.account,this.password,returnData);
				mUserLoginListener.onScuess(resultCode, message,userType);
			} else if (mUserLoginListener != null) {
				mUserLoginListener.onfault(resultCode,message);
			}
		}
	}
}
