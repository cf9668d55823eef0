/*
 * Asks the server, in the background, for the nums value of a homework task and reports it to a
 * listener given at construction. getStudentIsDoHmwk passes any earlier task to cancelTask and
 * starts a new GetPublishStudentDoHomeWorkNumTask. That task's onPostExecute passes resultCode,
 * message, the count and the taskId to the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetPublishStudentDoHomeWorkNumEntry {

	private Context mContext;
	private GetPublishStudentDoHomeWorkNumEntryListener listener;
	private GetPublishStudentDoHomeWorkNumTask mGetPublishStudentDoHomeWorkNumTask;

	public GetPublishStudentDoHomeWorkNumEntry(Context mContext,
			GetPublishStudentDoHomeWorkNumEntryListener listener) {
		super();
		this.mContext = mContext;
		this.listener = listener;
	}

	public void getStudentIsDoHmwk(String taskId, String operatorId) {
		cancelTask();
		mGetPublishStudentDoHomeWorkNumTask = new GetPublishStudentDoHomeWorkNumTask(
				taskId, operatorId);
		mGetPublishStudentDoHomeWorkNumTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetPublishStudentDoHomeWorkNumTask);
	}

	public class GetPublishStudentDoHomeWorkNumTask extends
			AsyncTask<String, Integer, String> {

		private String taskId = "";
		private String operatorId = "";

		private String resultCode = "";
		private String message = "";
		private String returnData = "";
		/**
		 * Kept as the raw string from nums and left "" unless resultCode is "0".
		 */
		private String studentNumber = "";

		public GetPublishStudentDoHomeWorkNumTask(String taskId,
				String operatorId) {
			this.taskId = taskId;
			this.operatorId = operatorId;
			this.resultCode = "";
			this.message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					// 网络未连接
					this.resultCode = "-1";
					this.message = mContext.getResources().getString(
							R.string.network_is_not_available);
					// Returns the code, but onPostExecute reads the fields and ignores the
					// returned value.
					return resultCode;
				} else {
					returnData = GetWebData.getStudentIsDoHmwk(mContext,
							taskId, operatorId);
					JSONObject jsonObject = new JSONObject(returnData
							.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					if ("0".equals(resultCode)) {
						studentNumber = jsonObject.optString("nums");
					}
					return resultCode;
				}
			} catch (Exception exception) {
				// Exceptions, such as a reply that is not JSON, fall through to return null with
				// "-1" and the timeout message.
				exception.printStackTrace();
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (this.resultCode == null || this.resultCode.equals("")) {
				// 获取数据时出现异常
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (listener != null) {
				// taskId is passed back alongside the count, letting a listener tell which task
				// the count belongs to.
				listener.onGetStudentDoHomeWorkNumFinish(resultCode,
						message, studentNumber, taskId);
			}
		}
	}

	public interface GetPublishStudentDoHomeWorkNumEntryListener {

		public void onGetStudentDoHomeWorkNumFinish(String resultCode,
				String message, String studentNumber, String taskId);
	}

}
