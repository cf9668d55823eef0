/*
 * Saves the options of a survey or a quiz to the server in the background and reports the server's
 * result code and message to one listener. publishTopic replaces the current PublishTopicTask with
 * a new one built from the id, the type and the item data. The task chooses the save request by
 * topicType and parses the JSON reply, and onPostExecute passes the code and message on.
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
 * 发布问卷和测验
 * @ClassName: PublishTopicEntry 
 */
public class PublishTopicEntry {
	
	private Context mContext;
	
	private PublishTopicTask mPublishTopicTask;
	
	private PublishTopicEntryListener mPublishTopicEntryListener;
	
	public PublishTopicEntry(Context context,PublishTopicEntryListener listener) {
		this.mContext = context;
		this.mPublishTopicEntryListener = listener;
	}
	
	/**
	 * A topicType of 1 saves survey options and 2 saves quiz options; the previous task is handed
	 * to CommonUtils.cancelTask first.
	 */
	public void publishTopic(String id,int topicType, String items) {
		CommonUtils.cancelTask(mPublishTopicTask);
		mPublishTopicTask = new PublishTopicTask(id,topicType, items);
		mPublishTopicTask.execute();
	}
	
	/**
	 * 取消发布主题的网络请求任务
	 */
	public void cancelEntry() {
		CommonUtils.cancelTask(mPublishTopicTask);
	}
	
	/**
	 * 发布主题异步,问卷和测验
	 * @ClassName: PublishTopicTask 
	 */
	public class PublishTopicTask extends AsyncTask<String, Integer, String> {
		
		private String resultCode = "";
		
		private String message = "";
		
		private String returnData = "";
		
		private String id = "";
		
		private String items = "";
		
		private int topicType = -1;
		
		public PublishTopicTask(String id,int topicType, String items) {
			this.id = id;
			this.topicType = topicType;
			this.items = items;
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
				// Any other topicType sends nothing and leaves returnData as "", so new
				// JSONObject("") below throws and the listener gets "-1" with the timeout message.
				if(topicType == 1){
					//问卷
					returnData = GetWebData.saveSurveyItemOption(mContext, id,items);
				}else if(topicType == 2){
					// 测验
					returnData = GetWebData.saveTaskItemOption(mContext,id,items);
				}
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
			// An empty resultCode, as when the reply lacks that key, is reported as "-1".
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if(mPublishTopicEntryListener != null){
				// The listener receives the task's fields, so the null returned on the failure
				// paths does not reach it.
				mPublishTopicEntryListener.onFinish(resultCode,message);
			}
		}
	}
	
	/**
	 * 新建问卷,测验监听
	 * @ClassName: PublishTopicEntryListener 
	 */
	public interface PublishTopicEntryListener{
		void onFinish(String resultCode, String message);
	}

}
