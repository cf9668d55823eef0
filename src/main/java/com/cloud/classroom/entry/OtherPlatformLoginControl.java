/*
 * Logs a user in with an access token and open ID from an outside platform by calling
 * GetWebData.thirdRegister on a background thread. The reply's resultCode, message, type and
 * userInfo are kept on the task. On the main thread, a resultCode of 0 first stores userInfo
 * through UserAccountManage.otherPlatformLogin, and then the listener receives the code, message
 * and type. Each new login cancels the earlier task through CommonUtils.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import org.json.JSONObject;

/**
 * 其他联调平台登录管理
 */
public class OtherPlatformLoginControl {
	private Context mContext;
	private OtherPlatformLoginTask mOtherPlatformLoginTask;
	private OtherPlatformLoginListener mOtherPlatformLoginListener;
	
    public interface OtherPlatformLoginListener
    {
    	public void onPlatformLoginFinish(String resultCode, String message, String type);
    }
    
    public OtherPlatformLoginControl(Context context, OtherPlatformLoginListener l){
    	mContext = context;
    	mOtherPlatformLoginListener = l;
    }
    
    public void thirdPlatformlogin(String usersource, String access_token, String openID) {
    	CommonUtils.cancelTask(mOtherPlatformLoginTask);
    	mOtherPlatformLoginTask = new OtherPlatformLoginTask(usersource, access_token, openID);
    	mOtherPlatformLoginTask.execute();
    }
    
    public void cancelEntry()
    {
    	CommonUtils.cancelTask(mOtherPlatformLoginTask);
    }
	
    public class OtherPlatformLoginTask extends AsyncTask<String, Integer, String>{
    	private String resultCode = "";
        private String message = "";
        private String phone = "";
        private String smsCode = "";
        private String returnData = "";
        private String userSource = "";
        private String access_token = "";
        private String openid = "";
        /**
         * Holds the reply's userInfo as a string; optString gives the JSON text of a nested
         * object, or "" when the key is absent.
         */
        private String userInfo = "";
        private String type = "";
        
        public OtherPlatformLoginTask(String usersource, String access_token, String openID){
        	this.userSource = usersource;
            this.access_token = access_token;
            this.openid = openID;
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
                	returnData = GetWebData.thirdRegister(mContext, userSource, access_token, openid);
                	
                	JSONObject jsonObject = new JSONObject(returnData.toString());
                	resultCode = jsonObject.optString("resultCode");
                    message = jsonObject.optString("message");
                    type = jsonObject.optString("type");
                    userInfo = jsonObject.optString("userInfo");
                    // Only the parsed-reply path returns here. The no-network path falls through
                    // and returns null, as does the exception path, but onPostExecute reads the
                    // fields and not this value.
                    return resultCode;
                }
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
            
            if(resultCode == null || resultCode.equals("")){
            	resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            
            if(mOtherPlatformLoginListener != null){
            	// Account data is saved only when a listener was supplied and the code is 0, and
            	// this happens before the listener is called.
            	if (resultCode.equals("0")) {
        			// 用户信息
        			UserAccountManage.otherPlatformLogin(mContext, userInfo);
        		}
            	mOtherPlatformLoginListener.onPlatformLoginFinish(resultCode, message, type);
            }
        }
    }
}
