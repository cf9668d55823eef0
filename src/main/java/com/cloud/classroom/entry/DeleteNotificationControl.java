/*
 * Deletes a notification on the server and reports the outcome to a listener. deleteNotification
 * passes the previous task to CommonUtils.cancelTask and starts a new
 * DeleteNotificationControlTask with id, userId and noteFlag. That task checks the network, calls
 * GetWebData.deleteNotification in the background, and reads resultCode and message from the JSON
 * reply. onPostExecute passes them to onDeleteNotificationFinish.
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
 * @Description:  删除未读未回评论，作业，课程捕捉等通知接口
 */
public class DeleteNotificationControl{

	private Context mContext;
	private DeleteNotificationControlTask mDeleteNotificationControlTask;
	private DeleteNotificationControlListener mDeleteNotificationControlListener;

	public interface DeleteNotificationControlListener{
		public void onDeleteNotificationFinish(String resultCode, String message);
	}

	public DeleteNotificationControl(Context context, DeleteNotificationControlListener listener) {
		this.mContext = context;
		this.mDeleteNotificationControlListener = listener;
	}

	public void deleteNotification(String id, String userId,String noteFlag) {
		CommonUtils.cancelTask(mDeleteNotificationControlTask);
		// Each call needs a fresh task because an AsyncTask can be executed only once.
		mDeleteNotificationControlTask=new DeleteNotificationControlTask(id,userId,noteFlag);
		mDeleteNotificationControlTask.execute();
	}

	public void cancelEntry(){
		CommonUtils.cancelTask(mDeleteNotificationControlTask);
	}

	/**
	 * @Description:  删除未读未回评论，作业，课程捕捉等通知接口
	 */
	public class DeleteNotificationControlTask extends AsyncTask<String, Integer, String>{

		private String resultCode="";
		private String message="";
		private String returnData="";
		private String id="";
		private String userId="";
		private String noteFlag="";

		public DeleteNotificationControlTask(String id, String userId,String noteFlag){
			this.id=id;
			this.userId=userId;
			this.noteFlag=noteFlag;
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
					// With no network, the -1 code and message set here are what the listener
					// receives; onPostExecute leaves them unchanged because the code is not empty.
					return resultCode;
				}

				returnData = GetWebData.deleteNotification(mContext,id, userId,noteFlag);

				// A null or non-JSON reply throws here and is handled by the catch, which reports
				// -1 with the timeout message.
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

			// Also covers a reply without a usable resultCode, because optString gives ""; for
			// example {"resultCode":""} is reported as -1 with the timeout text.
			if(resultCode==null||resultCode.equals("")){
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			if(mDeleteNotificationControlListener!=null){
				mDeleteNotificationControlListener.onDeleteNotificationFinish(resultCode,message);
			}
		}
	}
}
