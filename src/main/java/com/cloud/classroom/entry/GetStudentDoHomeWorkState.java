/*
 * Lets a teacher load one task's homework completion for a class, group and discipline, delivered
 * as a single StudentHomeWorkBean. Callers must supply the listener through
 * setGetStudentDoHomeWorkStateListener, because the constructor takes only a Context.
 * getTeacherLookStudentTaskList cancels the held task and starts a GetStudentHomeWorkTask. The
 * task calls GetWebData.teacherLookStudentTaskList and parses studentTaskInfo with Gson only when
 * resultCode is "0". onPostExecute then passes the code, message and bean to the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.StudentHomeWorkBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetStudentDoHomeWorkState {

	private GetStudentDoHomeWorkStateListener mGetStudentDoHomeWorkStateListener;

	/**
	 * The listener is read only when onPostExecute runs, so it can be set or replaced while a
	 * request is in flight; with none set, results are dropped.
	 */
	public void setGetStudentDoHomeWorkStateListener(
			GetStudentDoHomeWorkStateListener listener) {
		this.mGetStudentDoHomeWorkStateListener = listener;
	}

	public interface GetStudentDoHomeWorkStateListener {
		public void onStudentDoHomeWorkStateFinish(String result, String msg, StudentHomeWorkBean studentHomeWork);
	}

	public GetStudentDoHomeWorkState(Context context) {
		this.mContext = context;
	}

	/**
	 * 教师查询学生作业完成情况
	 */
	public void getTeacherLookStudentTaskList(String taskId, String classId,
			String groupId, String disciplineCode) {
		// Ensures only the newest query is held by this object.
		CommonUtils.cancelTask(mGetStudentHomeWorkTask);
		mGetStudentHomeWorkTask = new GetStudentHomeWorkTask(taskId, classId,
				groupId, disciplineCode);
		mGetStudentHomeWorkTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetStudentHomeWorkTask);
	}

	private Context mContext;
	/**
	 * Declared after the methods that use it; it is the single request handle that cancelTask acts
	 * on.
	 */
	private GetStudentHomeWorkTask mGetStudentHomeWorkTask;

	/**
	 * 	查询全班学生作业情况
	 */
	public class GetStudentHomeWorkTask extends AsyncTask<String, Integer, String> {

		private String taskId = "";
		private String classId = "";
		private String groupId = "";
		private String disciplineCode = "";
		
		private String resultCode = "";
		private String message = "";
		/**
		 * Stays null unless the reply carried code "0" and studentTaskInfo parsed, so the listener
		 * sees null on every failure.
		 */
		private StudentHomeWorkBean mStudentHomeWorkBean = null;

		
		public GetStudentHomeWorkTask(String taskId, String classId,
				String groupId, String disciplineCode) {

			this.taskId = taskId;
			this.classId = classId;
			this.groupId = groupId;
			this.disciplineCode = disciplineCode;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Without a network the code becomes "-1" and no request is sent.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return null;
				}

				String returnData = "";

				returnData = GetWebData.teacherLookStudentTaskList(mContext, taskId, classId, groupId, disciplineCode);
				JSONObject jsonObject = new JSONObject(returnData.toString());

				// optString gives "" for a missing resultCode, which onPostExecute later turns
				// into "-1".
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				String jsonStr = jsonObject.optString("studentTaskInfo");
				// Only code "0" triggers parsing; other codes forward the server's message with a
				// null bean.
				if(resultCode.equals("0")) {
					Gson gson = new Gson();
					mStudentHomeWorkBean = gson.fromJson(jsonStr, StudentHomeWorkBean.class);
					// The returned string is not what the listener receives; it gets the
					// resultCode and bean fields instead.
					return resultCode;
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				// Request, JSON or Gson failures are all reported as "-1" with the timeout
				// message.
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Guarantees a non-empty code reaches the listener, defaulting to the timeout error.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (mGetStudentDoHomeWorkStateListener != null) {
				mGetStudentDoHomeWorkStateListener.onStudentDoHomeWorkStateFinish(resultCode, message, mStudentHomeWorkBean);
			}
		}

	}
	
}
