/*
 * Saves or loads a user's video playback progress for a product on a background AsyncTask and
 * reports the outcome to a UserVideoPlayProgressListener. saveUserVideoPlayData and
 * getUserVideoPlayData set currentType, cancel the previous task through CommonUtils.cancelTask
 * and start a new task. The task picks the GetWebData call by the mode it copied. A load that
 * answers "0" also parses the nested data object for the stored position and flag. onPostExecute
 * sends onCommitFinish or onCetFinish according to that mode.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class UserVideoPlayProgressDataEntry {
	private Context mContext;
	private UserVideoPlayProgressListener mUserVideoPlayProgressListener;
	private UserVideoPlayProgressDataTask mUserVideoPlayProgressDataTask;
	/**
	 * Set before execute by the save or get method. Each task copies this value when it is
	 * constructed, so a later call does not change what a running task does.
	 */
	private int currentType = -1;
	private final int CommitData = 1;
	private final int GetData = 2;

	public UserVideoPlayProgressDataEntry(Context context,UserVideoPlayProgressListener userVideoPlayProgressListener) {
		this.mContext = context;
		this.mUserVideoPlayProgressListener = userVideoPlayProgressListener;
	}

	public void saveUserVideoPlayData(String userId, String productId,int onlineTime,String playFlag,String schoolId,String classId) {
		currentType = CommitData;
		CommonUtils.cancelTask(mUserVideoPlayProgressDataTask);
		mUserVideoPlayProgressDataTask = new UserVideoPlayProgressDataTask(userId, productId,onlineTime,playFlag,schoolId,classId);
		mUserVideoPlayProgressDataTask.execute();
	}

	public void getUserVideoPlayData(String userId, String productId) {
		currentType = GetData;
		CommonUtils.cancelTask(mUserVideoPlayProgressDataTask);
		mUserVideoPlayProgressDataTask = new UserVideoPlayProgressDataTask(userId, productId);
		mUserVideoPlayProgressDataTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mUserVideoPlayProgressDataTask);
	}

	public interface UserVideoPlayProgressListener {
		void onCommitFinish(String resultCode, String message);
		void onCetFinish(String resultCode, String message,int onlineTime,String playFlag);
	}

	public class UserVideoPlayProgressDataTask extends AsyncTask<String, Integer, String> {
		private final int currentType = UserVideoPlayProgressDataEntry.this.currentType;
		private String userId = "";
		private String productId = "";
		/**
		 * These are the defaults for the load constructor. When a load fails, they reach
		 * onCetFinish unchanged, that is 0 and "0".
		 */
		private int onlineTime = 0;
		private String playFlag = "0";
		private int playNum = 0;
		private String schoolId = "";
		private String classId = "";
		private String resultCode;
		private String message;
		private String returnData;

		public UserVideoPlayProgressDataTask(String userId, String productId,int onlineTime,String playFlag,String schoolId,String classId) {
			this.userId = userId;
			this.productId = productId;
			this.onlineTime = onlineTime;
			this.playFlag = playFlag;
			this.schoolId = schoolId;
			this.classId = classId;
			resultCode = "";
			message = "";
		}

		public UserVideoPlayProgressDataTask(String userId, String productId) {
			this.userId = userId;
			this.productId = productId;
			resultCode = "";
			message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				} else {
					if (currentType == CommitData) {
						returnData = GetWebData.saveUserVideoPlayData(mContext, userId, productId,String.valueOf(onlineTime),playFlag);
					} else if (currentType == GetData) {
						returnData = GetWebData.getUserVideoPlayData(mContext, userId, productId,schoolId,classId);
					}
					// returnData has no initial value, so a mode matching neither constant leaves
					// it null and toString throws into the catch below.
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");						
					if(currentType == GetData && resultCode.equals("0")){
						// optString gives "" when data is missing, and new JSONObject("") throws.
						// Such a reply ends in the catch as "-1" with the timeout message even
						// though the server said "0". optInt gives 0 for a missing number.
						String data = jsonObject.optString("data");
						JSONObject dataObject = new JSONObject(data);
						playNum = dataObject.optInt("playNum");
						// Overwrites the constructor's values, so onPostExecute passes the
						// server's numbers on.
						onlineTime = dataObject.optInt("onlineTime");
						playFlag = dataObject.optString("playFlag");						
					}	
				}
				// onPostExecute does not read this return value; it works from the resultCode
				// field.
				return resultCode;
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty resultCode, as from a reply lacking that key, is reported like a timeout:
			// "-1" with the timeout message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// The mode, not the code, chooses the callback, so a task started by either public
			// method that reaches this point calls exactly one callback when a listener is set.
			if (mUserVideoPlayProgressListener != null && currentType == CommitData) {
				mUserVideoPlayProgressListener.onCommitFinish(resultCode, message);
			} else if (mUserVideoPlayProgressListener != null && currentType == GetData ) {
				mUserVideoPlayProgressListener.onCetFinish(resultCode, message, onlineTime, playFlag);
			}
		}
	}
}
