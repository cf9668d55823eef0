/*
 * Loads a HomeWorkTopicUserBean for one item of a task in a class, selected by taskId, itemId and
 * classId. getErrorItemUser passes any earlier task to CommonUtils.cancelTask and starts a new
 * GetErrorItemUserListTask. The task checks connectivity, calls GetWebData.getErrorItemUserList
 * and parses the userMap object only for resultCode "0". The bean is the task result, and code and
 * message are kept in task fields and delivered with it through onFinish.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.HomeWorkTopicUserBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetErrorItemUserListEntry {
	private Context mContext;
	private GetErrorItemUserListTask mGetErrorItemUserListTask;
	private GetErrorItemUserListListener mGetErrorItemUserListListener;

	public interface GetErrorItemUserListListener {
		public void onFinish(String resultCode, String Message,
				HomeWorkTopicUserBean mHomeWorkTopicUserBean);
	}

	public GetErrorItemUserListEntry(Context context,
			GetErrorItemUserListListener mStudentListListener) {
		mContext = context;
		this.mGetErrorItemUserListListener = mStudentListListener;
	}

	/**
	 * Arguments go in the order taskId, itemId, classId, the same order the task constructor and
	 * the GetWebData call take.
	 */
	public void getErrorItemUser(String taskId, String itemId, String classId) {
		CommonUtils.cancelTask(mGetErrorItemUserListTask);
		mGetErrorItemUserListTask = new GetErrorItemUserListTask(taskId, itemId,
				classId);
		mGetErrorItemUserListTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetErrorItemUserListTask);
	}

	public class GetErrorItemUserListTask extends
			AsyncTask<String, Integer, HomeWorkTopicUserBean> {
		private String resultCode = "";
		private String message = "";
		/**
		 * Holds the raw reply text only for parsing; it is not passed to the listener.
		 */
		private String returnData = "";
		private String taskId = "";
		private String classId = "";
		private String itemId = "";

		public GetErrorItemUserListTask(String taskId, String itemId,
				String classId) {
			this.itemId = itemId;
			this.taskId = taskId;
			this.classId = classId;
			resultCode = "";
			message = "";
		}

		@Override
		protected HomeWorkTopicUserBean doInBackground(String... arg0) {

			// 首先判断网络是否可用
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext
							.getResources()
							.getString(R.string.network_is_not_available);
					return null;
				}

				// 所有的请求，不管成功与失败，统一的处理，返回值都有resultCode,message,returnData平级
				returnData = GetWebData.getErrorItemUserList(mContext, taskId,
						itemId, classId);
				JSONObject result = new JSONObject(returnData.toString());
				resultCode = result.optString("resultCode");
				message = result.optString("message");
				// For codes other than "0", the server's message is kept and the bean returned is
				// null.
				if (resultCode.equals("0")) {
					String userList = result.optString("userMap");
					Gson gson = new Gson();
					HomeWorkTopicUserBean mHomeWorkTopicUserBean = gson
							.fromJson(userList, HomeWorkTopicUserBean.class);
					return mHomeWorkTopicUserBean;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return null;
			}
			return null ;
		}

		@Override
		protected void onPostExecute(HomeWorkTopicUserBean result) {
			super.onPostExecute(result);
			// optString returns "" for a missing resultCode, and such replies are reported like a
			// timeout.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			// The listener is told about success and failure alike, so it must check resultCode
			// before using the bean, which is null on failure.
			if (mGetErrorItemUserListListener != null) {
				mGetErrorItemUserListListener.onFinish(resultCode,
						message, result);
			}
		}
	}
}
