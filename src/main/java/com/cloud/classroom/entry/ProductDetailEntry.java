/*
 * Fetches one product's detail for a user on an AsyncTask and hands resultCode, message and the
 * parsed ProductResourceBean to an optional listener. getProductDetail passes any earlier task to
 * CommonUtils.cancelTask before starting a new one. The reply's productInfo is parsed with Gson
 * only when resultCode is "0".
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class ProductDetailEntry {
	private ProductDetailEntryTask mProductDetailEntryTask;
	private GetProductDetailListener mGetProductDetailListener;
	
	
	private Context mContext;
	
	/**
	 * Despite its name, this sets the only listener the class calls.
	 */
	public void setGetProductSourceListListener(GetProductDetailListener getProductSourceListListener) {
		this.mGetProductDetailListener = getProductSourceListListener;
	}
	
	public ProductDetailEntry(Context context) {
		super();
		this.mContext = context;
	}


	public void getProductDetail(String userId,String productId){
		CommonUtils.cancelTask(mProductDetailEntryTask);
		mProductDetailEntryTask = new ProductDetailEntryTask(userId,productId);
		mProductDetailEntryTask.execute();
	}
	
	
	public class ProductDetailEntryTask extends  AsyncTask<String, Integer, String>{
		
		private String message = "";  
		private String resultCode = "";
		
		private String userId = "";
		private String productId = "";
		/**
		 * Starts as an empty bean, so the listener gets a non-null object on failure. A "0" reply
		 * without productInfo makes Gson return null here instead.
		 */
		private ProductResourceBean mProductDetailBean = new ProductResourceBean();
	
	    public ProductDetailEntryTask(String userId,
				String productId) {
			super();
			this.userId = userId;
			this.productId = productId;
			this.message = "";  
			this.resultCode = "";
		}

		@Override  
	    protected String doInBackground(String... params) {  
			String result = null;
			try {
				 if (!NetWorkHelper.isNetworkAvailable(mContext)) {  
					 resultCode ="-1";
					 message = mContext.getResources().getString(R.string.network_is_not_available); 
				     return result;  
				 }  
				 // If the reply is null, toString throws. Like a network or JSON error, this ends
				 // in the catch with "-1" and the timeout string.
				 String resultData = GetWebData.productDetail(mContext, userId,productId);
				 JSONObject jsonObjectBase = new JSONObject(resultData.toString());
				 resultCode = jsonObjectBase.optString("resultCode");
				 message = jsonObjectBase.optString("message");
				 if(resultCode.equals("0")){
					Gson gson = new Gson();
					String productStr = jsonObjectBase.optString("productInfo");
					mProductDetailBean = gson.fromJson(productStr, ProductResourceBean.class);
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
	        // Example: a reply of {} gives resultCode "" from optString. This block changes it to
	        // "-1" and sets the timeout message.
	        if(resultCode ==null || resultCode.equals("")) {  
				resultCode ="-1";  
		       	message = mContext.getResources().getString(R.string.get_webdata_timeout);  
			}  
	        // The result argument is ignored. The listener always receives the fields, bean
	        // included, even when resultCode is not "0".
	        if(mGetProductDetailListener != null){  
	        	mGetProductDetailListener.onProductSourceListFinish(resultCode,message,mProductDetailBean);  
	        }  
	    }  
	          
	}

	
	public void cancelEntry(){
		CommonUtils.cancelTask(mProductDetailEntryTask);
	}
	
	public interface GetProductDetailListener{
		public void onProductSourceListFinish(String resultCode,String resultMessage,ProductResourceBean productDetailBean);
	}
}
