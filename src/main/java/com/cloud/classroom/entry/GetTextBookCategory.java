/*
 * Fetches the DynamicBookBean for a given book type on an AsyncTask and passes it to a
 * GetTextBookCategoryListListener. getTextBookCategory passes any earlier task to
 * CommonUtils.cancelTask and executes a fresh one, since each AsyncTask runs only once. On
 * resultCode "0", the background step deserializes the nested "dynamicBook" object with Gson. The
 * main-thread step fills in a missing code before the callback.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetTextBookCategory {
	
	private Context mContext;
	
	private GetTextBookCategoryListListener mGetTextBookCategoryListListener;
	
	private GetTextBookCategoryTask mGetTextBookCategoryTask ;

	public GetTextBookCategory(Context mContext, GetTextBookCategoryListListener mGetTextBookCategoryListListener){
		this.mContext = mContext;
		this.mGetTextBookCategoryListListener = mGetTextBookCategoryListListener;
	}
	
	public void getTextBookCategory(String bookType){
		CommonUtils.cancelTask(mGetTextBookCategoryTask);
		mGetTextBookCategoryTask = new GetTextBookCategoryTask(bookType);
		mGetTextBookCategoryTask.execute();
	}
	
	public void cancelTask(){
		CommonUtils.cancelTask(mGetTextBookCategoryTask);
	}
	
	public interface GetTextBookCategoryListListener {
		/**
		 * result is non-null only when resultCode is "0" and the response held a "dynamicBook"
		 * value that Gson could map.
		 */
		public void onTextBookCategoryFinish(String resultCode, String message, DynamicBookBean result);
	}
	
	
	public class GetTextBookCategoryTask extends AsyncTask<String, Integer, DynamicBookBean>{
		public GetTextBookCategoryTask(String bookType){
			this.bookType = bookType;
			this.message = "";
			this.resultCode = "";
		}
		/**
		 * These fields are declared after the constructor, but field initializers run before the
		 * constructor body, so the values set in the constructor win.
		 */
		private String bookType= "",message ="",resultCode="";
		@Override
		protected DynamicBookBean doInBackground(String... params) {
			DynamicBookBean mDynamicBookBean = null;
			
			
				try{
					
					if(!NetWorkHelper.isNetworkAvailable(mContext)){
						resultCode = "-1";
						message = mContext.getResources().getString(R.string.network_is_not_available);
					}else{
						String returnData = GetWebData.getTextBookCategoryList(mContext, bookType);
						JSONObject jsonObject = new JSONObject(returnData.toString());
						
						resultCode = jsonObject.optString("resultCode");
						message = jsonObject.optString("message");
			    		if(resultCode.equals("0")){
			    			Gson gson = new Gson();
			    			// optString returns the nested object as JSON text, which Gson then
			    			// maps onto DynamicBookBean.
			    			String dynamicBook = jsonObject.optString("dynamicBook");
			    			mDynamicBookBean = gson.fromJson(dynamicBook, DynamicBookBean.class);
						}
					}
					
						
				}catch(Exception e){
					e.printStackTrace();
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.get_webdata_timeout);
				}
			return mDynamicBookBean;
		}

		@Override
		protected void onPostExecute(DynamicBookBean mDynamicBookBean) {
			super.onPostExecute(mDynamicBookBean);
			// A response missing resultCode yields "" and is reported as "-1" with the timeout
			// text.
			if(resultCode==null||resultCode.equals("")){
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if(mGetTextBookCategoryListListener!=null){
				mGetTextBookCategoryListListener.onTextBookCategoryFinish(resultCode, message, mDynamicBookBean);
			}
		}
	
	}


}
