/*
 * Fetches a page of published tasks from the server on a background thread and hands the outcome
 * to a listener on the UI thread. getPublishTask hands any held task to CommonUtils.cancelTask,
 * builds a GetPublishTaskListTask from the query values and executes it. The task checks
 * connectivity, calls GetWebData.getpublishTaskList and reads resultCode, message and taskInfo
 * from the JSON reply. Only when resultCode is "0" does Gson turn taskInfo into PublishTaskBean
 * objects. Status and message travel in the task's own fields, and onPostExecute passes them to
 * the listener together with the list.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询任务列表
 *
 */
public class GetPublishTaskList {
	private GetPublishTaskListener listener;
	private Context mContext;

	/**
	 * Holds the latest request so that a new query or cancelTask can stop it; every getPublishTask
	 * call replaces it.
	 */
	private GetPublishTaskListTask mGetPublishTaskListTask;

	/**
	 * taskList is null whenever resultCode is not "0" or the request failed, so implementations
	 * should check the code before using the list.
	 */
	public interface GetPublishTaskListener {
		public void onGetPublishTaskFinish(String resultCode, String message,
				List<PublishTaskBean> taskList);
	}

	public GetPublishTaskList(Context context, GetPublishTaskListener listener) {
		super();
		this.mContext = context;
		this.listener = listener;
	}

	/**
	 * 查询任务列表
	 * @param classId 班级Id
	 * @param taskId 任务Id
	 */
	public void getPublishTask(String classId, String userId, String grade,
			String taskId, String sourceId, String disciplineCode, String lastRecordId, String groupId, String pageNum) {
		// Stopping the previous task first means this object drives only one request at a time.
		CommonUtils.cancelTask(mGetPublishTaskListTask);
		mGetPublishTaskListTask = new GetPublishTaskListTask(classId, userId,
				grade, taskId, sourceId, disciplineCode, lastRecordId, groupId, pageNum);
		// No arguments are passed because doInBackground ignores its varargs and reads the values
		// captured by the constructor.
		mGetPublishTaskListTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetPublishTaskListTask);
	}

	public class GetPublishTaskListTask extends
			AsyncTask<String, Integer, List<PublishTaskBean>> {
		private String classId = "";
		private String userId = "";
		private String grade = "";
		private String taskId = "";
		private String sourceId = "";
		private String disciplineCode = "";
		private String lastRecordId = "";
		private String groupId = "";
		private String pageNum = "";

		/**
		 * The background step returns only the list, so the status and message reach onPostExecute
		 * through these fields.
		 */
		private String resultCode;
		private String message;
		private String returnData;

		public GetPublishTaskListTask(String classId, String userId,
				String grade, String taskId, String sourceId, String disciplineCode, String lastRecordId, String groupId, String pageNum) {
			this.classId = classId;
			this.userId = userId;
			this.grade = grade;
			this.taskId = taskId;
			this.sourceId = sourceId;
			this.disciplineCode = disciplineCode;
			this.lastRecordId = lastRecordId;
			this.groupId = groupId;
			this.pageNum = pageNum;
			// The empty start value lets onPostExecute recognise a run that never set a status.
			resultCode = "";
			message = "";
		}

		@Override
		protected List<PublishTaskBean> doInBackground(String... params) {
			try {
				// Without a network the server is not contacted: the result is null with code "-1"
				// and the localized no-network message.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return null;
				}
				returnData = GetWebData.getpublishTaskList(mContext, classId,
						userId, grade, taskId, sourceId, disciplineCode, lastRecordId, groupId, pageNum);
				JSONObject jsonObject = new JSONObject(returnData.toString());
				List<PublishTaskBean> taskBeans = null;
				// optString yields "" for a missing key, so a reply without resultCode leaves the
				// code empty and onPostExecute later reports "-1".
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				String taskInfo = jsonObject.optString("taskInfo");
				// Any other code, such as "1", returns a null list while still forwarding the
				// server's message.
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					taskBeans = gson.fromJson(taskInfo,
							new TypeToken<List<PublishTaskBean>>() {
							}.getType());
				}
				return taskBeans;
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<PublishTaskBean> result) {
			super.onPostExecute(result);
			// Catches the empty-code case from a reply that lacked resultCode and turns it into
			// the timeout error.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (listener != null) {
				listener.onGetPublishTaskFinish(resultCode, message, result);
			}
		}

	}
}
