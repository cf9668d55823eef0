/*
 * Loads the StudentSginProductInfoBean list for a product, user and class through GetWebData on an
 * AsyncTask, and reports it to a GetStudentSginProductByTeacherListener.
 * getStudentProductSginInfoList passes the previous task to CommonUtils.cancelTask and starts a
 * new one for each request. The background step parses the JSON envelope and deserializes the
 * "signList" array with Gson only when resultCode is "0". onPostExecute maps an empty code to "-1"
 * before calling back on the main thread.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.bean.StudentSginProductInfoBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetStudentSginProductByTeacher {

	private Context mContext;
	
	private GetStudentSginProductByTeacherListener mGetStudentSginProductByTeacherListener;
	
	private GetStudentSginProductByTeacherTask mGetStudentSginProductByTeacherTask;
	
	public GetStudentSginProductByTeacher(Context mContext, GetStudentSginProductByTeacherListener mGetStudentSginProductByTeacherListener){
		this.mContext = mContext;
		this.mGetStudentSginProductByTeacherListener = mGetStudentSginProductByTeacherListener;
	}
	
	public void getStudentProductSginInfoList(String productId, String userId,String classId){
		CommonUtils.cancelTask(mGetStudentSginProductByTeacherTask);
		mGetStudentSginProductByTeacherTask = new GetStudentSginProductByTeacherTask(productId, userId,classId);
		mGetStudentSginProductByTeacherTask.execute();
	}
	
	public void cancelTask(){
		CommonUtils.cancelTask(mGetStudentSginProductByTeacherTask);
	}
	
	public interface GetStudentSginProductByTeacherListener {
		/**
		 * result is null unless resultCode is "0". It can still be null on success when "signList"
		 * is absent, because optString gives "" and Gson returns null for empty input.
		 */
		public void onStudentSginProductByTeacherFinish(String resultCode, String message, List<StudentSginProductInfoBean> result);
	}
	
	
	public class GetStudentSginProductByTeacherTask extends AsyncTask<String, Integer, List<StudentSginProductInfoBean>>{
		private String productId = "",userId = "",classId="";
		private String resultCode ,message;
		/**
		 * Held as a field, so the raw response text stays on the task object after the request
		 * finishes.
		 */
		private String returnData;
		public GetStudentSginProductByTeacherTask(String productId, String userId,String classId){
			this.productId = productId;
			this.userId = userId;
			this.classId = classId;
			this.resultCode = "";
			this.message = "";
		}
		
		
		@Override
		protected List<StudentSginProductInfoBean> doInBackground(String... params) {
			List<StudentSginProductInfoBean> mTotalSginProductInfoList = null;
			
				try{
					if(!NetWorkHelper.isNetworkAvailable(mContext)){
						resultCode = "-1";
						message = mContext.getResources().getString(R.string.network_is_not_available);
					}else{
						returnData =  GetWebData.getStudentSginInProductByTeacher(mContext, productId, userId,classId);
						
						// A null or non-JSON response throws here and is reported as "-1" with the
						// timeout message.
						JSONObject jsonObject = new JSONObject(returnData.toString()); 
						resultCode = jsonObject.optString("resultCode");
						message = jsonObject.optString("message");
			    		String signList = jsonObject.optString("signList");
			    		if(resultCode.equals("0")){
			    			Gson gson = new Gson();
			    			mTotalSginProductInfoList = gson.fromJson(signList, new TypeToken<List<StudentSginProductInfoBean>>() {
							}.getType());
						}
					}
					
						
				}catch(Exception e){
					e.printStackTrace();
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.get_webdata_timeout);
				}
			return mTotalSginProductInfoList;
		}

		@Override
		protected void onPostExecute(List<StudentSginProductInfoBean> result) {
			super.onPostExecute(result);
			// Covers a response with no resultCode key, which optString turns into "". The
			// server's message is then replaced by the timeout text.
			if(resultCode==null||resultCode.equals("")){
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if(mGetStudentSginProductByTeacherListener!=null){
				mGetStudentSginProductByTeacherListener.onStudentSginProductByTeacherFinish(resultCode, message, result);
			}
		}
	
	}
}
