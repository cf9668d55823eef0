/*
 * Sends a map of changed user fields to the server on a background task and reports resultCode and
 * message to one listener. commitEditUserInfo passes any earlier task to CommonUtils.cancelTask
 * before it starts a new one. The task skips the request when the map is empty or the network is
 * down. It parses the JSON reply, and onPostExecute maps an empty code to "-1" with a timeout
 * message.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改用户信息类
 *
 *
 */
public class EditUserInfo
{
	// 上下文
	private Context mContext;
	// 监听
	private CommitEditUserInfoListener mCommitEditUserInfoListener;
	// 网络请求
	private CommitEditUserInfoTask mCommitEditUserInfoTask;

	/**
	 * 修改用户信息监听
	 *
	 */
	public interface CommitEditUserInfoListener
	{
		/**
		 * 当修改用户信息任务完成后
		 * @param resultCode
		 * @param message
		 */
		public void onFinish(String resultCode, String message);
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public EditUserInfo(Context context,CommitEditUserInfoListener commitEditUserInfoListener)
	{
		this.mContext = context;
		this.mCommitEditUserInfoListener = commitEditUserInfoListener;
	}

	/**
	 * 提交修改的用户信息
	 */
	public void commitEditUserInfo(HashMap<String,String> params)
	{
		// Only the newest submission is kept in mCommitEditUserInfoTask, so cancelEntry can reach
		// only that task.
		CommonUtils.cancelTask(mCommitEditUserInfoTask);
		mCommitEditUserInfoTask = new CommitEditUserInfoTask(params);
		mCommitEditUserInfoTask.execute();
	}

	/**
	 * 修改用户信息任务
	 *
	 */
	public class CommitEditUserInfoTask extends AsyncTask<String, Integer, String>
	{
		// 需要修改的用户信息
		private HashMap<String,String> params;
		// 返回数据
		private String returnData;
		// 返回结果
		private String resultCode;
		// 错误信息
		private String message;

		public CommitEditUserInfoTask(HashMap<String,String> params)
		{
			this.params = params;
		}

		@Override
		protected String doInBackground(String... arg0)
		{
			try
			{
				// An empty map fails locally with "-1" and no network call. A null map throws
				// here, and the catch block reports the timeout message.
				if(params.size()==0)
				{
					resultCode = "-1";
					message = "没有可以修改的用户信息";
				}
				else
				{
					if (!NetWorkHelper.isNetworkAvailable(mContext))
					{
						resultCode = "-1";
						message = mContext.getResources().getString(R.string.network_is_not_available);
					}
					else
					{
						// 提交修改的用户信息
						returnData = GetWebData.commitEditUserInfo(mContext, params);
						// 生成json对象
						JSONObject jsonObject = new JSONObject(returnData.toString());
						// A reply without the key gives "", which onPostExecute turns into "-1".
						resultCode = jsonObject.optString("resultCode");
						message = jsonObject.optString("message");
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The null return is ignored, because onPostExecute reports from the fields, not
				// from result.
				return null;
			}

			return resultCode;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			// Every branch of doInBackground assigns resultCode, so this check catches the "" that
			// optString returns when the server omits the code.
			if (resultCode == null|| resultCode.equals(""))
			{
				// 1.网络连接异常;2.联网返回空数据
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			// 提交结果到界面
			if(mCommitEditUserInfoListener!=null)
			{
				mCommitEditUserInfoListener.onFinish(resultCode, message);
			}
		}
	}

	/**
	 * 取消网络请求
	 */
	public void cancelEntry()
	{
		CommonUtils.cancelTask(mCommitEditUserInfoTask);
	}
}
