/*
 * Sends a homework assignment to the server in the background and reports the outcome to one
 * listener on the main thread, either creating a new homework or updating an existing one.
 * publishHomeWork passes every form field to a new PublishHomeWorkTask and runs it as an
 * AsyncTask. The task picks the create or the update request from whether a task id was given,
 * parses the JSON reply, and keeps the result code, message and task id in its own fields.
 * onPostExecute then hands those fields, plus the draft flag the task was built with, to
 * PublishHomeWorkListener.onFinish.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

/**
 * 发布作业、修改发布作业，保存草稿
 * @ClassName: PublishHomeWork 
 */
public class PublishHomeWork {
	
	private Context mContext;
	
	private PublishHomeWorkTask mPublishHomeWorkTask;
	
	private PublishHomeWorkListener mPublishHomeWorkListener;
	
	public PublishHomeWork(Context context,PublishHomeWorkListener listener) {
		this.mContext = context;
		this.mPublishHomeWorkListener = listener;
	}
	
	/**
	 * Hands the previous task to CommonUtils.cancelTask and then overwrites mPublishHomeWorkTask,
	 * so cancelEntry only ever reaches the newest task.
	 */
	public void publishHomeWork(String taskId,String userId,String grade,String title,String sourceId,String catalogId,String content,String disciplineCode,String userIds,String classIds,String groupIds,String isDraft,String attachUrl,String operatorId,String receipt,String endDate,int homeWorkType) {
		CommonUtils.cancelTask(mPublishHomeWorkTask);
		mPublishHomeWorkTask = new PublishHomeWorkTask(taskId, userId, grade, title, sourceId, catalogId, content, disciplineCode, userIds, classIds, groupIds, isDraft, attachUrl, operatorId, receipt, endDate,homeWorkType);
		mPublishHomeWorkTask.execute();
	}
	
	/**
	 * 取消发布作业的网络请求任务
	 */
	public void cancelEntry() {
		CommonUtils.cancelTask(mPublishHomeWorkTask);
	}
	
	/**
	 * 发布作业异步,新建作业和修改作业
	 * @ClassName: PublishHomeWorkTask 
	 */
	public class PublishHomeWorkTask extends AsyncTask<String, Integer, String> {
		
		/**
		 * Holds the outcome the listener receives. "-1" marks a local failure (no network, or a
		 * request or parse error); any other value comes straight from the server reply.
		 */
		private String resultCode = "";
		
		private String message = "";
		
		private String returnData = "";
		
		private String userId = "";
		
		private String taskId = "";
		
		private String grade = "";
		
		private String title = "";
		
		private String sourceId = "";
		
		private String catalogId = "";
		
		private String content = "";
		
		private String disciplineCode = "";
		
		private String userIds = "";
		
		private String classIds = "";
		
		private String groupIds = "";
		
		private String isDraft = "";
		
		private String attachUrl = "";
		
		private String receipt = "";
		
		private String operatorId = "";
		
		private String endDate = "";
		
		private int homeWorkType = -1;
		
		public PublishHomeWorkTask(String taskId,String userId,String grade,String title,String sourceId,String catalogId,String content,String disciplineCode,String userIds,String classIds,String groupIds,String isDraft,String attachUrl,String operatorId,String receipt,String endDate,int homeWorkType) {
			this.taskId = taskId;
			this.userId = userId;
			this.grade = grade;
			this.title = title;
			this.sourceId = sourceId;
			this.catalogId  = catalogId;
			this.content = content;
			this.disciplineCode = disciplineCode;
			this.userIds = userIds;
			this.classIds = classIds;
			this.groupIds = groupIds;
			this.isDraft = isDraft;
			this.attachUrl = attachUrl;
			this.operatorId = operatorId;
			this.receipt = receipt;
			this.endDate = endDate;
			this.homeWorkType = homeWorkType;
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
				// TextUtils.isEmpty is true for both null and "", so either one sends a new
				// homework; a non-empty id sends the update for that id.
				if(TextUtils.isEmpty(taskId)){
					returnData = GetWebData.publishHomeWork(mContext, userId, grade, title, sourceId, catalogId, content, disciplineCode, userIds, classIds, groupIds, isDraft, attachUrl, operatorId, receipt, endDate,homeWorkType);
				}else{
					returnData = GetWebData.updatePublishHomeWork(mContext, taskId, userId, grade, title, sourceId, catalogId, content, disciplineCode, userIds, classIds, groupIds, isDraft, attachUrl, operatorId, receipt, endDate,homeWorkType);
				}
				
				// If the reply is not valid JSON, or returnData is null, this line throws, and the
				// catch below turns that into resultCode "-1" with the timeout message.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				// On success the server's taskId replaces the one passed in, so a new homework
				// reports its newly assigned id; optString gives "" when the key is absent.
				if(resultCode.equals("0")){
					taskId = jsonObject.optString("taskId");
				}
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
			// A reply that lacks resultCode leaves it as "" after optString, so it is reported as
			// "-1" with the timeout text rather than as an empty code.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if(mPublishHomeWorkListener != null){
				// The listener reads the task's fields, not the doInBackground return value, so
				// the failure paths that return null still deliver a code and a message.
				mPublishHomeWorkListener.onFinish(resultCode,message,taskId,isDraft);
			}
		}
	}
	
	/**
	 * 新建作业监听
	 * @ClassName: PublishHomeWorkListener 
	 */
	public interface PublishHomeWorkListener{
		void onFinish(String resultCode, String message,String taskId,String isDraft);
	}

}
