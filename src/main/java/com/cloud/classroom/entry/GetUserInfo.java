/*
 * Fetches one user's profile by id on an AsyncTask and reports it to a GetUserInfoListener as a
 * UserModule. getUserInfo passes the previous task to CommonUtils.cancelTask and executes a new
 * one. The background step checks resultCode in the response. On "0", it maps the whole response
 * object, not a nested field, onto UserModule with Gson. onPostExecute replaces a missing code
 * with "-1" before the callback.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetUserInfo {

	private Context mContext;

	private GetUserInfoListener mGetUserInfoListener;

	private GetUserInfoTask mGetUserInfoTask;

	public GetUserInfo(Context mContext,
			GetUserInfoListener mGetUserInfoListener) {
		this.mContext = mContext;
		this.mGetUserInfoListener = mGetUserInfoListener;
	}

	public void getUserInfo(String userId) {
		CommonUtils.cancelTask(mGetUserInfoTask);
		mGetUserInfoTask = new GetUserInfoTask(userId);
		mGetUserInfoTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetUserInfoTask);
	}

	public interface GetUserInfoListener {
		/**
		 * result is null unless resultCode is "0".
		 */
		public void onFinish(String resultCode, String message, UserModule result);
	}

	public class GetUserInfoTask extends
			AsyncTask<String, Integer, UserModule> {

		public GetUserInfoTask(String userId) {
			this.userId = userId;
			resultCode = "";
			message = "";
		}

		private String resultCode, message, userId;

		@Override
		protected UserModule doInBackground(String... params) {
			UserModule mUserInfoBean = null;

			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
				} else {
					String returnData = GetWebData.getUserInfo(mContext, userId);
					JSONObject jsonObject = new JSONObject(returnData.toString());

					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						// Deserializes returnData itself, so UserModule fields are matched against
						// the top-level keys, the same level as resultCode and message.
						mUserInfoBean = gson.fromJson(returnData,
								UserModule.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return mUserInfoBean;
		}

		@Override
		protected void onPostExecute(UserModule result) {
			super.onPostExecute(result);
			// A response without a resultCode key gives "" from optString and is reported as "-1"
			// with the timeout message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (mGetUserInfoListener != null) {
				mGetUserInfoListener.onFinish(resultCode, message, result);
			}
		}

	}
}
