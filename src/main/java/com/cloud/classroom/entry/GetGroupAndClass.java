/*
 * Fetches a list of groups and classes from the server for one of three screens and hands it to a
 * listener. Each public request method records which kind of list is wanted in mGroupClassType,
 * passes the previous task to CommonUtils.cancelTask, and starts a new GetGroupClassBeanTask built
 * with that kind's arguments. The task reads mGroupClassType in the background to pick both the
 * GetWebData call and the JSON field to parse. It then reports the result code, message and list
 * through GetGroupClassBeanListener on the UI thread. The task reads the shared type field instead
 * of keeping its own copy, so the field has to be set before execute, as each request method does.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetGroupAndClass {

	private Context mContext;
	private GetGroupClassBeanListener mGetGroupClassBeanListener;
	private GetGroupClassBeanTask mGetGroupClassBeanTask;
	/**
	 * -1 matches none of the GroupClassType constants; each request method replaces it before
	 * starting a task.
	 */
	private int mGroupClassType = -1;

	/**
	 * Receives the server's resultCode and message, or "-1" with a local error string; the list is
	 * null on any failure or when the code is not "0".
	 */
	public interface GetGroupClassBeanListener {
		void onFinish(String resultCode, String message,
				List<GroupAndClassBean> groupClassBean);
	}

	/**
	 * Values stored in mGroupClassType; each one selects both the web call and the JSON field that
	 * holds the list.
	 */
	public static class GroupClassType {
		// 通知消息获取群和班级列表
		public static final int NotificaitonGroupClass = 0;
		// 产生作业的班级和群
		public static final int PublicHomeWorkGroupClass = 1;
		// 作业状态管理班级和群
		public static final int HomeWorkStateGroupClass = 2;
	}

	public GetGroupAndClass(Context context,
			GetGroupClassBeanListener getGroupClassBeanListener) {
		this.mContext = context;
		this.mGetGroupClassBeanListener = getGroupClassBeanListener;
	}

	// 通知消息获取群和班级列表
	public void getNotificaitonGroupClassInfo(String userId,
			String userType, String receieverType) {
		mGroupClassType = GroupClassType.NotificaitonGroupClass;
		CommonUtils.cancelTask(mGetGroupClassBeanTask);
		// The extra boolean only separates this overload from the (userId, grade, disciplineCode)
		// constructor, which also takes three strings.
		mGetGroupClassBeanTask = new GetGroupClassBeanTask(userId, userType,
				receieverType, false);
		mGetGroupClassBeanTask.execute();
	}

	// 产生作业的班级和群
	public void getTeacherGroupClassInfo(String userId, String grade,
			String disciplineCode) {
		mGroupClassType = GroupClassType.PublicHomeWorkGroupClass;
		CommonUtils.cancelTask(mGetGroupClassBeanTask);
		mGetGroupClassBeanTask = new GetGroupClassBeanTask(userId, grade,
				disciplineCode);
		mGetGroupClassBeanTask.execute();
	}

	// 作业状态管理班级和群
	public void getTaskClassGroupList(String taskId, String disciplineCode) {
		mGroupClassType = GroupClassType.HomeWorkStateGroupClass;
		CommonUtils.cancelTask(mGetGroupClassBeanTask);
		mGetGroupClassBeanTask = new GetGroupClassBeanTask(taskId, disciplineCode);
		mGetGroupClassBeanTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetGroupClassBeanTask);
	}

	/**
	 * Each instance holds only the arguments of the request kind it was built for, and the rest
	 * keep their "" defaults; message and resultCode are filled in doInBackground and read back in
	 * onPostExecute.
	 */
	public class GetGroupClassBeanTask extends
			AsyncTask<String, Integer, List<GroupAndClassBean>> {

		private String message;
		private String resultCode;

		// 作业状态
		private String taskId = "";
		private String userId = "";
		private String userType = "";
		private String disciplineCode = "";
		private String grade = "";
		// 通知消息
		private String receieverType = "";

		public GetGroupClassBeanTask(String taskId, String disciplineCode) {
			this.message = "";
			this.resultCode = "";
			// 作业状态
			this.taskId = taskId;
			this.disciplineCode = disciplineCode;
		}

		public GetGroupClassBeanTask(String userId, String grade,
				String disciplineCode) {
			this.message = "";
			this.resultCode = "";
			// 产生作业
			this.userId = userId;
			this.grade = grade;
			this.disciplineCode = disciplineCode;
		}

		public GetGroupClassBeanTask(String userId, String userType,
				String receieverType, boolean flag) {
			this.message = "";
			this.resultCode = "";
			// 通知消息
			this.userId = userId;
			this.userType = userType;
			this.receieverType = receieverType;
		}

		@Override
		protected List<GroupAndClassBean> doInBackground(String... params) {
			// Stays null, and reaches the listener as null, when the network is down, when the
			// code is not "0", or when an exception occurs.
			List<GroupAndClassBean> groupClassBean = null;

			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {

					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);

				} else {

					String returnData = "";
					if (mGroupClassType == GroupClassType.NotificaitonGroupClass) {

						returnData = GetWebData.getGroupClassInfo(mContext,
								userId, userType, receieverType);

					} else if (mGroupClassType == GroupClassType.HomeWorkStateGroupClass) {

						returnData = GetWebData.getTaskClassGroupList(mContext,
								taskId, disciplineCode);

					} else if (mGroupClassType == GroupClassType.PublicHomeWorkGroupClass) {

						returnData = GetWebData.queryStudentsByTeacherId(
								mContext, userId, grade, disciplineCode);

					}

					// An empty or non-JSON reply throws here and goes to the catch block;
					// optString yields "" for a missing key, and onPostExecute later turns an
					// empty code into "-1".
					JSONObject jo = new JSONObject(returnData.toString());
					resultCode = jo.optString("resultCode");
					message = jo.optString("message");
					String list = "";

					if (resultCode.equals("0")) {

						// Whichever branch below matches replaces this empty list with the Gson
						// result.
						groupClassBean = new ArrayList<GroupAndClassBean>();
						if (mGroupClassType == GroupClassType.NotificaitonGroupClass) {

							// The reply is expected to fill at most one of these three lists, and
							// the checks below pick the single non-empty one. If two are
							// non-empty, no branch matches and list stays "", for which Gson
							// returns null. For example, a set classList and a set kidsList give a
							// null list even with code "0". If all three are empty, the empty
							// teacherList is taken, with the same null result.
							String clsList = jo.optString("classList");
							String kidsList = jo.optString("kidsList");
							String teacherList = jo.optString("myTeacherList");

							// 只取唯一非空的那个列表
							if (TextUtils.isEmpty(clsList)
									&& TextUtils.isEmpty(kidsList)) {
								list = teacherList;
							} else if (TextUtils.isEmpty(kidsList)
									&& TextUtils.isEmpty(teacherList)) {
								list = clsList;
							} else if (TextUtils.isEmpty(clsList)
									&& TextUtils.isEmpty(teacherList)) {
								list = kidsList;
							}
							Gson gson = new Gson();
							groupClassBean = gson
									.fromJson(
											list,
											new TypeToken<List<GroupAndClassBean>>() {
											}.getType());

						} else if (mGroupClassType == GroupClassType.PublicHomeWorkGroupClass) {

							// The classes for publishing homework come from classList only.
							list = jo.optString("classList");
							Gson gson = new Gson();
							groupClassBean = gson
									.fromJson(
											list,
											new TypeToken<List<GroupAndClassBean>>() {
											}.getType());

						} else if (mGroupClassType == GroupClassType.HomeWorkStateGroupClass) {

							// The homework-state lists come from classGroupList.
							list = jo.optString("classGroupList");
							Gson gson = new Gson();
							groupClassBean = gson
									.fromJson(
											list,
											new TypeToken<List<GroupAndClassBean>>() {
											}.getType());

						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a JSON parse failure or a Gson type mismatch, is
				// reported as "-1" with the timeout string, and any partly built list is dropped.
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				groupClassBean = null;
			}

			return groupClassBean;
		}

		@Override
		protected void onPostExecute(final List<GroupAndClassBean> groupClassBean) {
			super.onPostExecute(groupClassBean);

			// Covers a reply that parsed but had no resultCode field, so the listener sees "-1"
			// instead of an empty code.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}

			// Runs on the UI thread after doInBackground; if there is no listener, the result is
			// discarded.
			if (mGetGroupClassBeanListener != null) {
				mGetGroupClassBeanListener.onFinish(resultCode, message,
						groupClassBean);
			}
		}

	}
}
