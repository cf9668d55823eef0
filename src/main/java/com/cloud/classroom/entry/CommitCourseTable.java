/*
 * Uploads a user's course timetable, passed in as text, on an AsyncTask and reports the result to
 * a CommitCourseTableListener. commitCourseTable passes the held task to CommonUtils.cancelTask
 * and executes a new CommitCourseTableTask. The task sends GetWebData.commitCourseTable and parses
 * resultCode and message from the JSON reply. onPostExecute forwards them to the listener on the
 * UI thread.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class CommitCourseTable {

	private Context mContext;

	private CommitCourseTableListener mCommitCourseTableListener;

	private CommitCourseTableTask mCommitCourseTableTask;

	public interface CommitCourseTableListener {
		void onFinish(String resultCode, String message);
	}

	public CommitCourseTable(Context context, CommitCourseTableListener commitCourseTableListener) {

		this.mContext = context;

		this.mCommitCourseTableListener = commitCourseTableListener;
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mCommitCourseTableTask);
	}

	/**
	 * textCourseTableInfo is sent as is; this class neither checks nor parses it.
	 */
	public void commitCourseTable(String userId, String textCourseTableInfo) {

		CommonUtils.cancelTask(mCommitCourseTableTask);

		mCommitCourseTableTask = new CommitCourseTableTask(userId, textCourseTableInfo);

		mCommitCourseTableTask.execute();

	}

	public class CommitCourseTableTask extends AsyncTask<String, Integer, String> {

		private String courseInfo = "";

		private String resultCode = "";

		private String message = "";

		private String returnData = "";

		private String userId = "";

		public CommitCourseTableTask(String userId, String textCourseTableInfo) {

			this.courseInfo = textCourseTableInfo;

			this.userId = userId;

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
				returnData = GetWebData.commitCourseTable(mContext, userId, courseInfo);
				// A null or non-JSON reply throws into the catch, and optString gives "" for an
				// absent key, e.g. {"message":"ok"} leaves resultCode empty.
				JSONObject returnInfo = new JSONObject(returnData.toString());

				resultCode = returnInfo.optString("resultCode");
				message = returnInfo.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The null return is not used; onPostExecute reads the fields set here.
				return null;
			}

			return resultCode;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Whenever onFinish is called, resultCode is non-empty: "-1" covers offline, a failed
			// or unparsable call, and a reply without resultCode.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mCommitCourseTableListener != null) {
				mCommitCourseTableListener.onFinish(resultCode, message);
			}

		}

	}

}
