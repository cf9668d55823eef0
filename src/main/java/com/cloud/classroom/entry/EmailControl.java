/*
 * Runs three email operations against the server: binding an email to a user, unbinding it, and
 * recovering a password by email. All three share one task field and one type field. Each public
 * method sets emailType, passes the previous task to CommonUtils.cancelTask, and starts an
 * EmailControlTask. The task copies emailType at construction to choose its endpoint. In
 * onPostExecute, the outer emailType decides which of the three optional listeners, set through
 * the setters, receives resultCode and message. The constructor takes only a Context, so each
 * listener must be set before the matching call if its result is wanted.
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
 * 邮箱相关操作类
 *
 */
public class EmailControl
{
	// 上下文
	private Context mContext;
	// 监听
	private FindPasswordByEmailListener mFindPasswordByEmailListener;
	/**
	 * A listener left null means the result of that operation is simply dropped in onPostExecute.
	 */
	private BindEmailListener mBindEmailListener;
	private UnBindEmailListener mUnBindEmailListener;
	// 网络请求
	private EmailControlTask mEmailControlTask;

	/**
	 * 根据邮箱找回密码的监听
	 *
	 */
	public interface FindPasswordByEmailListener
	{
		/**
		 * 当根据邮箱找回密码完成时
		 * @param resultCode
		 * @param message
		 */
		public void onFindPasswordByEmailFinish(String resultCode, String message);
	}
	
	/**
	 * 绑定邮箱监听
	 *
	 */
	public interface BindEmailListener
	{
		/**
		 * 当绑定邮箱完成时
		 * @param resultCode
		 * @param message
		 */
		public void onBindEmailFinish(String resultCode,String message);
	}
	
	/**
	 * 解除绑定邮箱监听
	 *
	 */
	public interface UnBindEmailListener
	{
		/**
		 * 当解除绑定邮箱完成时
		 * @param resultCode
		 * @param message
		 */
		public void onUnBindEmailFinish(String resultCode, String message);
	}
	
	/**
	 * 设置解除绑定邮箱的监听
	 * @param unBindEmailListener
	 */
	public void setUnBindEmailListener(UnBindEmailListener unBindEmailListener) {
		this.mUnBindEmailListener = unBindEmailListener;
	}

	/**
	 * 设置绑定邮箱的监听
	 * @param bindEmailListener
	 */
	public void setBindEmailListener(BindEmailListener bindEmailListener) {
		this.mBindEmailListener = bindEmailListener;
	}

	/**
	 * 设置根据邮箱找回密码的监听
	 * @param findPasswordByEmailListener
	 */
	public void setFindPasswordByEmailListener(FindPasswordByEmailListener findPasswordByEmailListener) {
		this.mFindPasswordByEmailListener = findPasswordByEmailListener;
	}

	/**
	 * 构造方法
	 * @param context
	 */
	public EmailControl(Context context)
	{
		this.mContext = context;
	}

	/**
	 * Each task copies emailType when it is built to pick the endpoint, and onPostExecute reads it to
	 * pick the listener. Each public method sets it before building the task.
	 */
	private int emailType = -1;// 类型
	/**
	 * These three distinct values keep the branches in doInBackground and onPostExecute mutually
	 * exclusive.
	 */
	private final int bindEmail = 1;// 绑定邮箱
	private final int findPasswordByEmailEmail = 2;// 根据邮箱找回密码
	private final int unbindEmail = 3;// 解除绑定邮箱
	/**
	 *  根据邮箱找回密码
	 * @param email
	 */
	public void findPasswordByEmail(String email)
	{
		emailType = findPasswordByEmailEmail;
		CommonUtils.cancelTask(mEmailControlTask);
		// Password recovery needs no user, so userId is passed as "" and only the email reaches
		// GetWebData.findPasswordByEmail.
		mEmailControlTask = new EmailControlTask(email,"");
		mEmailControlTask.execute();
	}
	/**
	 * 绑定邮箱
	 * @param email
	 * @param userId
	 */
	public void bindEmail(String email,String userId)
	{
		emailType = bindEmail;
		CommonUtils.cancelTask(mEmailControlTask);
		mEmailControlTask = new EmailControlTask(email,userId);
		mEmailControlTask.execute();
	}
	/**
	 * 解除绑定邮箱
	 * @param userId
	 */
	public void unbindEmail(String userId)
	{
		emailType = unbindEmail;
		CommonUtils.cancelTask(mEmailControlTask);
		// Unbinding needs no address, so email is "" and only userId is sent.
		mEmailControlTask = new EmailControlTask("",userId);
		mEmailControlTask.execute();
	}

	/**
	 * 邮箱相关操作
	 *
	 */
	public class EmailControlTask extends AsyncTask<String, Integer, String>
	{
		// 邮箱
		private String email = "";
		// 用户id
		private String userId = "";
		
		public EmailControlTask(String email,String userId)
		{
			this.email = email;
			this.userId = userId;
			// These assignments take effect even though the fields are declared further down,
			// because a Java constructor runs after all field initializers, whatever their
			// position in the source.
			resultCode = "";
			message = "";
		}
		// 返回结果
		private String resultCode;
		// 错误信息
		private String message;
		// 联网返回的数据
		private String returnData;
		/**
		 * This snapshot fixes the endpoint for this task, whatever emailType becomes while it runs
		 * in the background.
		 */
		private final int taskType = emailType;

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
					// These are separate ifs, not an else-if chain, but at most one can match
					// because the three constants differ.
					if (taskType == bindEmail)
					{
						// 绑定邮箱
						returnData = GetWebData.bindEmail(mContext, userId, email);
					}
					if (taskType == findPasswordByEmailEmail)
					{
						// 根据邮箱找回密码
						returnData = GetWebData.findPasswordByEmail(mContext,email);
					}
					if (taskType == unbindEmail)
					{
						// 解除绑定邮箱
						returnData = GetWebData.unbindEmail(mContext,userId);
					}
					// 生成json对象
					JSONObject jsonObject = new JSONObject(returnData.toString());
					// A missing resultCode comes back as "" and is mapped to "-1" in
					// onPostExecute.
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				// The returned value is never read; onPostExecute works from the fields set just
				// above.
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
			if (emailType == bindEmail)
			{
				if(mBindEmailListener != null)
				{
					mBindEmailListener.onBindEmailFinish(resultCode, message);
				}
			}
			else if (emailType == findPasswordByEmailEmail)
			{
				if(mFindPasswordByEmailListener != null)
				{
					mFindPasswordByEmailListener.onFindPasswordByEmailFinish(resultCode, message);
				}
			}
			else if (emailType == unbindEmail)
			{
				if (mUnBindEmailListener != null)
				{
					mUnBindEmailListener.onUnBindEmailFinish(resultCode, message);
				}
			}
		}
	}

	/**
	 * 取消网络请求
	 */
	public void cancelTask()
	{
		// This cancels whichever of the three operations was started last, since they share one
		// task field.
		CommonUtils.cancelTask(mEmailControlTask);
	}
}
