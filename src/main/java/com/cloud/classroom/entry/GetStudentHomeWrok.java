/*
 * Fetches a page of published homework tasks for the signed-in student or parent, or the list of
 * homework a student has not yet done, and reports the outcome to a GetStudentHomeWrokListener.
 * The work runs on an AsyncTask. Each public request method passes the previous task to
 * CommonUtils.cancelTask, then builds and executes a new GetStudentHomeWrokListTask, because an
 * AsyncTask instance runs only once. The task chooses the web call and the JSON field from its
 * search type, deserializes the list with Gson and stamps each item with the page counters.
 * onPostExecute turns an empty result code into "-1" before calling onFinish on the main thread.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStudentHomeWrok {

	private Context mContext;
	
	private GetStudentHomeWrokListener mGetStudentHomeWrokListener;
	
	private GetStudentHomeWrokListTask mGetStudentHomeWrokListTask;
	
	public GetStudentHomeWrok(Context mContext, GetStudentHomeWrokListener mGetStudentHomeWrokListener){
		this.mContext = mContext;
		this.mGetStudentHomeWrokListener = mGetStudentHomeWrokListener;
	}
	
	/**
	 * The student or parent endpoint is picked later from the stored user type, not by which of
	 * studentLookHomeWrok or parentLookHomeWrok was called. Both methods build the same type-0
	 * task.
	 */
	public void studentLookHomeWrok(String userId, String taskId, String groupId, String classId, String disciplineCode, String pageNumber, String operatorId,String searchDate){
		CommonUtils.cancelTask(mGetStudentHomeWrokListTask);
		mGetStudentHomeWrokListTask = new GetStudentHomeWrokListTask(userId,taskId, groupId, classId,disciplineCode,  pageNumber, operatorId,searchDate);
		mGetStudentHomeWrokListTask.execute();
	}
	
	public void parentLookHomeWrok(String userId, String taskId, String groupId, String classId, String disciplineCode, String pageNumber, String operatorId,String searchDate){
		CommonUtils.cancelTask(mGetStudentHomeWrokListTask);
		mGetStudentHomeWrokListTask = new GetStudentHomeWrokListTask(userId,taskId, groupId, classId,disciplineCode,  pageNumber, operatorId,searchDate);
		mGetStudentHomeWrokListTask.execute();
	}
	
	/**
	 * Builds a type-1 task, so taskId, groupId, classId and disciplineCode stay empty strings.
	 */
	public void getStudentNoDoHmwkList(String userId, String pageNumber, String operatorId){
		CommonUtils.cancelTask(mGetStudentHomeWrokListTask);
		mGetStudentHomeWrokListTask = new GetStudentHomeWrokListTask(userId,pageNumber, operatorId);
		mGetStudentHomeWrokListTask.execute();
	}
	
	public void cancelEntry(){
		CommonUtils.cancelTask(mGetStudentHomeWrokListTask);
	}
	
	/**
	 * resultCode is "0" on success, the server's own code on a server error, and "-1" when
	 * offline, on any exception or when no code came back. result is null on every path except
	 * success.
	 */
	public interface GetStudentHomeWrokListener {
		public void onFinish(String resultCode, String message, List<PublishTaskBean> result);
	}
	
	
	public class GetStudentHomeWrokListTask extends AsyncTask<String, Integer, List<PublishTaskBean>>{
		public GetStudentHomeWrokListTask(String userId, String taskId, String groupId, String classId, String disciplineCode, String pageNumber, String operatorId,String searchDate){
			this.classId = classId;
			this.operatorId = operatorId;
			this.userId = userId;
			this.taskId = taskId;
			this.groupId = groupId;
			this.disciplineCode = disciplineCode;
			this.pageNumber = pageNumber;
			this.searchDate = searchDate;
			this.seacherType = 0;
		}
		
		public GetStudentHomeWrokListTask(String userId, String pageNumber,String operatorId){
			this.operatorId = operatorId;
			this.userId = userId;
			this.pageNumber = pageNumber;
			this.seacherType = 1;
		}
		private String classId = "", operatorId = "",userId = "",taskId ="",groupId = "",disciplineCode = "",pageNumber = "";
		private String resultCode = "",message = "";
		
		// 0: task list for a student or parent, 1: homework not yet done
		private int seacherType = -1;
		private String searchDate = "";
		/**
		 * Runs on a background thread and writes resultCode and message into fields that
		 * onPostExecute reads afterwards. It returns the parsed list or null.
		 */
		@Override
		protected List<PublishTaskBean> doInBackground(String... params) {
			List<PublishTaskBean> mTotalTaskBean = null;
			
				try{
					if(!NetWorkHelper.isNetworkAvailable(mContext)){
						resultCode = "-1";
						message = mContext.getResources().getString(R.string.network_is_not_available);
					}else{
						String returnData =  "";
						if(seacherType == 0){
							UserModule mUserModule = UserAccountManage.getUserModule(mContext);
							// If the stored user type is neither Student nor Parent, returnData
							// stays "". The JSONObject constructor below then throws, and the
							// catch block reports the timeout message.
							if(mUserModule.getUserType().equals(UserBeanFactory.Student)){
								returnData = GetWebData.studentLookTaskList(mContext, userId, taskId, groupId, classId, disciplineCode, pageNumber, operatorId,searchDate);
							}else if(mUserModule.getUserType().equals(UserBeanFactory.Parent)){
								returnData = GetWebData.parentTaskList(mContext, userId, taskId, groupId, classId, disciplineCode,pageNumber, operatorId,searchDate);
							}
							
						}else if(seacherType == 1){
							returnData = GetWebData.getStudentNoDoHmwkList(mContext, userId, pageNumber, operatorId);
						}
						
						
						String taskInfo = "";
						JSONObject jsonObject = new JSONObject(returnData.toString()); 
						resultCode = jsonObject.optString("resultCode");
						message = jsonObject.optString("message");
						if(seacherType == 0){
							// Type 0 reads the list from "taskInfo" and type 1 from
							// "studentNoDoHmwkList". optString yields "" when the key is missing.
							taskInfo = jsonObject.optString("taskInfo");
						}else if(seacherType == 1){
							taskInfo = jsonObject.optString("studentNoDoHmwkList");
						}
			    		if(resultCode.equals("0")){
			    			Gson gson = new Gson();
			    			// Inside the success block, this int local shadows the String
			    			// pageNumber field.
			    			int pageNumber = jsonObject.optInt("pageNumber");
			    			int totalPage = jsonObject.optInt("totalPage");
			    			mTotalTaskBean = gson.fromJson(taskInfo, new TypeToken<List<PublishTaskBean>>() {
							}.getType());
			    			// Gson returns null for an empty or missing array string, so success
			    			// delivers a non-null list, possibly empty.
			    			if(mTotalTaskBean == null){
			    				mTotalTaskBean = new ArrayList<PublishTaskBean>();
			    			}
			    			// Copies the page counters onto every item. For example, pageNumber 2
			    			// and totalPage 5 from the response end up on each bean.
			    			for(PublishTaskBean onePublishTaskBean:mTotalTaskBean){
			    				onePublishTaskBean.setPageNumber(pageNumber);
			    				onePublishTaskBean.setTotalPage(totalPage);
			    			}
						}
					}
					
						
				}catch(Exception e){
					e.printStackTrace();
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.get_webdata_timeout);
					// Drops any list assigned before the exception, so the catch path always hands
					// null to the listener.
					mTotalTaskBean = null;
				}
			return mTotalTaskBean;
		}

		@Override
		protected void onPostExecute(List<PublishTaskBean> result) {
			super.onPostExecute(result);
			// A response without resultCode gives "" from optString, for example {"message":"x"}.
			// It is reported here as "-1" with the timeout text instead of the server message.
			if(resultCode==null||resultCode.equals("")){
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if(mGetStudentHomeWrokListener!=null){
				mGetStudentHomeWrokListener.onFinish(resultCode, message, result);
			}
		}
	
	}
}
