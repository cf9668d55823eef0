/*
 * Sends one friends-circle action (a praise, a fine mark or a top mark) in the background and
 * reports the result to a listener. commitCircleOperate passes the earlier task to
 * CommonUtils.cancelTask and starts a CommitFriendsCircleTask. That task picks the GetWebData call
 * by operateType, reads resultCode and message from the JSON reply, and for a praise also unpacks
 * a nested praise count and mark status. onPostExecute passes operateType and sendId back with the
 * result, so a single listener can tell which action and which entry it concerns.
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
 * <p>Title: 好友圈操作(点赞、精选、标顶)</p>
 *
 */
public class CommitFriendsCircleState {

	private Context mContext;

	private CommitFriendsCircleListener mCommitFriendsCircleListener;

	/**
	 * 
	 * CommitFriendsCircleListener  操作好友(点赞、精选、标顶)操作.
	 *
	 */
	public interface CommitFriendsCircleListener {

		void onCommitFriendsCircleFinish(int operateType,String resultCode, String message,int praiseNum,String markStatus,String sendId);
	}

	private CommitFriendsCircleTask mCommitFriendsCircleTask;

	/**
	 * 
	 * <p>Description: 好友圈操作标识</p>
	 *
	 */
	public static class FriendsCircleOperateState {

		public static final int Priase = 0;// 点赞

		public static final int Fine = 1;// 好友圈精选

		public static final int Top = 2;// 好友圈标顶
	}
	
	public CommitFriendsCircleState(Context mContext, CommitFriendsCircleListener mCommitFriendsCircleListener) {
		this.mContext = mContext;
		this.mCommitFriendsCircleListener = mCommitFriendsCircleListener;
	}

	/**
	 * 
	 * commitCircleOperate 操作好友圈(点赞、精选、标顶)
	 * 
	 * @param userId
	 * @param circleId
	 * @param sendId
	 * @param operateType
	 */
	public void commitCircleOperate(String userId, String circleId,String sendId, int operateType) {

		CommonUtils.cancelTask(mCommitFriendsCircleTask);

		mCommitFriendsCircleTask = new CommitFriendsCircleTask(userId, circleId,sendId, operateType);
		mCommitFriendsCircleTask.execute();
	}

	/**
	 * 
	 * cancelTask 取消任务
	 */
	public void cancelEntry() {
		CommonUtils.cancelTask(mCommitFriendsCircleTask);
	}

	public class CommitFriendsCircleTask extends AsyncTask<String, Integer, String> {

		private String sendId = "";
		private String userId = "";
		private String circleId = "";
		/**
		 * -1 matches none of the FriendsCircleOperateState values; the constructor always
		 * overwrites it.
		 */
		private int operateType = -1;
		private String resultCode;
		private String message;
		private String returnData;
		/**
		 * praiseNum and markStatus are filled only for a praise; other actions report 0 and null.
		 */
		private int praiseNum = 0;
		private String markStatus;

		public CommitFriendsCircleTask(String userId, String circleId, String sendId, int operateType) {
			this.userId = userId;
			this.circleId = circleId;
			this.sendId = sendId;
			this.operateType = operateType;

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
				// Any other operateType leaves returnData null, so the toString call below throws
				// and the catch reports "-1" with the timeout text.
				if (operateType == FriendsCircleOperateState.Priase) {// 好友圈点赞
					returnData = GetWebData.savaFriendPraiseInfo(mContext, userId, sendId);
				} else if (operateType == FriendsCircleOperateState.Fine) {// 好友圈精选
					returnData = GetWebData.updateFriendEssenceFlag(mContext, userId, circleId,sendId);
				} else if (operateType == FriendsCircleOperateState.Top) {// 好友圈标顶
					returnData = GetWebData.updateFriendTopFlag(mContext, userId, circleId ,sendId);
				} 

				JSONObject jsonObject = new JSONObject(returnData.toString());

				this.resultCode = jsonObject.optString("resultCode");
				this.message = jsonObject.optString("message");
				if (operateType == FriendsCircleOperateState.Priase) {// 好友圈点赞
					// praiseNumsAndmarkStatus holds a JSON object encoded as a string, so it is
					// parsed a second time; if the key is missing, optString gives "" and new
					// JSONObject throws, sending the call to the catch even though resultCode was
					// already read.
					String praiseNumsAndmarkStatus = jsonObject.optString("praiseNumsAndmarkStatus");
					JSONObject jsonStr = new JSONObject(praiseNumsAndmarkStatus);
					this.praiseNum = jsonStr.optInt("praiseNums");
					this.markStatus = jsonStr.optString("markStatus");
				}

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
			if (mCommitFriendsCircleListener != null) {
				mCommitFriendsCircleListener.onCommitFriendsCircleFinish(operateType,resultCode, message,praiseNum,markStatus,sendId);
			}
		}
	}

}
