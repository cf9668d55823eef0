/*
 * Submits a student's homework, or a draft of it, and tells a listener the result along with the
 * record id the server sent back. commitStudentHomeWrok passes the previous task to
 * CommonUtils.cancelTask, then starts a new CommitStudentHomeWrokTask that holds all fourteen
 * arguments. In the background the task checks the network and posts through
 * GetWebData.commitStudentHomeWork. It then reads resultCode, message and recordId from the JSON
 * reply. onPostExecute turns an empty code into -1 and calls the listener on the main thread.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class CommitStudentHomeWrok{

	private Context mContext;
	private CommitStudentHomeWrokTask mCommitStudentHomeWrokTask;
	private CommitStudentHomeWrokListener mCommitStudentHomeWrokListener;

	public interface CommitStudentHomeWrokListener{
		/**
		 * isDraft is the value the caller passed in, echoed back unchanged. recordId is the id
		 * read from the server reply, and it is empty when no reply was parsed.
		 */
		public void onFinish(String resultCode, String message,String isDraft,String recordId);
	}

	public CommitStudentHomeWrok(Context context, CommitStudentHomeWrokListener listener) {
		this.mContext = context;
		this.mCommitStudentHomeWrokListener = listener;
	}

	public void commitStudentHomeWrok(String classId,String userId,String sourceId,String disciplineCode,
			String grade,String userName,String taskId,String textContent,String recordId,String sAttachUrl,
			String isDraft,String score, String items,String taskType) {
		CommonUtils.cancelTask(mCommitStudentHomeWrokTask);
		// The arguments are forwarded in the exact order the task constructor declares them, so
		// changing either signature means changing both.
		mCommitStudentHomeWrokTask=new CommitStudentHomeWrokTask(classId,userId,sourceId,disciplineCode,grade,
				userName, taskId,textContent,recordId,sAttachUrl,isDraft,score, items,taskType);
		mCommitStudentHomeWrokTask.execute();
	}

	public void cancelEntry(){
		CommonUtils.cancelTask(mCommitStudentHomeWrokTask);
	}

	/**
	 * @Description:  提交学生作业
	 */
	public class CommitStudentHomeWrokTask extends AsyncTask<String, Integer, String>{

		private String classId="";
		private String userId="";
		private String sourceId="";
		private String disciplineCode="";
		private String grade="";
		private String userName="";
		private String taskId="";
		private String sAttachUrl="";
		private String isDraft="";
		private String textContent="";
		private String resultCode="";
		private String message="";
		/**
		 * recordId is the id sent with the request, while recordIdResult is the id read back from
		 * the reply; only recordIdResult reaches the listener.
		 */
		private String recordId="";
		private String recordIdResult="";
		private String score="";
		private String items="";
		private String taskType="";

		public CommitStudentHomeWrokTask(String classId,String userId,String sourceId,String disciplineCode,
				String grade,String userName,String taskId,String textContent,String recordId,String sAttachUrl,
				String isDraft,String score,String items,String taskType){
			this.classId=classId;
			this.userId=userId;
			this.sourceId=sourceId;
			this.disciplineCode=disciplineCode;
			this.grade=grade;
			this.sAttachUrl=sAttachUrl;
			this.isDraft=isDraft;
			this.recordId=recordId;
			this.userName=userName;
			this.taskId=taskId;
			this.textContent=textContent;
			this.items=items;
			this.score=score;
			this.taskType=taskType;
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

				String returnData = GetWebData.commitStudentHomeWork(mContext,classId,userId,sourceId,disciplineCode,grade,
						userName,taskId,textContent,recordId,sAttachUrl,isDraft,score,items,taskType);

				// A null or non-JSON reply throws here and ends in the catch, which reports -1
				// with the timeout message and leaves recordIdResult empty.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				// When the reply has no recordId, optString returns "", so the listener gets an
				// empty string rather than null.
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
			super.onPostExecute(result);

			// A reply without resultCode leaves the code empty, and it becomes -1 here; in that
			// case the server's message is replaced by the timeout text.
			if(resultCode==null||resultCode.equals("")){
				//本机网络不通，获取数据超时
				resultCode="-1";
				message=mContext.getResources().getString(R.string.get_webdata_timeout);
			}

			if(mCommitStudentHomeWrokListener!=null){
				mCommitStudentHomeWrokListener.onFinish(resultCode,message,isDraft,recordIdResult);
			}
		}
	}
}
