/*
 * Fetches the groups of a class for a user in the background and delivers them to
 * GetClassGroupListener, together with the class id they were requested for. getClassGroup passes
 * any running task to CommonUtils.cancelTask and replaces it with a new one. The task fills
 * resultCode and message in doInBackground. onPostExecute turns an empty or null code into "-1"
 * before calling the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ClassGroupBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetClassGroup {
	private Context mContext;
	private GetClassGroupListener mGetClassGroupListener;
	private GetClassGroupTask mGetClassGroupTask;
	
	public GetClassGroup(Context context, GetClassGroupListener getClassGroupListener) {
		mContext = context;
		mGetClassGroupListener = getClassGroupListener;
	}
	
	public void getClassGroup(String classId, String userId) {
		CommonUtils.cancelTask(mGetClassGroupTask);
		mGetClassGroupTask = new GetClassGroupTask(classId, userId);
		mGetClassGroupTask.execute();
	}
	
	public void cancelTask() {
		CommonUtils.cancelTask(mGetClassGroupTask);
	}

	public class GetClassGroupTask extends AsyncTask<String, Integer, List<ClassGroupBean>> {
		/**
		 * Kept so onFinish can echo it back and the caller can match each reply to the class it
		 * asked about.
		 */
		private String classId;
		private String userId;
		private String resultCode;
		private String message;
		
		public GetClassGroupTask(String classId, String userId) {
			this.classId = classId;
			this.userId = userId;
		}

		@Override
		protected List<ClassGroupBean> doInBackground(String... arg0) {
			List<ClassGroupBean> groups = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				} else {
					String returnData = GetWebData.getClassGroup(mContext, classId, userId);
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String classGroups = jsonObject.optString("groups");
					// Only code "0" parses the "groups" array; otherwise groups stays null.
					if(resultCode.equals("0")){
						Gson gson = new Gson();
						groups = gson.fromJson(classGroups, new TypeToken<List<ClassGroupBean>>() {}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return groups;
		}
		
		@Override
		protected void onPostExecute(List<ClassGroupBean> result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetClassGroupListener != null) {
				mGetClassGroupListener.onFinish(resultCode, message, result, classId);
			}
		}
	}
	
	/**
	 * result is null unless resultCode is "0"; classId is the value given to getClassGroup.
	 */
	public interface GetClassGroupListener {
		void onFinish(String resultCode, String message, List<ClassGroupBean> result, String classId);
	}
}
