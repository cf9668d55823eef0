/*
 * Sends phone binding, unbinding and password-reset requests, each with an SMS code, to the web
 * service on a background thread. Each public call sets phoneType, cancels the previous task
 * through CommonUtils and starts a MobilePhoneControlTask. That task snapshots phoneType into
 * taskType when it is constructed, picks the matching GetWebData call from it and passes an
 * operation string to the server. The reply's resultCode, message and userId reach the listener
 * registered with setMobilePhoneActiveControlListener on the main thread; if no listener is set,
 * the results are dropped.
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
 * 手机号激活管理
 */
public class MobilePhoneActiveControl {
	/**绑定手机*/
	public final static int bindPhone = 1;
	/**解绑手机*/
	public final static int unbindPhone = 2;
	/**找回密码*/
	public final static int getPassWord = 3;
	
	/**
	 * Written by each public method before its task is constructed. onPostExecute passes this
	 * field, not the task's taskType, to the listener, so it reports the value held when the
	 * result arrives.
	 */
	private int phoneType = -1;//-1:初始状态
	private MobilePhoneControlTask mMobilePhoneControlTask;
	private MobilePhoneActiveControlListener mMobilePhoneActiveControlListener;
	private Context mContext;
	
	public interface MobilePhoneActiveControlListener
    {
		public void onActiveFinish(String resultCode, String message, 
				String userId, String phone, int requestType);
    }
	
	public MobilePhoneActiveControl(Context oContext){
		mContext = oContext;
	}
	
	/**
	 * 设置电话绑定接口
	 * @param l mMobilePhoneActiveControlListener
	 */
	public void setMobilePhoneActiveControlListener(MobilePhoneActiveControlListener l){
		mMobilePhoneActiveControlListener = l;
    }
	
	/**
	 * 通过手机找回密码
	 * @param phone 手机号码
	 * @param smsCode 验证码
	 * @param identifier 随机数
	 */
	public void findPasswordByPhone(String phone, String smsCode, String identifier){
		// This is set before the task is built because the task copies phoneType then.
		phoneType = getPassWord;
		CommonUtils.cancelTask(mMobilePhoneControlTask);
    	// No user ID is available when recovering a password, so an empty one is sent and the
    	// userId from the server's reply is reported back.
    	mMobilePhoneControlTask = new MobilePhoneControlTask("", phone, smsCode, identifier, "reset");
    	mMobilePhoneControlTask.execute();
	}
	
	/**
	 * 绑定手机
	 * @param userId 用户ID
	 * @param phone 手机号码
	 * @param smsCode 验证码
	 * @param identifier 随机数
	 */
	public void bindPhone(String userId, String phone, String smsCode, String identifier){
		phoneType = bindPhone;
		CommonUtils.cancelTask(mMobilePhoneControlTask);
    	mMobilePhoneControlTask = new MobilePhoneControlTask(userId, phone, smsCode, identifier, "binding");
    	mMobilePhoneControlTask.execute();
	}
	
	/**
	 * 解绑手机
	 * @param userId 用户ID
	 * @param phone 手机号码
	 * @param smsCode 验证码
	 * @param identifier 随机数
	 */
	public void unbindPhone(String userId, String phone, String smsCode, String identifier){
		phoneType = unbindPhone;
		CommonUtils.cancelTask(mMobilePhoneControlTask);
		mMobilePhoneControlTask = new MobilePhoneControlTask(userId, phone, smsCode, identifier, "cancel");
		mMobilePhoneControlTask.execute();
	}
	
	public void cancelTask(){
		CommonUtils.cancelTask(mMobilePhoneControlTask);
	}
	
	public class MobilePhoneControlTask extends AsyncTask<String, Integer, String>{
		private String phone = "";
		private String smsCode = "";
		private String identifier = "";
		private String optType = "";
		/**
		 * Field initializers run when the task is constructed, so this captures the request kind
		 * of the call that built it. Later changes to phoneType do not alter which endpoint this
		 * task calls.
		 */
		private final int taskType = phoneType;
		private String resultCode = "";
		private String message = "";
		private String returnData = "";
		private String userId = "";
		
		public MobilePhoneControlTask(String userId, String phone, String smsCode, String identifier,
				String optType){
			this.phone = phone;
			this.userId = userId;
			this.smsCode = smsCode;
			this.identifier = identifier;
			this.optType = optType;
			
			resultCode = "";
            message = "";
		}
		
		@Override
        protected String doInBackground(String... params)
        {
            try
            {
                if (!NetWorkHelper.isNetworkAvailable(mContext)) 
                {
                    resultCode = "-1";
                    message = mContext.getResources().getString(R.string.network_is_not_available);
                }
                else
                {
                	// If taskType matches no case, returnData stays empty and parsing throws into
                	// the timeout branch.
                	if(taskType == getPassWord){
                		returnData = GetWebData.mobileGetPwd(mContext, phone, smsCode, identifier, optType);
                	}else if(taskType == bindPhone){
                		returnData = GetWebData.mobilePhoneActive(mContext, userId, phone, smsCode,
                    			identifier, optType);
                	}else if(taskType == unbindPhone){
                		returnData = GetWebData.mobileCancel(mContext, userId, phone, smsCode,
                    			identifier, optType);
                	}
                    
                	JSONObject jsonObject = new JSONObject(returnData.toString());
                	resultCode = jsonObject.optString("resultCode");
                    message = jsonObject.optString("message");
                    // Replaces the caller's userId with the server's; optString gives "" if the
                    // reply has none.
                    userId = jsonObject.optString("userId");
                }
                // Reached on both the no-network path and the parsed-reply path; only the
                // exception path returns null. onPostExecute reads the fields rather than this
                // value.
                return resultCode;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            
            // A reply with no resultCode leaves it empty, and that case is turned into -1 with the
            // timeout message.
            if(resultCode == null || resultCode.equals("")){
            	resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            
            if(mMobilePhoneActiveControlListener != null){
            	mMobilePhoneActiveControlListener.onActiveFinish(resultCode, message, userId, phone, phoneType);
            }
        }
	}
}
