/*
 * Submits one speech-evaluation result to the server and reports the outcome to a listener.
 * commitSpeecheValuation passes the previous task to CommonUtils.cancelTask, then starts a new
 * CommitSpeecheValuationRankTask. That task checks the network and calls GetWebData.saveEngEval on
 * a background thread, then reads resultCode and message from the JSON reply. onPostExecute runs
 * on the main thread and hands those two strings to the listener.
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
 * @Description:  提交语音评测结果接口
 */
public class CommitSpeecheValuationRankEntry{

	private Context mContext;
	private CommitSpeecheValuationRankTask mCommitSpeecheValuationRankTask;
	private CommitSpeecheValuationRankListener mCommitSpeecheValuationRankListener;

	public interface CommitSpeecheValuationRankListener{
		public void onFinish(String resultCode, String message);
	}

	public CommitSpeecheValuationRankEntry(Context context, CommitSpeecheValuationRankListener listener) {
		this.mContext = context;
		this.mCommitSpeecheValuationRankListener = listener;
	}
	
	public void commitSpeecheValuation(String userId, String bookid,String muluId,String evalInfoJson,String score) {
		CommonUtils.cancelTask(mCommitSpeecheValuationRankTask);
		// A new task is built on every call because an AsyncTask instance can be executed only
		// once.
		mCommitSpeecheValuationRankTask=new CommitSpeecheValuationRankTask(userId, bookid,muluId,evalInfoJson,score);
		mCommitSpeecheValuationRankTask.execute();
	}

	public void cancelTask(){
		CommonUtils.cancelTask(mCommitSpeecheValuationRankTask);
	}

	/**
	 * @Description:  提交语音评测结果
	 */
	public class CommitSpeecheValuationRankTask extends AsyncTask<String, Integer, String>{

		private String userId="";
		private String muluId="";
		private String evalInfoJson="";
		private String score="";
		/**
		 * resultCode and message are written in doInBackground and read in onPostExecute, so these
		 * fields carry the outcome, not the value doInBackground returns.
		 */
		private String resultCode="";
		private String message="";
		private String returnData="";
		private String bookid="";

		public CommitSpeecheValuationRankTask(String userId,String bookid,String muluId,String evalInfoJson,String score){
			this.userId=userId;
			this.muluId=muluId;
			this.evalInfoJson=evalInfoJson;
			this.score=score;
			this.bookid=bookid;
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

				returnData = GetWebData.saveEngEval(mContext,userId,bookid,muluId,evalInfoJson,score);

				// A null reply throws NullPointerException here and a non-JSON reply throws
				// JSONException; both go to the catch and become code -1 with the timeout text.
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

			// optString gives an empty string for a missing key, so a reply like {"message":"ok"}
			// with no resultCode is reported as -1 with the timeout text.
			if(resultCode==null||resultCode.equals("")){
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			if(mCommitSpeecheValuationRankListener!=null){
				mCommitSpeecheValuationRankListener.onFinish(resultCode,message);
			}
		}
	}
}
