/*
 * Sends a teacher's correction of a student's homework and reports the outcome together with the
 * record id from the reply. correctStudentHomeWrok passes any earlier task to
 * CommonUtils.cancelTask and starts a new CommiteCorrectingHomeWorkTask. That task checks the
 * network, calls GetWebData.correctingHomeWork in the background, and parses resultCode, message
 * and recordId from the JSON reply. onPostExecute turns an empty code into -1 and calls
 * onCorrectingFinish.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class CommiteCorrectingHomeWork{

	private Context mContext;
	private CommiteCorrectingHomeWorkTask mCommiteCorrectingHomeWorkTask;
	private CommiteCorrectingHomeWorkListener mListener;

	public interface CommiteCorrectingHomeWorkListener{
		public void onCorrectingFinish(String resultCode, String message,String recordId);
	}

	public CommiteCorrectingHomeWork(Context context, CommiteCorrectingHomeWorkListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	public void correctStudentHomeWrok(String userId,String taskId,String recordId,String replyId,String textContent,
            String replyFlag,String score,String tfileUrl) {
		
		CommonUtils.cancelTask(mCommiteCorrectingHomeWorkTask);
		// The public method takes replyId before textContent, but the constructor takes
		// textContent first, so the arguments are reordered here. isDraft is always an empty
		// string on this path.
		mCommiteCorrectingHomeWorkTask=new CommiteCorrectingHomeWorkTask(userId,taskId,recordId,textContent,
				replyId,replyFlag,score, tfileUrl,"");
		mCommiteCorrectingHomeWorkTask.execute();
	}

	public void cancelEntry(){
		CommonUtils.cancelTask(mCommiteCorrectingHomeWorkTask);
	}

	/**
	 * @Description:  提交作业批改
	 */
	public class CommiteCorrectingHomeWorkTask extends AsyncTask<String, Integer, String>{

		private String userId;
		private String taskId;
		private String recordId;
		private String textContent;
		private String replyId;
		private String replyFlag;
		private String score;
		private String sfileUrl;
		private String saudioUrl;
		private String tfileUrl;
		private String isDraft;
		private String resultCode;
		private String message;
		/**
		 * Starts empty and stays empty unless a reply is parsed; this is the recordId passed to
		 * onCorrectingFinish.
		 */
		private String recordIdResult="";

		public CommiteCorrectingHomeWorkTask(String userId,String taskId,String recordId,String textContent,
				String replyId,String replyFlag,String score,String tfileUrl,String isDraft){
			
			this.recordId=recordId;
			this.textContent=textContent;
			this.replyId=replyId;
			this.replyFlag=replyFlag;
			this.textContent=textContent;
			this.score=score;
			this.userId=userId;
			this.taskId=taskId;
			this.tfileUrl=tfileUrl;
			this.isDraft=isDraft;

			resultCode="";
			message="";
			recordIdResult="";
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
				String returnData = GetWebData.correctingHomeWork(mContext, userId, taskId, recordId,
						textContent, replyId, replyFlag, score, tfileUrl,isDraft);
				// A null reply throws NullPointerException and a non-JSON reply throws
				// JSONException; the catch reports either one as -1 with the timeout message.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				recordIdResult=jsonObject.optString("recordId");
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
			// The result argument is not used; the outcome comes from the resultCode and message
			// fields set in doInBackground.
			super.onPostExecute(result);

			// Catches a reply that has no resultCode, since optString gives "" for it; for example
			// {"recordId":"7"} is reported as -1 with the timeout text.
			if(resultCode==null||resultCode.equals("")){
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			if(mListener!=null){
				mListener.onCorrectingFinish(resultCode,message,recordIdResult);
			}
		}
	}
}
