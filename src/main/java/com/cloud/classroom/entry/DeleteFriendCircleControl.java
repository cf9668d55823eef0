/*
 * Deletes one class-circle post or one reply to it, then reports the outcome with a type code.
 * Each public delete method records its kind in the shared type field, passes the previous task to
 * CommonUtils.cancelTask and starts a new DeleteFriendCircleControlTask, which copies type when it
 * is built. Both kinds go through GetWebData.deleteFriendSendInfoById and differ only in the
 * "send" or "reply" flag. The task parses resultCode and message from the JSON reply before
 * calling the listener.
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
 * @Description:  删除班级圈信息接口
 */
public class DeleteFriendCircleControl{

	private Context mContext;
	private DeleteFriendCircleControlTask mDeleteFriendCircleControlTask;
	private DeleteFriendCircleControlListener mDeleteFriendCircleControlListener;
	/**
	 * Holds -1 until the first delete call; after that it holds the kind of the most recent
	 * request.
	 */
	private int type=-1;
	/**
	 * These public codes are the values the listener receives as its type argument.
	 */
	public static final int DeleteFriendReplyInfoById=0;
	public static final int DeleteFriendSendInfoById=1;

	public interface DeleteFriendCircleControlListener{
		public void onDeleteFriendCircleFinish(String resultCode, String message,int type);
	}

	public DeleteFriendCircleControl(Context context, DeleteFriendCircleControlListener listener) {
		this.mContext = context;
		this.mDeleteFriendCircleControlListener = listener;
	}

	public void deleteFriendReplyInfoById(String userId, String id) {
		type=DeleteFriendReplyInfoById;
		CommonUtils.cancelTask(mDeleteFriendCircleControlTask);
		mDeleteFriendCircleControlTask=new DeleteFriendCircleControlTask(userId,id);
		mDeleteFriendCircleControlTask.execute();
	}
	
	public void deleteFriendSendInfoById(String userId, String id) {
		type=DeleteFriendSendInfoById;
		CommonUtils.cancelTask(mDeleteFriendCircleControlTask);
		mDeleteFriendCircleControlTask=new DeleteFriendCircleControlTask(userId,id);
		mDeleteFriendCircleControlTask.execute();
	}

	public void cancelEntry(){
		CommonUtils.cancelTask(mDeleteFriendCircleControlTask);
	}

	/**
	 * @Description:  删除我的(班级)圈发言或回复接口
	 */
	public class DeleteFriendCircleControlTask extends AsyncTask<String, Integer, String>{

		private String userId;
		private String id;
		private String resultCode;
		private String message;
		private String returnData;
		private int taskType;

		public DeleteFriendCircleControlTask(String userId, String id){
			this.userId=userId;
			this.id=id;
			// The task keeps its own copy, so the request it sends stays fixed even if a later
			// call reassigns type.
			this.taskType=type;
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
				
				// DeleteFriendSendInfoById (1) sends the flag "send" and DeleteFriendReplyInfoById
				// (0) sends "reply"; both go to the same GetWebData method.
				if(taskType==DeleteFriendSendInfoById){
					returnData = GetWebData.deleteFriendSendInfoById(mContext,userId,id,"send");
					}
				else if(taskType==DeleteFriendReplyInfoById){
					returnData = GetWebData.deleteFriendSendInfoById(mContext,userId,id,"reply");
					}

				// A null or non-JSON reply throws here, and the catch reports -1 with the timeout
				// message.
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

			if(resultCode==null||resultCode.equals("")){
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			if(mDeleteFriendCircleControlListener!=null){
				// The listener gets the outer type field as it stands when the task finishes, not
				// the taskType copy used for the request.
				mDeleteFriendCircleControlListener.onDeleteFriendCircleFinish(resultCode,message,type);
			}
		}
	}
}
