/*
 * Fetches published homework tasks in the background, either one page of a task list or the detail
 * of a single task, and reports them to a listener given at construction. getPublishTask and
 * getPublishTaskDetail each pass the previous task to CommonUtils.cancelTask and start a
 * GetPublishTaskListTask. Whether that task makes a list request or a detail request depends on
 * whether its taskId is empty. The parsed list is the AsyncTask result and goes straight to the
 * listener, while resultCode and message travel in task fields.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPublishHomeWorkTask {
	private Context mContext;
	private GetPublishTaskListener listener;
	private GetPublishTaskListTask mGetPublishTaskListTask;

	public GetPublishHomeWorkTask(Context mContext,
			GetPublishTaskListener listener) {
		super();
		this.mContext = mContext;
		this.listener = listener;

	}

	public void getPublishTask(String userId, String searchDate,
			String keyword, String pageNumber, String operatorId) {
		CommonUtils.cancelTask(mGetPublishTaskListTask);
		mGetPublishTaskListTask = new GetPublishTaskListTask(userId,
				searchDate, keyword, pageNumber, operatorId);
		mGetPublishTaskListTask.execute();
	}

	/**
	 * The detail constructor sets only taskId, operatorId and disciplineCode; a non-empty taskId
	 * is what sends the task down the detail branch.
	 */
	public void getPublishTaskDetail(String taskId, String operatorId,
			String disciplineCode) {
		CommonUtils.cancelTask(mGetPublishTaskListTask);
		mGetPublishTaskListTask = new GetPublishTaskListTask(taskId,
				operatorId, disciplineCode);
		mGetPublishTaskListTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetPublishTaskListTask);
	}

	public class GetPublishTaskListTask extends
			AsyncTask<String, Integer, List<PublishTaskBean>> {

		private String userId = "";
		private String searchDate = "";
		private String keyword = "";
		private String taskId = "";
		private String pageNumber = "";
		private String operatorId = "";
		private String disciplineCode = "";

		private String resultCode = "";
		private String message = "";
		private String returnData = "";

		public GetPublishTaskListTask(String taskId, String operatorId,
				String disciplineCode) {
			this.taskId = taskId;
			this.operatorId = operatorId;
			this.disciplineCode = disciplineCode;
			this.resultCode = "";
			this.message = "";
		}

		public GetPublishTaskListTask(String userId, String searchDate,
				String keyword, String pageNumber, String operatorId) {
			this.userId = userId;
			this.searchDate = searchDate;
			this.keyword = keyword;
			this.pageNumber = pageNumber;
			this.operatorId = operatorId;
			this.resultCode = "";
			this.message = "";
		}

		@Override
		protected List<PublishTaskBean> doInBackground(String... params) {
			// Stays null unless resultCode is "0", so the listener receives null when the network
			// is down, the server reports an error or an exception is caught.
			List<PublishTaskBean> mPublishTaskBean = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					// 网络未连接
					this.resultCode = "-1";
					this.message = mContext.getResources().getString(
							R.string.network_is_not_available);
				} else {
					// The list constructor never sets taskId, leaving it "", so list requests
					// always take this branch; the page size sent is fixed at "20".
					if (taskId == null || taskId.equals("")) {
						returnData = GetWebData.getPublishTaskList(mContext,
								userId, keyword, pageNumber, "20",
								searchDate, operatorId);
						JSONObject jsonObject = new JSONObject(returnData
								.toString());
						resultCode = jsonObject.optString("resultCode");
						message = jsonObject.optString("message");
						String data = jsonObject.optString("taskInfo");
						if (resultCode.equals("0")) {
							Gson gson = new Gson();
							int page = jsonObject
									.optInt("pageNumber");
							int pageNums = jsonObject
									.optInt("totalPage");
							mPublishTaskBean = gson.fromJson(
									data,
									new TypeToken<List<PublishTaskBean>>() {
									}.getType());
							if (mPublishTaskBean == null) {
								mPublishTaskBean = new ArrayList<PublishTaskBean>();
							}
							// pageNumber and totalPage, which are 0 when absent, are copied onto
							// each task so paging state travels with the items.
							for (PublishTaskBean publishTaskBean : mPublishTaskBean) {
								publishTaskBean.setPageNumber(page);
								publishTaskBean.setTotalPage(pageNums);
							}
						}
					} else {
						returnData = GetWebData.getPublishTaskDetail(mContext,
								taskId, operatorId, disciplineCode);
						JSONObject jsonObject = new JSONObject(returnData
								.toString());
						resultCode = jsonObject.optString("resultCode");
						message = jsonObject.optString("message");
						String data = jsonObject.optString("taskInfo");
						// taskInfo is parsed as an array and its first element taken before
						// resultCode is checked. An empty or non-array taskInfo therefore throws,
						// even for an error reply, and is reported through the catch as "-1" with
						// the timeout message.
						JSONArray jsonArray = new JSONArray(data);
						data = jsonArray.getJSONObject(0).toString();
						if (resultCode.equals("0")) {
							Gson gson = new Gson();
							mPublishTaskBean = new ArrayList<PublishTaskBean>();
							PublishTaskBean publishTaskBean = gson.fromJson(
									data, new TypeToken<PublishTaskBean>() {
									}.getType());
							// The single detail object is wrapped in a one-element list so both
							// modes use the same listener signature.
							mPublishTaskBean.add( publishTaskBean);
						}
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return null;
			}
			return mPublishTaskBean;
		}

		@Override
		protected void onPostExecute(List<PublishTaskBean> result) {
			super.onPostExecute(result);

			// Only a reply with no resultCode key leaves it empty here; the network and exception
			// paths have already set "-1".
			if (this.resultCode == null || this.resultCode.equals("")) {
				// 获取数据时出现异常
				this.resultCode = "-1";
				this.message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (listener != null) {
				listener.onGetPublishTaskFinish(resultCode, message, result);
			}

		}

	}

	public interface GetPublishTaskListener {
		public void onGetPublishTaskFinish(String resultCode, String message,
				List<PublishTaskBean> listTaskBeans);
	}

}
