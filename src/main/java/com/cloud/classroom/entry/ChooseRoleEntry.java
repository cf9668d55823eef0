/*
 * Submits the user's chosen role and school on an AsyncTask and reports the outcome to a
 * ChooseRoleEntryListener. chooseRole passes any held task to CommonUtils.cancelTask before
 * executing a new ChooseRoleEntryTask, so one instance tracks a single request. The task sends
 * GetWebData.chooseRole and reads resultCode and message from the JSON reply. onPostExecute
 * returns them together with the requested user_type.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class ChooseRoleEntry {

	private Context mContext;

	private ChooseRoleEntryTask mChooseRoleEntryTask;

	private ChooseRoleEntryListener mChooseRoleEntryListener;

	public interface ChooseRoleEntryListener {
		void onFinish(String resultCode, String message, String user_type);
	}

	public ChooseRoleEntry(Context context, ChooseRoleEntryListener chooseRoleEntryListener) {

		this.mContext = context;

		this.mChooseRoleEntryListener = chooseRoleEntryListener;
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mChooseRoleEntryTask);
	}

	public void chooseRole(String token, String user_type, String school_id) {

		CommonUtils.cancelTask(mChooseRoleEntryTask);

		mChooseRoleEntryTask = new ChooseRoleEntryTask(token, user_type, school_id);

		mChooseRoleEntryTask.execute();
	}

	public class ChooseRoleEntryTask extends AsyncTask<String, Integer, String> {

		private String user_id;
		
		private String user_type;
		
		private String school_id;

		private String resultCode;

		private String message;

		private String returnData;

		/**
		 * The token argument is stored as user_id and is what chooseRole receives as the user id.
		 */
		public ChooseRoleEntryTask(String token, String user_type, String school_id) {

			this.school_id = school_id;

			this.user_type = user_type;

			this.user_id = token;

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
				// A null or non-JSON reply throws into the catch, and optString gives "" for an
				// absent key, which onPostExecute turns into "-1".
				returnData = GetWebData.chooseRole(mContext, user_id, user_type, school_id);
				JSONObject returnInfo = new JSONObject(returnData.toString());

				resultCode = returnInfo.optString("resultCode");
				message = returnInfo.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The null return is not used; onPostExecute reads resultCode and message from the
				// fields.
				return null;
			}

			return resultCode;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mChooseRoleEntryListener != null) {
				// user_type is the value that was requested, passed back even when the call
				// failed.
				mChooseRoleEntryListener.onFinish(resultCode, message, user_type);
			}
		}

	}

}
