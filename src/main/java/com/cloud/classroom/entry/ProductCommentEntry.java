/*
 * Sends two kinds of product-comment requests on an AsyncTask: adding a rated comment, or fetching
 * the comment list for a product. It reports the result to one of two optional listeners. Each
 * request method sets actionType, passes the previous task to CommonUtils.cancelTask, and starts a
 * new task that copies actionType into taskAction when it is built. Only when resultCode is "0"
 * does the task also parse the comment list or the new star number before onPostExecute delivers
 * them.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductCommentEntry {
	
	private ProductCommentEntryTask mProductCommentEntryTask;
	private AddProductCommentListener mAddProductCommentListener;
	private OnProductCommentListListener mOnProductCommentListListener;
	/**
	 * Starts at -1. A request method must set it before building the task, because taskAction
	 * copies it in the field initializer.
	 */
	private int actionType = -1;
	private final int GetCommentListAction = 1;
	private final int AddProductCommentAction = 2;

	private Context mContext;

	public void setAddProductCommentListener(
			AddProductCommentListener addProductCommentListener) {
		this.mAddProductCommentListener = addProductCommentListener;
	}
	

	public void setProductCommentListListener(
			OnProductCommentListListener onProductCommentListListener) {
		this.mOnProductCommentListListener = onProductCommentListListener;
	}


	public ProductCommentEntry(Context context) {
		super();
		this.mContext = context;
	}


	public void addProductComment(String userId,String productId,String starLevel,String comments){
		actionType = AddProductCommentAction;
		CommonUtils.cancelTask(mProductCommentEntryTask);
		mProductCommentEntryTask = new ProductCommentEntryTask(userId,productId,starLevel,comments);
		mProductCommentEntryTask.execute();
	}
	
	public void queryCommentListByProductId(String productId,String lastRecordId){
		actionType = GetCommentListAction;
		CommonUtils.cancelTask(mProductCommentEntryTask);
		mProductCommentEntryTask = new ProductCommentEntryTask(productId,lastRecordId);
		mProductCommentEntryTask.execute();
	}
	
	
 	public class ProductCommentEntryTask extends AsyncTask<String, Integer, String>{
		
		private String message = "";  
		/**
		 * Stays 0.0 unless an add succeeds. org.json optDouble gives NaN when a successful reply
		 * has no starNum.
		 */
		private double starNum = 0.0;  
		private String resultCode = "";
		
		private String userId = "";
		private String productId = "";
		private String starLevel = "";
		private String comments = ""; 
		private String lastRecordId = "";
		private final int taskAction = actionType;
		
		/**
		 * Starts as an empty list, so the list listener receives no null on failure. A successful
		 * reply without commentList hands Gson an empty string, which yields null here.
		 */
		private List<ProductComment> productCommentList = new ArrayList<ProductComment>();

	
	    /**
	     * This is the list constructor; userId, starLevel and comments keep their "" defaults.
	     */
	    public ProductCommentEntryTask(String productId,String lastRecordId) {
			super();
			this.productId = productId;
			this.lastRecordId = lastRecordId;
		}

		public ProductCommentEntryTask(String userId,String productId,String starLevel,String comments) {
			super();
			this.userId = userId;
			this.productId = productId;
			this.starLevel = starLevel;
			this.comments = comments;
			this.message = "";  
			this.resultCode = "";
		}

		@Override
	    protected String doInBackground(String... params) {  
			String result = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
			    	return result;  
			    }  
				// Stays "" when taskAction matches neither action. The JSONObject constructor then
				// throws, and the catch reports "-1".
				String resultData = "";
				if(taskAction == AddProductCommentAction){
					resultData = GetWebData.addProductComment(mContext, userId,productId,starLevel,comments);
				}else if(taskAction == GetCommentListAction){
					resultData = GetWebData.queryCommentListByProductId(mContext, productId,lastRecordId);
				}
				JSONObject jsonObjectBase = new JSONObject(resultData.toString());
				resultCode = jsonObjectBase.optString("resultCode");
				message = jsonObjectBase.optString("message");
				// Any code other than "0" skips parsing and returns with the server's message,
				// leaving productCommentList empty and starNum at 0.0.
				if(resultCode.equals("0")){
					if(taskAction == GetCommentListAction){
						Gson gson = new Gson();
						String commentLive = jsonObjectBase.optString("commentList");
						// The TypeToken keeps the List<ProductComment> element type for Gson. A
						// malformed commentList throws and is reported through the catch as "-1".
						productCommentList = gson.fromJson(commentLive, new TypeToken<List<ProductComment>>() {
						}.getType());
					}else{
						starNum = jsonObjectBase.optDouble("starNum");
					}
					return resultCode;
				}else{
					return resultCode;
				}
	        } catch (Exception e) {  
	            e.printStackTrace(); 
	            resultCode = "-1";
		    	message = mContext.getResources().getString(R.string.get_webdata_timeout); 
	        }
			return result;
	    }  
	          
	    @Override  
	    protected void onPostExecute(String result) {  
	        super.onPostExecute(result);  
	        if(resultCode ==null || resultCode.equals("")) {  
				resultCode ="-1";  
		       	message = mContext.getResources().getString(R.string.get_webdata_timeout);  
			}
	        // The listener is chosen by the outer actionType at completion, not by taskAction.
	        // Each listener is called only when it is set and its action matches.
	        if(mAddProductCommentListener != null && actionType == AddProductCommentAction){  
	        	mAddProductCommentListener.addProductCommentFinish(resultCode,message,starNum);  
	        }  
	        else if(mOnProductCommentListListener != null && actionType == GetCommentListAction)
	        	mOnProductCommentListListener.onProductCommentListFinish(resultCode, message, productCommentList);
	    }  
	          
	} 
	
	/**
	 * Lets the owner stop the latest task through the same CommonUtils.cancelTask hand-off used by
	 * the request methods.
	 */
	public void cancelEntry()
	{
		CommonUtils.cancelTask(mProductCommentEntryTask);
	}
	
	
	public interface AddProductCommentListener{
		public void addProductCommentFinish(String resultCode,String resultMessage,double starNum);
	}
	
	public interface OnProductCommentListListener{
		public void onProductCommentListFinish(String resultCode,String resultMessage,List<ProductComment> productCommentList);
	}
}
