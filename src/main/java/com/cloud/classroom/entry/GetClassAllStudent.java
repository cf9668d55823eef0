/*
 * Loads the students of either a whole class or a class group in the background and reports them
 * through GetClassAllStudentListener. getClassStudent and getClassGroupStudent set the outer type
 * field, hand the previous task to CommonUtils.cancelTask and start a new GetClassStudentTask with
 * the id. The task reads type when doInBackground runs, not when the task was created, to choose
 * the GetWebData call. It parses "studentInfos" only when the code is "0".
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetClassAllStudent {
	private Context mContext;
	private GetClassAllStudentListener mGetClassAllStudentListener;
	private GetClassStudentTask mGetClassStudentTask;
	/**
	 * Shared with the running task; set by the two public methods just before each task starts.
	 */
	private int type = 0;
	private static final int ClassStudent = 0;
	private static final int ClassGroupStudent = 1;
	
	public GetClassAllStudent(Context context, GetClassAllStudentListener getClassAllStudentListener) {
		mContext = context;
		mGetClassAllStudentListener = getClassAllStudentListener;
	}
	
	public void getClassStudent(String classId) {
		type = ClassStudent;
		CommonUtils.cancelTask(mGetClassStudentTask);
		mGetClassStudentTask = new GetClassStudentTask(classId);
		mGetClassStudentTask.execute();
	}
	
	public void getClassGroupStudent(String classGroupId) {
		type = ClassGroupStudent;
		CommonUtils.cancelTask(mGetClassStudentTask);
		mGetClassStudentTask = new GetClassStudentTask(classGroupId);
		mGetClassStudentTask.execute();
	}
	
	public void cancelEntry() {
		CommonUtils.cancelTask(mGetClassStudentTask);
	}

	public class GetClassStudentTask extends AsyncTask<String, Integer, List<ClassStudentBean>> {
		private String id;
		/**
		 * Starts as null; onPostExecute checks for null as well as "" before handing the code on.
		 */
		private String resultCode;
		private String message;
		
		public GetClassStudentTask(String id) {
			this.id = id;
		}

		@Override
		protected List<ClassStudentBean> doInBackground(String... arg0) {
			List<ClassStudentBean> students = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				} else {
					// Stays "" if type matches neither constant, and JSONObject("") then throws,
					// so the catch reports "-1".
					String returnData = "";
					if(type == ClassStudent){
						returnData = GetWebData.getClassStudent(mContext, id);
					}
					if(type == ClassGroupStudent){
						returnData = GetWebData.getClassGroupStudent(mContext, id);
					}
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String studentInfos = jsonObject.optString("studentInfos");
					// A non-"0" server code leaves students null while keeping the server's
					// message.
					if(resultCode.equals("0")){
						Gson gson = new Gson();
						students = gson.fromJson(studentInfos, new TypeToken<List<ClassStudentBean>>() {}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return students;
		}
		
		@Override
		protected void onPostExecute(List<ClassStudentBean> result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetClassAllStudentListener != null) {
				mGetClassAllStudentListener.onClassAllStudentFinish(resultCode, message, result);
			}
		}
	}
	
	/**
	 * result is null unless resultCode is "0".
	 */
	public interface GetClassAllStudentListener {
		void onClassAllStudentFinish(String resultCode, String message, List<ClassStudentBean> result);
	}
}
