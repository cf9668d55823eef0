/*
 * Fetches the textbook list for a grade and discipline and passes it to
 * GetCourseTeachingBookListener. getCourseTeachingResources records grade and disciplineCode on
 * the entry for the getters, passes the previous task to CommonUtils.cancelTask, and starts a
 * GetHomeWorkAboutBookTask. That task calls GetWebData.getCourseTeachingResources off the UI
 * thread and parses the sourceInfo array. onPostExecute delivers the list together with the grade
 * the task was started for.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetHomeWorkAboutBook {

	private Context mContext;
	private GetHomeWorkAboutBookTask mGetHomeWorkAboutBookTask;
	private GetCourseTeachingBookListener mGetCourseTeachingBookListener;
	private String disciplineCode;
	private String schoolCode;
	private String grade;

	public interface GetCourseTeachingBookListener {
		/**
		 * grade is the one the finished request used, so the caller can match a late result to its
		 * request; the list is null on any failure or when the code is not "0".
		 */
		void onCourseTeachingBookFinish(String grade, String resultCode,
				String message, List<AppBookBean> appBookBeanList);
	}

	public GetHomeWorkAboutBook(Context context,
			GetCourseTeachingBookListener getCourseTeachingBookListener) {
		this.mContext = context;
		this.mGetCourseTeachingBookListener = getCourseTeachingBookListener;

	}

	/**
	 * 获取教材列表
	 * 
	 * @param taskType
	 */
	public void getCourseTeachingResources(String userId, String grade,
			String disciplineCode, String taskType) {
		CommonUtils.cancelTask(mGetHomeWorkAboutBookTask);
		// These outer copies back getGrade and getDisciplineCode and hold the values of the latest
		// request.
		this.grade = grade;
		this.disciplineCode = disciplineCode;
		mGetHomeWorkAboutBookTask = new GetHomeWorkAboutBookTask(userId, grade,
				disciplineCode, taskType);
		mGetHomeWorkAboutBookTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetHomeWorkAboutBookTask);
	}

	public class GetHomeWorkAboutBookTask extends
			AsyncTask<String, Integer, List<AppBookBean>> {

		private String message = "";
		private String resultCode = "";
		/**
		 * Shadows the outer grade field, so the listener gets this task's grade even if a later
		 * request has changed the outer one.
		 */
		private String grade = "";
		private String userId = "";
		private String disciplineCode = "";
		private String taskType = "";

		public GetHomeWorkAboutBookTask(String userId, String grade,
				String disciplineCode, String taskType) {
			this.userId = userId;
			this.grade = grade;
			this.disciplineCode = disciplineCode;
			this.taskType = taskType;
		}

		@Override
		protected List<AppBookBean> doInBackground(String... params) {

			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {

					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return null;

				} else {
					String returnData = GetWebData
							.getCourseTeachingResources(mContext, userId,
									grade, disciplineCode, taskType);
					// A missing or malformed reply throws here and ends in the catch block with
					// "-1".
					JSONObject jo = new JSONObject(returnData.toString());
					resultCode = jo.optString("resultCode");
					message = jo.optString("message");
					String sourceInfo = jo.optString("sourceInfo");

					List<AppBookBean> booksList = null;
					// When the code is not "0", the server's message is passed on with a null
					// list; an empty sourceInfo also makes Gson return null.
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						booksList = gson.fromJson(sourceInfo,
								new TypeToken<List<AppBookBean>>() {
								}.getType());

					}
					return booksList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return null;
			}

		}

		@Override
		protected void onPostExecute(final List<AppBookBean> courseTeachingBooks) {
			super.onPostExecute(courseTeachingBooks);

			// Catches replies that had no resultCode field, since optString returns "" for it.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}

			if (mGetCourseTeachingBookListener != null) {
				mGetCourseTeachingBookListener.onCourseTeachingBookFinish(
						grade, resultCode, message, courseTeachingBooks);
			}
		}
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public String getGrade() {
		return grade;
	}

}
