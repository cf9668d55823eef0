/*
 * Changes or resets a user's password on an AsyncTask and hands the outcome to a
 * ChangePasswordListener. changeUserPassword and resetUserPassword both pass the held task to
 * CommonUtils.cancelTask and execute a new ChangePasswordTask. Which constructor built the task
 * decides which of its fields are filled. doInBackground picks the change or reset request by
 * whether user_mobile is empty and reads resultCode, message and token from the JSON reply.
 * onPostExecute reports these together with the new password.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class ChangePassword {

	private Context mContext;

	private ChangePasswordTask mChangePasswordTask;

	private ChangePasswordListener mChangePasswordListener;

	public interface ChangePasswordListener {
		void onFinish(String resultCode, String message,String password,String token);
	}

	public ChangePassword(Context context, ChangePasswordListener changePasswordListener) {

		this.mContext = context;

		this.mChangePasswordListener = changePasswordListener;
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mChangePasswordTask);
	}

	public void changeUserPassword(String account, String password,String new_password) {

		CommonUtils.cancelTask(mChangePasswordTask);

		mChangePasswordTask = new ChangePasswordTask(account,password, new_password);

		mChangePasswordTask.execute();
	}
	
	public void resetUserPassword(String uid,String user_mobile,String new_password) {

		CommonUtils.cancelTask(mChangePasswordTask);

		// The boolean argument only selects the reset constructor; its value is not stored.
		mChangePasswordTask = new ChangePasswordTask(uid,user_mobile, new_password,true);

		mChangePasswordTask.execute();
	}

	public class ChangePasswordTask extends AsyncTask<String, Integer, String> {

		private String account = "";
		private String password = "";
		private String new_password = "";
		private String resultCode = "";
		private String message = "";
		private String returnData = "";
		private String user_mobile = "";
		private String uid = "";
		private String token = "";

		/**
		 * 重置用户密码
		 */
		public ChangePasswordTask(String uid, String user_mobile,
				String new_password, boolean reset) {
			super();
			this.user_mobile = user_mobile;
			this.new_password = new_password;
			this.uid = uid;
			this.resultCode = "";
			this.message = "";
		}
		
		/**
		 * 更改用户密码
		 */
		public ChangePasswordTask(String account,String password, String new_password) {
			this.account = account;
			this.password = password;
			this.new_password = new_password;
			this.resultCode = "";
			this.message = "";
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return resultCode;
				}
				// The request is chosen from user_mobile, not from which constructor ran, so a
				// reset given a null or empty mobile number sends changePassword with empty
				// account and password.
				if(TextUtils.isEmpty(user_mobile))
					returnData = GetWebData.changePassword(mContext, account, password, new_password);
				else
					returnData = GetWebData.resetPassword(mContext, uid, user_mobile, new_password);
				JSONObject returnInfo = new JSONObject(returnData.toString());

				resultCode = returnInfo.optString("resultCode");
				message = returnInfo.optString("message");
				
				// token is "" when the reply lacks that key, and it keeps its initial "" when
				// offline or when the call or parse fails.
				token = returnInfo.optString("token");

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The null return is ignored; onPostExecute works from the fields set just above.
				return null;
			}

			return resultCode;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A missing code still fails the call, e.g. a reply {"token":"t"} is reported as "-1"
			// with the timeout message, though token is passed on as "t".
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mChangePasswordListener != null) {
				// new_password is echoed from the request, so the listener receives it whatever
				// the result code.
				mChangePasswordListener.onFinish(resultCode, message,new_password,token);
			}
		}

	}

}
