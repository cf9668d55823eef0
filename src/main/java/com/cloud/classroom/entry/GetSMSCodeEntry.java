/*
 * Requests an SMS verification code and reports the server's status, message and identifier to a
 * listener. The four public request methods differ only in the optType string they pass, which
 * selects registration, reset, binding or cancellation. Each request method cancels the held task
 * before starting a new GetSMSCodeTask, so one instance drives a single request at a time. The
 * task records its outcome in fields during doInBackground, and onPostExecute forwards those
 * fields rather than the returned value.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

/**
 * 获取验证码
 */
public class GetSMSCodeEntry {

	/**
	 * Replaced on every request; cancelTask and each new request pass it to
	 * CommonUtils.cancelTask.
	 */
	private GetSMSCodeTask mGetSMSCodeTask;
	private Context mContext;
	private GetSMSCodeListener mGetSMSCodeListener;

	public interface GetSMSCodeListener {
		/**
		 * identifier stays "" when the request was skipped, failed, or the reply had no identifier
		 * key.
		 */
		public void onSMSCodeFinish(String result, String msg, String identifier);
	}

	public GetSMSCodeEntry(Context context, GetSMSCodeListener listener) {
		super();
		this.mContext = context;
		this.mGetSMSCodeListener = listener;
	}

	/**
	 * Starts a request with optType "register"; the three methods below follow the same cancel,
	 * build and execute sequence.
	 */
	public void getRegistPhoneCode(String userId, String phoneNumber) {
		CommonUtils.cancelTask(mGetSMSCodeTask);
		String optType = "register";
		mGetSMSCodeTask = new GetSMSCodeTask(userId, phoneNumber, optType);
		mGetSMSCodeTask.execute();
	}

	public void getPasswordPhoneCode(String userId, String phoneNumber) {
		CommonUtils.cancelTask(mGetSMSCodeTask);
		String optType = "reset";
		mGetSMSCodeTask = new GetSMSCodeTask(userId, phoneNumber, optType);
		mGetSMSCodeTask.execute();
	}

	public void getbindPhoneCode(String userId, String phoneNumber) {
		CommonUtils.cancelTask(mGetSMSCodeTask);
		String optType = "binding";
		mGetSMSCodeTask = new GetSMSCodeTask(userId, phoneNumber, optType);
		mGetSMSCodeTask.execute();
	}

	/**
	 * Uses optType "cancel", the unbinding case.
	 */
	public void getunBindPhoneCode(String userId, String phoneNumber) {
		CommonUtils.cancelTask(mGetSMSCodeTask);
		String optType = "cancel";
		mGetSMSCodeTask = new GetSMSCodeTask(userId, phoneNumber, optType);
		mGetSMSCodeTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetSMSCodeTask);
	}

	public class GetSMSCodeTask extends AsyncTask<String, Integer, String> {
		private String userId = "";
		private String phone = "";
		private String optType = "";// 绑定手机时传“binding”；找回密码时传“reset”；注册时传“register” ;
		// 解绑时传“cancel”
		private String resultCode = "";
		private String message = "";
		
		/**
		 * Read from the reply key "identifier" and passed to the listener alongside the status.
		 */
		private String identifier = "";// 唯一标识

		public GetSMSCodeTask(String userId, String phoneNumber, String optType) {
			this.userId = userId;
			this.phone = phoneNumber;
			this.optType = optType;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Without a network the code is set to "-1" and the server is not called.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return resultCode;
				}
				String returnData = GetWebData.getSMSCode(mContext,
						phone, userId, optType);
				JSONObject jsonObject = new JSONObject(returnData.toString());
				// The code is not checked here, so any value the server sends, with its message
				// and identifier, goes straight to the listener.
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				identifier = jsonObject.optString("identifier");

				return resultCode;
			} catch (Exception e) {
				// Request or JSON errors become code "-1" with the timeout message; identifier
				// keeps whatever was set before the failure.
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply without resultCode leaves the code empty, which is reported here as the
			// timeout error.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (mGetSMSCodeListener != null) {
				mGetSMSCodeListener.onSMSCodeFinish(resultCode, message, identifier);
			}
		}
	}

}
