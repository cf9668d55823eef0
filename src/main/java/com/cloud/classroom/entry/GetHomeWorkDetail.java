/*
 * Fetches one homework's detail off the UI thread and reports it through a listener.
 * getHomeWorkDetail replaces any running GetHomeWorkDetailTask with a new one. That task's
 * doInBackground checks the network, calls GetWebData and parses the JSON reply, keeping the
 * status code and message in task fields. onPostExecute then hands the code, message and parsed
 * bean to the listener on the UI thread, and cancelEntry passes the current task to
 * CommonUtils.cancelTask.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetHomeWorkDetail{
	private Context mContext;
	private GetHomeWorkDetailTask mGetHomeWorkDetailTask;
	private GetHomeWorkDetailListener mGetHomeWorkDetailListener;

	public interface GetHomeWorkDetailListener{
		void onFinish(final String resultCode, final String message, final HomeWorkDetailBean resultInfo);
	}

	public GetHomeWorkDetail(Context mContext, GetHomeWorkDetailListener mGetHomeWorkDetailListener) {
		super();
		this.mContext = mContext;
		this.mGetHomeWorkDetailListener = mGetHomeWorkDetailListener;
	}

	/**
	 * 获取作业详情
	 * @param taskId 作业id
	 */
	public void getHomeWorkDetail(String userId,String sourceId, String lastRecordId, String taskId, String userType){
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once; the previous one is first handed to CommonUtils.cancelTask.
		CommonUtils.cancelTask(mGetHomeWorkDetailTask);
		mGetHomeWorkDetailTask = new GetHomeWorkDetailTask(userId, sourceId, lastRecordId, taskId, userType);
		mGetHomeWorkDetailTask .execute();
	}
	
	public void cancelEntry(){
		CommonUtils.cancelTask(mGetHomeWorkDetailTask);
	}
	
	public class GetHomeWorkDetailTask extends AsyncTask<String, Integer, HomeWorkDetailBean>{
		private String userId;
		private String sourceId;
		private String userType;
		private String lastRecordId;
		private String taskId;
		private String resultCode;
		private String message;
		public GetHomeWorkDetailTask(String userId, String sourceId,String lastRecordId, String taskId, String userType) {
			super();
			this.userId = userId;
			this.sourceId = sourceId;
			this.userType = userType;
			this.lastRecordId = lastRecordId;
			this.taskId = taskId;
		}
		
		@Override
		protected HomeWorkDetailBean doInBackground(String... params) {
			HomeWorkDetailBean dealData = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				}else {
					String returnData = GetWebData.getHomeWorkDetail(mContext, userId, sourceId, lastRecordId, taskId, userType);
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					// Only code "0" leads to parsing; any other code reaches the listener with the
					// server's message and a null bean.
					if (resultCode.equals("0")) {
						String recordInfos = jsonObject.optString("recordInfo");
						Gson gson = new Gson();
						List<HomeWorkDetailBean> list = gson.fromJson(recordInfos, new TypeToken<List<HomeWorkDetailBean>>(){}.getType());
						// recordInfo holds a list but only its first element is used; an empty
						// list throws here and the catch below turns it into code "-1" with the
						// timeout message.
						dealData = list.get(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return dealData;
		}

		@Override
		protected void onPostExecute(HomeWorkDetailBean result) {
			super.onPostExecute(result);
			// optString gives "" for a missing resultCode key, so a reply without one is reported
			// as "-1" with the timeout message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetHomeWorkDetailListener !=null) {
				mGetHomeWorkDetailListener.onFinish(resultCode, message, result);
			}
		}
		
	}
	
}
