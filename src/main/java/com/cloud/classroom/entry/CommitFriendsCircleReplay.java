/*
 * Posts a reply to a friends-circle entry in the background and reports the result, including the
 * server's reply count, to a listener. savaFriendReplyInfo passes the previous task to
 * CommonUtils.cancelTask and starts a new CommitFriendsCircleReplayTask. That task checks the
 * network, calls GetWebData.savaFriendReplyInfo and reads resultCode, message and replyNums from
 * the JSON reply into its fields. onPostExecute turns an empty or null resultCode into "-1" with
 * the timeout text before calling onFinish.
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
 * <p>Title: 在线评论</p>
 *
 */
public class CommitFriendsCircleReplay {

	private Context mContext;

	private CommitFriendsCircleReplayListener mCommitFriendsCircleReplayListener;

	/**
	 * 
	 * CommitFriendsCircleReplayListener  操作好友在线评论接口.
	 *
	 */
	public interface CommitFriendsCircleReplayListener {

		void onFinish(String resultCode, String message,int replyNums);
	}

	/**
	 * The task from the latest savaFriendReplyInfo call; a newer call replaces it after handing it
	 * to CommonUtils.cancelTask.
	 */
	private CommitFriendsCircleReplayTask mCommitFriendsCircleReplayTask;

	public CommitFriendsCircleReplay(Context mContext,
			CommitFriendsCircleReplayListener mCommitFriendsCircleReplayListener) {
		this.mContext = mContext;
		this.mCommitFriendsCircleReplayListener = mCommitFriendsCircleReplayListener;
	}

	/**
	 * 
	 * savaFriendReplyInfo 好友评论.
	 * 
	 * @param id
	 * @param SendId
	 * @param userId
	 * @param content
	 * @param fileUrl
	 */
	public void savaFriendReplyInfo(String id, String SendId, String userId, String content, String fileUrl) {
		CommonUtils.cancelTask(mCommitFriendsCircleReplayTask);

		
		mCommitFriendsCircleReplayTask = new CommitFriendsCircleReplayTask(id, SendId, userId, content, fileUrl);
		mCommitFriendsCircleReplayTask.execute();
	}

	/**
	 * 
	 * cancelTask 取消任务
	 */
	public void cancelEntry() {
		CommonUtils.cancelTask(mCommitFriendsCircleReplayTask);
	}

	public class CommitFriendsCircleReplayTask extends AsyncTask<String, Integer, String> {

		private String userId;
		private String id;
		private String SendId;
		private String content;
		private String resultCode;
		private String message;
		private String returnData;
		private String fileUrl;
		/**
		 * Stays 0 unless the reply is parsed, so the network and exception paths report a count of
		 * 0.
		 */
		private int replyNums;

		public CommitFriendsCircleReplayTask(String id, String SendId, String userId, String content, String fileUrl) {
			this.id = id;
			this.SendId = SendId;
			this.userId = userId;
			this.content = content;
			this.fileUrl = fileUrl;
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

				returnData = GetWebData.savaFriendReplyInfo(mContext, id, SendId, userId, content,fileUrl);

				JSONObject jsonObject = new JSONObject(returnData.toString());

				this.resultCode = jsonObject.optString("resultCode");
				this.message = jsonObject.optString("message");
				// optInt gives 0 when replyNums is missing or not numeric, so a reply without that
				// key reports 0 replies.
				this.replyNums = jsonObject.optInt("replyNums");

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
			// The result argument is not used; the fields carry the outcome, and a "-1" set by the
			// network check keeps its own message.
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mCommitFriendsCircleReplayListener != null) {
				mCommitFriendsCircleReplayListener.onFinish(resultCode, message,replyNums);
			}
		}
	}

}
