/*
 * Queries a user's sign-in records or submits a sign-in, using one task type for both and routing
 * the result to one of two listeners. querySignInfo and signIn set signInType, replace the current
 * SginInTask and run it. The task sends the request that matches the type it copied. On code "0"
 * it reads isSign and nowDate and, for a query, also parses the signInfos list with Gson.
 * onPostExecute picks the listener from signInType: CommitSginInListener for a sign-in,
 * GetSginInfoListListener for a query. Both listeners are set through setters, so either may be
 * null, and a null one is skipped.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SginInControl {
	
	private Context mContext;
	
	private SginInTask mSginInTask;
	
	private GetSginInfoListListener mGetSginInfoListListener;
	
	private CommitSginInListener mCommitSginInListener;
	
	/**
	 * Each task copies this when it is built to choose its request, and onPostExecute reads this
	 * outer field again. It must therefore be set before the task is built.
	 */
	private int signInType = -1;
	
	public void setCommitSginInListener(CommitSginInListener listener) {
		this.mCommitSginInListener = listener;
	}
	
	public void setGetSginInfoListListener(GetSginInfoListListener listener) {
		this.mGetSginInfoListListener = listener;
	}
	
	public SginInControl(Context context) {
		this.mContext = context;
	}
	
	public void querySignInfo(String userId) {
    	signInType = SignInType.querySignInfo;
		CommonUtils.cancelTask(mSginInTask);
		mSginInTask = new SginInTask(userId);
		mSginInTask.execute();
	}
	
	public void signIn(String userId) {
    	signInType = SignInType.signIn;
		CommonUtils.cancelTask(mSginInTask);
		mSginInTask = new SginInTask(userId);
		mSginInTask.execute();
	}
	
	/**
	 * 取消任务
	 */
	public void cancelTask() {
		CommonUtils.cancelTask(mSginInTask);
	}
	
	/**
	 * 签到及查询签到信息任务
	 */
	public class SginInTask extends AsyncTask<String, Integer, String> {
		
		private String resultCode;
		
		private String message;
		
		private String userId ;
		
		/**
		 * Starts as an empty list and is replaced only after a successful query, so a failed query
		 * reports an empty list, isSign false and nowDate null.
		 */
		private List<SignInBean> signInfosList = new ArrayList<SignInBean>();
		
		private boolean isSign;
		
		private String nowDate;
		private final int taskType = signInType;
		
		
		public SginInTask(String userId) {
			this.userId = userId;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				
				String returnData = "";
				if(taskType == SignInType.querySignInfo){
					returnData = GetWebData.querySignInfo(mContext, userId);
				}else if(taskType == SignInType.signIn){
					returnData = GetWebData.sign(mContext, userId);
				}
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				// Any code other than "0" returns null at once, keeping the server's code and
				// message but skipping isSign, nowDate and the list.
				if(resultCode.equals("0")){
					isSign = jsonObject.optBoolean("isSign");
					nowDate = jsonObject.optString("nowDate");
					if(taskType == SignInType.querySignInfo){
						//查询签到信息列表
						//查询出所有的签到符合json格式的再转成list集合
						String signInfos = jsonObject.optString("signInfos");
						Gson gson = new Gson();
						signInfosList = gson.fromJson(signInfos, new TypeToken<List<SignInBean>>() {}.getType());
					}
				}else{
					return null;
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
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// The sign-in listener receives only the code and message; the isSign and nowDate
			// values parsed on a successful sign-in are not passed on.
			if(signInType == SignInType.signIn){
				if(mCommitSginInListener != null) mCommitSginInListener.onFinish(resultCode,message);
			}else if(signInType == SignInType.querySignInfo){
				if(mGetSginInfoListListener != null) mGetSginInfoListListener.onGetSignInfosFinish(resultCode, message, signInfosList,isSign,nowDate);
			}
		}
	}
	
	public interface GetSginInfoListListener{
		void onGetSignInfosFinish(String resultCode,String message,List<SignInBean> signInfosList, boolean isSign, String nowDate);
	}
	public interface CommitSginInListener{
		void onFinish(String resultCode,String message);
	}
	
	public static class SignInType{
		public final static int querySignInfo = 1;
		public final static int signIn = 0;
	}
}
