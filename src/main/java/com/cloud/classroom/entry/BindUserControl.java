/*
 * Sends parent–student binding and unbinding requests on an AsyncTask and reports the results to a
 * BindUserListener. bindParent, bindStudent and cancelBinding each store a mode in BindStatus and
 * pass the held task to CommonUtils.cancelTask. Each then executes a new BindUserTask built with
 * the matching constructor. The task copies the mode to choose among three GetWebData calls and
 * parses resultCode and message from the JSON reply. onPostExecute calls onUnBindUserFinish for
 * the cancel-binding mode and onBindUserFinish for the others.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class BindUserControl {

	private Context mContext;

	private BindUserListener mBindUserListener;

	private BindUserTask mBindUserTask;

	/**
	 * bindParent and bindStudent use the same four-argument task constructor and differ only by
	 * which of these modes they store.
	 */
	private final int BindParents = 1;
	private final int BindStudents = 2;
	private final int CancelBinding = 3;
	/**
	 * The task copies this when created to choose the request, and reads it when done to choose the
	 * callback, so it is set before the task is created.
	 */
	private int BindStatus = -1;

	public interface BindUserListener {

		/**
		 * Receives the results of bindParent and bindStudent, while onUnBindUserFinish receives
		 * the results of cancelBinding.
		 */
		void onBindUserFinish(String resultCode, String message);

		void onUnBindUserFinish(String resultCode, String message);

	}

	public BindUserControl(Context context, BindUserListener bindUserListener) {
		this.mContext = context;
		this.mBindUserListener = bindUserListener;
	}

	public void bindParent(String token, String account, String password, String relation) {

		BindStatus = BindParents;

		CommonUtils.cancelTask(mBindUserTask);

		mBindUserTask = new BindUserTask(token, account, password, relation);

		mBindUserTask.execute();
	}

	public void cancelBinding(String token, String student_id) {

		BindStatus = CancelBinding;

		CommonUtils.cancelTask(mBindUserTask);

		// The token argument is stored as parent_id by the two-argument constructor and sent with
		// student_id in the cancel request.
		mBindUserTask = new BindUserTask(token, student_id);

		mBindUserTask.execute();

	}

	public void bindStudent(String token, String account, String password, String relation) {

		BindStatus = BindStudents;

		CommonUtils.cancelTask(mBindUserTask);

		mBindUserTask = new BindUserTask(token, account, password, relation);

		mBindUserTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mBindUserTask);
	}

	public class BindUserTask extends AsyncTask<String, Integer, String> {

		private String message;

		private String resultCode;

		private String user_id = "";

		private String account = "";

		private String password = "";

		private String relation = "";

		private String parent_id = "";

		private String student_id = "";

		private final int bindStatus = BindStatus;

		/**
		 * Used only by cancelBinding; user_id, account, password and relation keep their
		 * empty-string initial values.
		 */
		public BindUserTask(String user_id, String student_id) {

			this.parent_id = user_id;

			this.student_id = student_id;

		}

		/**
		 * Used by both bind modes; parent_id and student_id stay empty strings.
		 */
		public BindUserTask(String token, String account, String password, String relation) {
			this.user_id = token;

			this.account = account;

			this.password = password;

			this.relation = relation;

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return resultCode;
				}

				String returnData = "";

				// If no mode matches, returnData stays "" and the JSONObject constructor below
				// throws, so the catch reports the timeout message.
				if (bindStatus == BindStudents) {
					// 家长添加学生，绑定学生
					returnData = GetWebData.parentBindStudent(mContext, user_id, account, password, relation);
				} else if (bindStatus == BindParents) {
					// 学生添加家长，
					returnData = GetWebData.studentBindParent(mContext, user_id, account, password, relation);
				} else if (bindStatus == CancelBinding) {
					returnData = GetWebData.cancelBindStudent(mContext, parent_id, student_id);
				}

				// optString returns "" for a missing key, which onPostExecute maps to "-1" with
				// the timeout message.
				JSONObject returnInfo = new JSONObject(returnData.toString());

				resultCode = returnInfo.optString("resultCode");
				message = returnInfo.optString("message");

				return resultCode;

			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The null return is not used; onPostExecute reads the resultCode and message
				// fields set here.
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			// The callback is chosen from the outer BindStatus as it is when the task finishes,
			// and every mode other than CancelBinding goes to onBindUserFinish.
			if ((mBindUserListener != null) && (BindStatus == CancelBinding)) {
				// 取消绑定
				mBindUserListener.onUnBindUserFinish(resultCode, message);
			} else if (mBindUserListener != null) {
				mBindUserListener.onBindUserFinish(resultCode, message);
			}

		}

	}

}
