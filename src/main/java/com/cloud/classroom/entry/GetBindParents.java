/*
 * Fetches the users bound to a given user, either the bound parents or the bound students, and
 * delivers them as a List<UserModule> to one listener. getBindParents and getBindStudents set
 * BindStatus, pass the previous task to CommonUtils.cancelTask, and start a GetBindUserTask. While
 * running, the task reads BindStatus to choose the endpoint and the JSON key holding the list. It
 * then parses that key with Gson only when resultCode is "0". Failures return a null list, and
 * onPostExecute replaces an empty code with "-1" and a timeout message.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

// 获取已绑定用户列表（绑定家长，绑定学生）

public class GetBindParents {
	//上下文
	private Context mContext;
	private GetBindUserListener mGetBindUserListener;//监听
	private GetBindUserTask mGetBindUserTask;//网络请求
	private final int BindParents = 1;//绑定家长列表
	private final int BindStudents = 2;//绑定学生列表
	/**
	 * -1 matches neither mode; both public fetch methods overwrite it before building a task.
	 */
	private int BindStatus = -1;
	/**
	 * 监听
	 *
	 */
	public interface GetBindUserListener
	{
		public void onGetBindUserFinish(String resultCode, String message, List<UserModule> userList);
	}
	/**
	 * 构造方法
	 * @param context
	 */
	public GetBindParents(Context context, GetBindUserListener getBindUserListener)
	{
		this.mContext = context;
		this.mGetBindUserListener = getBindUserListener;
	}
	/**
	 * 获取绑定家长列表
	 * @param userId
	 */
	public void getBindParents(String userId)
	{
		BindStatus = BindParents;
		CommonUtils.cancelTask(mGetBindUserTask);
		mGetBindUserTask = new GetBindUserTask(userId);
		mGetBindUserTask.execute();
	}
	/**
	 * 获取绑定学生列表
	 * @param userId
	 */
	public void getBindStudents(String userId)
	{
		BindStatus = BindStudents;
		CommonUtils.cancelTask(mGetBindUserTask);
		mGetBindUserTask = new GetBindUserTask(userId);
		mGetBindUserTask.execute();
	}
	/**
	 * 取消网络请求
	 */
	public void cancelTask()
	{
		// Cancellation is skipped when no fetch has been started yet.
		if(mGetBindUserTask!=null)
		{
			CommonUtils.cancelTask(mGetBindUserTask);
		}
	}

	/**
	 * 绑定用户
	 *
	 */
	public class GetBindUserTask extends AsyncTask<String, Integer, List<UserModule>>
	{
		// 返回结果
		private String resultCode;
		// 错误信息
		private String message;
		// 用户ID
		private String userId;

		public GetBindUserTask(String userId)
		{
			this.userId = userId;
		}

		@Override
		protected List<UserModule> doInBackground(String... arg0)
		{
			try
			{
				if (!NetWorkHelper.isNetworkAvailable(mContext))
				{
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				}
				else
				{
					//返回结果
					String returnData = ""; 
					// BindStatus is read from the outer object during the background run, so it
					// reflects the most recent fetch call.
					if(BindStatus == BindParents)
					{
						returnData = GetWebData.getBindParents(mContext, userId);
					}else if(BindStatus == BindStudents)
					{
						returnData = GetWebData.getBindStudents(mContext, userId);
					}
					
					// If BindStatus matched neither mode, returnData stays "" and this constructor
					// throws, which leads to the catch block.
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String userListString = "";
					if(BindStatus == BindParents)
					{
						// Parents arrive under "parentsInfo" and students under "studentsInfo"; a
						// missing key gives "".
						userListString = jsonObject.optString("parentsInfo");
					}
					if(BindStatus == BindStudents)
					{
						userListString = jsonObject.optString("studentsInfo");
					}
					
					// Any non-"0" code skips parsing and returns null, passing the server's code
					// and message to the listener.
					if(resultCode.equals("0"))
					{
						Gson gson = new Gson(); 
						Type type = new TypeToken<List<UserModule>>() { }.getType();
						List<UserModule> userList = gson.fromJson(userListString, type);
						return userList;
					}
				}
			}
			catch (Exception e)
			{
				// The catch block does not return, so control reaches the final return null with
				// resultCode already "-1".
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<UserModule> result)
		{
			super.onPostExecute(result);

			// Every path in doInBackground assigns resultCode, so this check catches the "" that
			// optString returns for a missing code.
			if (resultCode == null || resultCode.equals(""))
			{
				// 1.网络连接异常;2.联网返回空数据
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			// 提交结果到界面
			if (mGetBindUserListener != null)
			{
				// result is null whenever the code is not "0", so the listener receives the list
				// only on success.
				mGetBindUserListener.onGetBindUserFinish(resultCode, message, result);
			}
		}
	}

}
