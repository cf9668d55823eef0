/*
 * Posts a personal notice (text, attachment and circle and object references) to the server in the
 * background and reports the result code and message to one listener. savaFriendSendInfo replaces
 * any current PublishUserBlogTask with a new one. That task's doInBackground checks the network,
 * sends the request and parses the JSON reply, and onPostExecute forwards the stored code and
 * message.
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
 * 发表个人通知
 * @ClassName: PublishUserBlog 
 */
public class PublishUserBlog {
	
	private Context mContext;
	
	private PublishUserBlogTask mPublishUserBlogTask;
	
	private PublishUserBlogListener mPublishUserBlogListener;
	
	public PublishUserBlog(Context context,PublishUserBlogListener listener) {
		this.mContext = context;
		this.mPublishUserBlogListener = listener;
	}
	
	/**
	 * Each call hands the previous task to CommonUtils.cancelTask and then overwrites the field,
	 * so a later cancelTask reaches only this newest task.
	 */
	public void savaFriendSendInfo(String userId,String content,String attachUrl,String circleId,String objectId,String objectType) {
		CommonUtils.cancelTask(mPublishUserBlogTask);
		mPublishUserBlogTask = new PublishUserBlogTask(userId, content, attachUrl, circleId, objectId, objectType);
		mPublishUserBlogTask.execute();
	}
	
	/**
	 * 取消发布个人通知的网络请求任务
	 */
	public void cancelTask() {
		CommonUtils.cancelTask(mPublishUserBlogTask);
	}
	
	/**
	 * 发布个人通知异步
	 * @ClassName: PublishUserBlogTask 
	 */
	public class PublishUserBlogTask extends AsyncTask<String, Integer, String> {
		
		/**
		 * resultCode and message have no initializer, but the constructor sets both to "", so
		 * onPostExecute never sees null from a fresh task; returnData stays null until the request
		 * returns.
		 */
		private String resultCode ;
		
		private String message ;
		
		private String returnData ;
		
		private String userId = "";
		
		private String content = "";
		
		private String attachUrl = "";
		
		private String circleId = "";
		
		private String objectId = "";
		
		private String objectType = "";
		
		public PublishUserBlogTask(String userId,String content,String attachUrl,String circleId,String objectId,String objectType) {
			this.attachUrl = attachUrl;
			this.userId = userId;
			this.content = content;
			this.circleId = circleId;
			this.objectId = objectId;
			this.objectType = objectType;
			resultCode = "";
			message = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				returnData = GetWebData.savaFriendSendInfo(mContext, userId, content, attachUrl, circleId, objectId, objectType);
				// A null or non-JSON reply throws here and is caught as "-1" with the timeout
				// message.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				return null;
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply without resultCode leaves "" here and is reported as "-1".
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if(mPublishUserBlogListener != null){
				mPublishUserBlogListener.onFinish(resultCode,message);
			}

		}
	}
	
	/**
	 * 发布个人通知监听
	 * @ClassName: PublishUserBlogListener 
	 */
	public interface PublishUserBlogListener{
		void onFinish(String resultCode, String message);
	}

}
