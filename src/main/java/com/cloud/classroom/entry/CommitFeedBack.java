/*
 * Sends a feedback entry to the server off the main thread and reports the outcome through a
 * listener. sendfeedback first hands any earlier task to CommonUtils.cancelTask, then starts a
 * fresh CommitFeedBackTask. In that task, doInBackground checks the network, calls
 * GetWebData.feedback and reads resultCode and message from the JSON reply, and onPostExecute
 * passes them to the listener. The task keeps its outcome in fields rather than in its return
 * value, so each failure path writes both fields before returning.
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
 * 
 * <p>Title: 反馈意见</p>
 *
 */
public class CommitFeedBack {

	private Context mContext;

	private CommitFeedBackTaskListener mCommitFeedBackTaskListener;

	public interface CommitFeedBackTaskListener {

		void onFinish(String resultCode, String message);
	}

	/**
	 * Holds the task started by the latest sendfeedback call, so both a new call and cancelEntry
	 * can reach it.
	 */
	private CommitFeedBackTask mCommitFeedBackTask;

	public CommitFeedBack(Context mContext, CommitFeedBackTaskListener mCommitFeedBackTaskListener) {
		this.mContext = mContext;
		this.mCommitFeedBackTaskListener = mCommitFeedBackTaskListener;
	}

	/**
	 * 
	 * sendfeedback 反馈意见
	 * 
	 * @param userId
	 * @param content
	 * @param appid
	 * @param deviceInfo
	 */
	public void sendfeedback(String userId, String content, String appid, String deviceInfo) {
		CommonUtils.cancelTask(mCommitFeedBackTask);

		mCommitFeedBackTask = new CommitFeedBackTask(userId, content, appid, deviceInfo);
		mCommitFeedBackTask.execute();
	}

	/**
	 * 
	 * cancelTask 取消任务
	 */
	public void cancelEntry() {
		CommonUtils.cancelTask(mCommitFeedBackTask);
	}

	public class CommitFeedBackTask extends AsyncTask<String, Integer, String> {

		private String userId;
		private String content;
		private String appid;
		private String deviceInfo;
		private String resultCode;
		private String message;
		private String returnData;

		public CommitFeedBackTask(String userId, String content, String appid, String deviceInfo) {
			this.userId = userId;
			this.content = content;
			this.appid = appid;
			this.deviceInfo = deviceInfo;

			this.resultCode = "";
			this.message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					this.resultCode = "-1";
					this.message = mContext.getResources().getString(R.string.network_is_not_available);
					return this.resultCode;
				}
				returnData = GetWebData.feedback(mContext, userId,content,appid,deviceInfo);

				// optString yields "" for a missing key, so a reply without resultCode, e.g.
				// {"message":"ok"}, reaches onPostExecute with an empty code and is reported as
				// "-1" with the timeout text.
				JSONObject jsonObject = new JSONObject(returnData.toString());

				this.resultCode = jsonObject.optString("resultCode");
				this.message = jsonObject.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(R.string.get_webdata_timeout);

				// The null return value is ignored; onPostExecute reads the resultCode and message
				// fields set just above.
				return null;
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mCommitFeedBackTaskListener != null) {
				mCommitFeedBackTaskListener.onFinish(resultCode, message);
			}
		}
	}

}
