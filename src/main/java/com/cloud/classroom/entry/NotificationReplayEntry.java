/*
 * Sends one reply to a notification, with text and an attachment URL, to the web service on a
 * background thread. The server's result code and message then go to the listener given at
 * construction. Starting a new reply cancels the previous task through CommonUtils before a fresh
 * NotificationReplayTask is created, so each entry holds one task reference at a time.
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
 * 发送回执消息
 */
public class NotificationReplayEntry 
{
	private Context mContext;
	private NotificationReplayTask mNotificationReplayTask;
	private NotificationReplayListener mNotificationReplayListener;
	
    public interface NotificationReplayListener
    {
    	public void onNotificationReplayFinish(String resultCode, String message);
    }

    public NotificationReplayEntry(Context context, NotificationReplayListener l) 
    {
    	mContext = context;
    	mNotificationReplayListener = l;
    }
    
    /**
     * acceptUser is stored in the task as its userId and is forwarded to
     * GetWebData.replyNotification together with accpetId, content and attachUrl.
     */
    public void replayNotification(String content, String acceptUser, String accpetId, 
    		String attachUrl) 
    {
    	CommonUtils.cancelTask(mNotificationReplayTask);
    	mNotificationReplayTask = new NotificationReplayTask(content, acceptUser, accpetId, attachUrl);
    	mNotificationReplayTask.execute();
    }

    public void cancelTask()
    {
    	CommonUtils.cancelTask(mNotificationReplayTask);
    }
	
    public class NotificationReplayTask extends AsyncTask<String, Integer, String>{
    	private String resultCode = "";
        private String message = "";
        private String returnData = "";
        private String content = "";
        private String userId = "";
        private String accpetId = "";
        private String attachUrl = "";
        
        public NotificationReplayTask(String content, String userId, String accpetId, String attachUrl){
        	this.content = content;
        	this.userId = userId;
        	this.accpetId = accpetId;
        	this.attachUrl = attachUrl;
        	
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
                	returnData = GetWebData.replyNotification(mContext, content, userId,
                			accpetId, attachUrl);
                	
                	JSONObject jsonObject = new JSONObject(returnData.toString());
                	resultCode = jsonObject.optString("resultCode");
                    message = jsonObject.optString("message");
                }
                // Only resultCode and message reach the listener; this return value is otherwise
                // unused by onPostExecute.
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
            
            // Empty here only when the reply carried no non-empty resultCode, since every other
            // path sets -1. That case is reported like the exception path, as -1 with the timeout
            // message.
            if(resultCode == null || resultCode.equals("")){
            	resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            
            if(mNotificationReplayListener != null){
            	mNotificationReplayListener.onNotificationReplayFinish(resultCode, message);
            }
        }
    }
}
