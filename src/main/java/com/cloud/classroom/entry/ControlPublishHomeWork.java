/*
 * Deletes or withdraws a published homework task on the server, choosing the request from a mode
 * flag. deletePublishTask and withDrawHomeWork each set mState, pass the previous task to
 * CommonUtils.cancelTask and start a new ControlPublishHomeWorkTask. In the background the task
 * sends either GetWebData.deletePublishTask or GetWebData.updatePublishTaskState, then parses
 * resultCode and message from the JSON reply. onPostExecute checks the mode to pick which listener
 * method receives the result.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class ControlPublishHomeWork{

	private Context mContext;
	private ControlPublishHomeWorkTask mControlPublishHomeWorkTask;
	/**
	 * The two mode values. The initial mState of 0 matches neither, but both public start methods
	 * set one of them before building a task.
	 */
	private static final int deleteState=1;
	private static final int withDrawState=2;
	private int mState=0;
	private ControlPublishHomeWorkListener listener;

	public interface ControlPublishHomeWorkListener{
		/**
		 * The delete callback also echoes back the taskId and isDraft that were given to
		 * deletePublishTask.
		 */
		public void onDeletePublishHomeWorkFinish(String resultCode, String message,String taskId,String isDraft);
		public void onWithDrawPublishHomeWorkFinish(String resultCode, String message);
	}

	public ControlPublishHomeWork(Context context, ControlPublishHomeWorkListener listener) {
		this.mContext = context;
		this.listener = listener;
	}

	/**
	 * Parameters arrive as (taskId, operatorId, isDraft) and are passed to the constructor as
	 * (taskId, isDraft, operatorId).
	 */
	public void deletePublishTask(String taskId,String operatorId,String isDraft) {
		CommonUtils.cancelTask(mControlPublishHomeWorkTask);
		// mState is set before the task is built. The task copies it when it is built, uses that copy
		// while it runs, and reads it from this object again when it finishes.
		mState = deleteState;
		mControlPublishHomeWorkTask=new ControlPublishHomeWorkTask(taskId,isDraft,operatorId);
		mControlPublishHomeWorkTask.execute();
	}
	
	public void withDrawHomeWork(String taskId,String isDraft,String operatorId) {
		// Here mState is set before the earlier task is cancelled, the reverse of
		// deletePublishTask's order. Either way it is set before the constructor copies it.
		mState =withDrawState;
		CommonUtils.cancelTask(mControlPublishHomeWorkTask);
		mControlPublishHomeWorkTask=new ControlPublishHomeWorkTask(taskId,isDraft,operatorId);
		mControlPublishHomeWorkTask.execute();
	}

	public void cancelEntry(){
		CommonUtils.cancelTask(mControlPublishHomeWorkTask);
	}

	/**
	 * @Description: 删除或撤回发布作业接口
	 */
	public class ControlPublishHomeWorkTask extends AsyncTask<String, Integer, String>{

		private String taskId;
		private String operatorId;
		private String isDraft;
		private String resultCode;
		private String message;
		private String returnData;
		private int state;
		
		
		public ControlPublishHomeWorkTask(String taskId,String isDraft,String operatorId){
			this.state=mState;
			this.taskId=taskId;
			this.isDraft=isDraft;
			this.operatorId=operatorId;
			resultCode="";
			message="";
		}

		@Override
		protected String doInBackground(String... params) {
			try{
				if(!NetWorkHelper.isNetworkAvailable(mContext)){
					//网络不可用
					resultCode="-1";
					message=mContext.getResources().getString(R.string.network_is_not_available);
					return resultCode;
				}

				// Only one of these branches runs per task, because state holds a single value.
				if(state==deleteState){
					returnData = GetWebData.deletePublishTask(mContext,taskId,operatorId);
				}
				if(state==withDrawState){
					// Only the withdraw request sends isDraft; the delete request sends just
					// taskId and operatorId.
					returnData=GetWebData.updatePublishTaskState(mContext, taskId, operatorId, isDraft);
				}
				// A null or non-JSON reply throws here, and the catch turns it into -1 with the
				// timeout message.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				return resultCode;
			}catch(Exception e){
				e.printStackTrace();
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A reply without resultCode yields "" from optString and is reported as -1 with the
			// timeout text, replacing the server's message.
			if(resultCode==null||resultCode.equals("")){
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			if(listener!=null){
				if(mState==deleteState){
				listener.onDeletePublishHomeWorkFinish(resultCode,message,taskId,isDraft);
				}
				if(mState==withDrawState){
					listener.onWithDrawPublishHomeWorkFinish(resultCode, message);
				}
			}
		}
	}
}
