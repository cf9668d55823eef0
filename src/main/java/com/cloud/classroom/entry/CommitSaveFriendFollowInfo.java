/*
 * Sends a follow request for a friends circle, carrying a caller-supplied flag, in the background
 * and reports the outcome to a listener. saveFriendFollowInfo hands the previous task to
 * CommonUtils.cancelTask and starts a CommitSaveFriendFollowInfoTask. That task's doInBackground
 * checks the network, calls GetWebData.saveFriendFollowInfo and reads resultCode and message from
 * the JSON reply into fields. onPostExecute maps a null or empty resultCode to "-1" with the
 * timeout text and then calls saveFriendFollowFinish.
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
 * <p>Title: 关注朋友圈</p>
 *
 */
public class CommitSaveFriendFollowInfo {

	private Context mContext;

	private CommitSaveFriendFollowInfoListener mCommitSaveFriendFollowInfoListener;

	public interface CommitSaveFriendFollowInfoListener {

		void saveFriendFollowFinish(String resultCode, String message);
	}

	/**
	 * Only the latest request's task is kept.
	 */
	private CommitSaveFriendFollowInfoTask mCommitSaveFriendFollowInfoTask;

	public CommitSaveFriendFollowInfo(Context mContext,
			CommitSaveFriendFollowInfoListener mCommitSaveFriendFollowInfoListener) {
		this.mContext = mContext;
		this.mCommitSaveFriendFollowInfoListener = mCommitSaveFriendFollowInfoListener;
	}

	/**
	 * 
	 * saveFriendFollowInfo 关注朋友圈.
	 * 
	 * @param userId
	 * @param circleId
	 * @param flag
	 */
	public void saveFriendFollowInfo(String userId, String circleId,String flag) {

		CommonUtils.cancelTask(mCommitSaveFriendFollowInfoTask);

		mCommitSaveFriendFollowInfoTask = new CommitSaveFriendFollowInfoTask(userId, circleId,flag);
		mCommitSaveFriendFollowInfoTask.execute();
	}

	/**
	 * 
	 * cancelTask 取消任务
	 */
	public void cancelTask() {
		CommonUtils.cancelTask(mCommitSaveFriendFollowInfoTask);
	}


	public class CommitSaveFriendFollowInfoTask extends AsyncTask<String, Integer, String> {

		private String circleId;
		private String userId;
		/**
		 * Holds the flag argument of saveFriendFollowInfo unchanged; it is sent as given to
		 * GetWebData.saveFriendFollowInfo.
		 */
		private String follow;
		private String resultCode;
		private String message;
		private String returnData;
		public CommitSaveFriendFollowInfoTask(String userId, String circleId, String  follow) {
			this.circleId = circleId;
			this.userId = userId;
			this.follow = follow;
			this.resultCode = "";
			this.message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// When offline, resultCode is "-1" and the network message is kept, since
				// onPostExecute only overrides an empty or null code.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					this.resultCode = "-1";
					this.message = mContext.getResources().getString(R.string.network_is_not_available);
					return this.resultCode;
				}

				returnData = GetWebData.saveFriendFollowInfo(mContext, userId,circleId,follow);

				JSONObject jsonObject = new JSONObject(returnData.toString());

				this.resultCode = jsonObject.optString("resultCode");
				this.message = jsonObject.optString("message");

			} catch (Exception e) {
				e.printStackTrace();
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(R.string.get_webdata_timeout);

				// The returned null is not read; every outcome reaches the listener through
				// resultCode and message.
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
			// With no listener set, the result is dropped.
			if (mCommitSaveFriendFollowInfoListener != null) {
				mCommitSaveFriendFollowInfoListener.saveFriendFollowFinish(resultCode, message);
			}
		}
	}

}
