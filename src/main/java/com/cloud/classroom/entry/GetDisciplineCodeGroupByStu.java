/*
 * Queries a student's discipline code grouping in the background and reports one
 * DisciplineCodeGroupBean to the listener. queryDicGroupByStu hands the current task to
 * CommonUtils.cancelTask and starts a new one for the userId. The response's "student" field is
 * converted as a single object, not a list, and only when resultCode is "0". A missing network and
 * any exception both produce "-1".
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetDisciplineCodeGroupByStu {
	private Context mContext;
	private GetDisciplineCodeGroupByStuListener listener;
	private GetDisciplineCodeGroupByStuTask mTask;
	
	public GetDisciplineCodeGroupByStu(Context context, GetDisciplineCodeGroupByStuListener listener) {
		mContext = context;
		this.listener = listener;
	}
	
	public void queryDicGroupByStu(String userId) {
		CommonUtils.cancelTask(mTask);
		mTask = new GetDisciplineCodeGroupByStuTask(userId);
		mTask.execute();
	}
	
	public void cancelEntry() {
		CommonUtils.cancelTask(mTask);
	}

	public class GetDisciplineCodeGroupByStuTask extends AsyncTask<String, Integer, DisciplineCodeGroupBean> {
		private String userId;
		/**
		 * Raw response text, kept in a field but read only inside doInBackground.
		 */
		private String returnData;
		private String resultCode;
		private String message;
		
		public GetDisciplineCodeGroupByStuTask(String userId) {
			this.userId = userId;
			// The "" start value lets onPostExecute detect a code that was never set and report
			// "-1".
			resultCode = "";
			message = "";
		}

		@Override
		protected DisciplineCodeGroupBean doInBackground(String... arg0) {
			DisciplineCodeGroupBean beans = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				} else {
					returnData = GetWebData.queryDicGroupByStu(mContext, userId);	
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String student = jsonObject.optString("student");
					// For any other code, beans stays null and the server's code and message pass
					// to the listener unchanged.
					if(resultCode.equals("0")){
						Gson gson = new Gson();
						beans = gson.fromJson(student, DisciplineCodeGroupBean.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return beans;
		}
		
		@Override
		protected void onPostExecute(DisciplineCodeGroupBean result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (listener != null) {
				listener.onQueryDicGroupByStu(resultCode, message, result);
			}
		}
	}
	
	/**
	 * resultBean is null unless resultCode is "0".
	 */
	public interface GetDisciplineCodeGroupByStuListener {
		void onQueryDicGroupByStu(String resultCode, String message, DisciplineCodeGroupBean resultBean);
	}
}
