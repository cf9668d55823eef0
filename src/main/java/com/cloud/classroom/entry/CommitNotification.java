/*
 * Sends a notification with title, content, recipient list and attachment URL to the server in the
 * background and reports the outcome to a listener. sendNotification passes the earlier task to
 * CommonUtils.cancelTask and starts a new CommitNotificationTask. In that task, doInBackground
 * checks the network, calls GetWebData.sendNotification and reads resultCode and message from the
 * JSON reply. onPostExecute replaces a null or empty resultCode with "-1" and the timeout text
 * before calling onFinish.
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
 * <p>Title: 发送通知</p>
 *
 */
public class CommitNotification {

	private Context mContext;

	private CommitNotificationListener mCommitNotificationListener;

	public interface CommitNotificationListener {

		void onFinish(String resultCode, String message);
	}

	private CommitNotificationTask mCommitNotificationTask;

	public CommitNotification(Context mContext, CommitNotificationListener mCommitNotificationListener) {
		this.mContext = mContext;
		this.mCommitNotificationListener = mCommitNotificationListener;
	}

	/**
	 * 
	 * sendNotification 发送通知
	 * 
	 * @param userId
	 * @param title
	 * @param content
	 * @param mUserIds
	 * @param attachUrl
	 */
	public void sendNotification(String userId, String title, String content, String mUserIds, String attachUrl) {
		CommonUtils.cancelTask(mCommitNotificationTask);

		mCommitNotificationTask = new CommitNotificationTask(userId, title, content, mUserIds, attachUrl);
		mCommitNotificationTask.execute();
	}

	/**
	 * 
	 * cancelTask 取消任务
	 */
	public void cancelTask() {
		CommonUtils.cancelTask(mCommitNotificationTask);
	}

	public class CommitNotificationTask extends AsyncTask<String, Integer, String> {

		private String userId = "";
		private String title = "";
		private String content = "";
		/**
		 * Passed to GetWebData.sendNotification as one string; this class neither splits nor
		 * checks it.
		 */
		private String mUserIds = "";
		private String resultCode = "";
		private String message = "";
		private String returnData = "";
		private String attachUrl = "";

		public CommitNotificationTask(String userId, String title, String content, String mUserIds, String attachUrl) {
			this.userId = userId;
			this.title = title;
			this.content = content;
			this.mUserIds = mUserIds;
			this.attachUrl = attachUrl;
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
				returnData = GetWebData.sendNotification(mContext, userId, title,content,mUserIds,attachUrl);

				// A reply without a resultCode key yields "" from optString, which onPostExecute
				// turns into "-1"; a reply that is not JSON throws and takes the catch path.
				JSONObject jsonObject = new JSONObject(returnData.toString());

				this.resultCode = jsonObject.optString("resultCode");
				this.message = jsonObject.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(R.string.get_webdata_timeout);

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
			if (mCommitNotificationListener != null) {
				mCommitNotificationListener.onFinish(resultCode, message);
			}
		}
	}

}
