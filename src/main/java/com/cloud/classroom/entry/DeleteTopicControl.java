/*
 * Deletes either a survey question or a homework item on the server in the background, then hands
 * the resulting resultCode and message to a single listener. Each delete method records the kind
 * of item in topicType, passes any earlier task to CommonUtils.cancelTask, then builds and runs a
 * new DeleteTopicControlTask. The task copies topicType when it is constructed, so it calls the
 * endpoint that belongs to the request that created it. onPostExecute turns an empty or null code
 * into "-1" with a timeout message before notifying the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

/**
 * 删除任务项和调查题目的控制类
 *
 *
 */
public class DeleteTopicControl
{
	// 上下文
	private Context mContext;
	// 监听
	private DeleteTopicControlListener mDeleteTopicControlListener;
	// 网络请求
	private DeleteTopicControlTask mDeleteTopicControlTask;

	/**
	 * 监听
	 *
	 */
	public interface DeleteTopicControlListener
	{
		/**
		 * 删除问题完成或失败后
		 * @param resultCode
		 * @param message
		 */
		public void onDeleteTopicFinish(String resultCode, String message);
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public DeleteTopicControl(Context context, DeleteTopicControlListener deleteTopicControlListener)
	{
		this.mContext = context;
		this.mDeleteTopicControlListener = deleteTopicControlListener;
	}

	/**
	 * Each task copies this when it is built to select the endpoint, so each delete method sets it
	 * before building the task.
	 */
	private int topicType = -1;// 类型
	private int Survey = 1;// 调查题目
	private int HomeWork = 2;// 作业项

	/**
	 * 删除调查题目
	 * @param surveyID
	 * @param teacherID
	 * @param itemID
	 */
	public void deleteSurveyTopic(String surveyID, String teacherID, String itemID)
	{
		// This must come before the task is constructed, because the task's taskType initializer
		// copies topicType at that moment.
		topicType = Survey;
		// If the earlier task really is cancelled, AsyncTask skips its onPostExecute, so the
		// listener hears only from the newest request.
		CommonUtils.cancelTask(mDeleteTopicControlTask);
		mDeleteTopicControlTask = new DeleteTopicControlTask(surveyID, teacherID, itemID);
		mDeleteTopicControlTask.execute();
	}

	/**
	 * 删除作业项
	 * @param taskID
	 * @param teacherID
	 * @param itemID
	 */
	public void deleteHomeWorkTopic(String taskID, String teacherID, String itemID)
	{
		topicType = HomeWork;
		CommonUtils.cancelTask(mDeleteTopicControlTask);
		mDeleteTopicControlTask = new DeleteTopicControlTask(taskID, teacherID, itemID);
		mDeleteTopicControlTask.execute();
	}

	/**
	 * 删除问题任务
	 *
	 */
	public class DeleteTopicControlTask extends AsyncTask<String, Integer, String>
	{
		// 返回结果
		private String resultCode="";
		// 错误信息
		private String message="";
		// 联网返回的数据
		private String returnData = "";
		// 用户id
		private String teacherID = "";
		// ID
		private String id = "";
		// itemID
		private String itemID = "";
		/**
		 * This is copied once, at construction, so a later delete call that changes topicType
		 * cannot redirect this task to the other endpoint.
		 */
		private final int taskType = topicType;

		public DeleteTopicControlTask(String id, String teacherID, String itemID)
		{
			this.teacherID = teacherID;
			this.id = id;
			this.itemID = itemID;
			resultCode = "";
			message = "";
		}

		@Override
		protected String doInBackground(String... arg0)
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
					// If neither type matches, returnData stays "", and new JSONObject("") throws;
					// the catch block then reports "-1" with the timeout message.
					if (taskType == Survey)
					{
						// 删除调查题目
						returnData = GetWebData.deleteSurveyItem(mContext, id, teacherID, itemID);
					}
					else if (taskType == HomeWork)
					{
						// 删除作业项
						returnData = GetWebData.deleteTaskItemOption(mContext, id, teacherID, itemID);
					}

					// 生成json对象
					JSONObject jsonObject = new JSONObject(returnData.toString());
					// optString yields "" for a missing key, and onPostExecute then replaces that
					// empty code with "-1".
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// Returning null does no harm here, because onPostExecute reads the resultCode and
				// message fields rather than its result argument.
				return null;
			}

			return resultCode;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			if (resultCode == null || resultCode.equals(""))
			{
				// 1.网络连接异常;2.联网返回空数据
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			// 提交结果到界面
			if (mDeleteTopicControlListener != null)
			{
				mDeleteTopicControlListener.onDeleteTopicFinish(resultCode, message);
			}
		}
	}

	/**
	 * 取消网络请求
	 */
	public void cancelEntry()
	{
		// This uses the same cancel helper that each delete call runs before it starts a new task.
		CommonUtils.cancelTask(mDeleteTopicControlTask);
	}
}
