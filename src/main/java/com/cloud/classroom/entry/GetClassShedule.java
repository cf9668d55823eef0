/*
 * Fetches a user's course schedule in the background and passes the parsed list to
 * GetClassSheduleListener. getClassShedule hands the previous task to CommonUtils.cancelTask and
 * starts a new GetClassSheduleTask. The schedule is nested: the response's "myCourse" string is
 * itself parsed as JSON, and its "courseInfo" array is converted with Gson. onPostExecute runs on
 * the UI thread and replaces an empty code with "-1".
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetClassShedule {
	private Context mContext;
	private GetClassSheduleListener mGetClassSheduleListener;
	private GetClassSheduleTask mGetClassSheduleTask;
	
	public GetClassShedule(Context context, GetClassSheduleListener getClassSheduleListener) {
		mContext = context;
		mGetClassSheduleListener = getClassSheduleListener;
	}
	
	public void getClassShedule(String userId) {
		CommonUtils.cancelTask(mGetClassSheduleTask);
		mGetClassSheduleTask = new GetClassSheduleTask(userId);
		mGetClassSheduleTask.execute();
	}
	
	public void cancelEntry() {
		CommonUtils.cancelTask(mGetClassSheduleTask);
	}

	public class GetClassSheduleTask extends AsyncTask<String, Integer, List<ClassSheduleBean>> {
		private String userId;
		private String resultCode;
		private String message;
		
		public GetClassSheduleTask(String userId) {
			this.userId = userId;
			// Initialized to "" so onPostExecute's empty check catches any path that never sets a
			// code.
			resultCode = "";
			message = "";
		}

		@Override
		protected List<ClassSheduleBean> doInBackground(String... arg0) {
			List<ClassSheduleBean> shedules = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				} else {
					String returnData = GetWebData.getUserCourse(mContext, userId);
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String myCourses = jsonObject.optString("myCourse");
					// This early return keeps whatever code the server sent. For example, a reply
					// with resultCode "0" and no myCourse key reaches the listener as "0" with a
					// null list, so callers cannot take "0" to mean a non-null result.
					if(TextUtils.isEmpty(myCourses)){
						return null;
					}
					// The inner object is parsed before the code is checked, so a non-"0" reply
					// whose myCourse is not valid JSON ends in the catch and is reported as "-1".
					JSONObject myCourseObject = new JSONObject(myCourses);
					String courseInfo = myCourseObject.optString("courseInfo");
					if(resultCode.equals("0")){
						Gson gson = new Gson();
						shedules = gson.fromJson(courseInfo, new TypeToken<List<ClassSheduleBean>>() {}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return shedules;
		}
		
		@Override
		protected void onPostExecute(List<ClassSheduleBean> result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetClassSheduleListener != null) {
				mGetClassSheduleListener.onFinish(resultCode, message, result);
			}
		}
	}
	
	/**
	 * result is null on any failure and also on a "0" reply that has no courses.
	 */
	public interface GetClassSheduleListener {
		void onFinish(String resultCode, String message, List<ClassSheduleBean> result);
	}
}
