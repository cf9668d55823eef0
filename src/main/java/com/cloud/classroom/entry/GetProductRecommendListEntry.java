/*
 * Fetches a recommended product list in the background and reports it to a listener on the main
 * thread. Callers set the listener, then call getProductRecommendList, which passes the previous
 * task to CommonUtils.cancelTask and starts a new GetProductRecommendListTask. The task stores
 * resultCode, message and the parsed list in its own fields during doInBackground. onPostExecute
 * then reads those fields, not the returned value, when it calls the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetProductRecommendListEntry {
	private Context mContext;
	private GetProductRecommendListListener mGetProductRecommendListListener;
	private GetProductRecommendListTask mGetProductRecommendListTask;

	/**
	 * The listener is read only when a task finishes, so one set after a request has started still
	 * receives that request's result.
	 */
	public void setGetProductSourceListListener(
			GetProductRecommendListListener mGetProductRecommendListListener) {
		this.mGetProductRecommendListListener = mGetProductRecommendListListener;
	}

	public GetProductRecommendListEntry(Context context) {
		this.mContext = context;
	}

	/**
	 * All four arguments are forwarded unchanged to GetWebData.productRecommendList.
	 */
	public void getProductRecommendList(String userId, String productId,String currentPage,String grade) {
		CommonUtils.cancelTask(mGetProductRecommendListTask);
		mGetProductRecommendListTask = new GetProductRecommendListTask(userId,
				productId,currentPage, grade);
		mGetProductRecommendListTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetProductRecommendListTask);
	}

	public class GetProductRecommendListTask extends
			AsyncTask<String, Integer, String> {
		private String message = "";
		private String resultCode = "";
		private String userId="";
		private String grade="";
		private String productId="";
		private String currentPage="";
		/**
		 * Starts as an empty list, so the listener gets an empty list when the network is down,
		 * the request fails or resultCode is not "0".
		 */
		private List<ProductResourceBean> mProductSourceListBean=new ArrayList<ProductResourceBean>();
		
		public GetProductRecommendListTask(String userId, String productId,String currentPage,String grade) {
			this.userId=userId;
			this.productId=productId;
			this.currentPage=currentPage;
			this.grade=grade;
			this.message = "";
			this.resultCode = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper
						.isNetworkAvailable(GetProductRecommendListEntry.this.mContext)) {
					// 网络未连接
					resultCode = "-1";
					message = GetProductRecommendListEntry.this.mContext.getResources()
							.getString(R.string.network_is_not_available);
					return null;
				} else {
					String returnData = "";
					returnData = GetWebData
							.productRecommendList(
									GetProductRecommendListEntry.this.mContext, userId,productId,currentPage,grade);
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					// Only resultCode "0" parses productList; if that key is missing, optString
					// yields "" and Gson returns null for it, so the listener then receives null
					// instead of a list.
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						String data = jsonObject.optString("productList");
						mProductSourceListBean = gson.fromJson(data,
								new TypeToken<List<ProductResourceBean>>() {
								}.getType());
					}
				}
			} catch (Exception exception) {
				// Any failure, including a parse error on a reply that is not JSON, ends here and
				// is reported as "-1" with the timeout message.
				exception.printStackTrace();
				resultCode = "-1";
				message = GetProductRecommendListEntry.this.mContext.getResources()
						.getString(R.string.get_webdata_timeout);
				return null;
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// optString returns "" when the reply has no resultCode key, so such replies are
			// reported as "-1" with the timeout message.
			if (resultCode == null || resultCode.equals("")) {
				// 获取数据时出现异常
				resultCode = "-1";
				message = GetProductRecommendListEntry.this.mContext.getResources()
						.getString(R.string.get_webdata_timeout);
			}
			if (mGetProductRecommendListListener!= null) {
				mGetProductRecommendListListener.onProductRecommendListFinish(
						resultCode, message,mProductSourceListBean);
			}

		}
	}

	public interface GetProductRecommendListListener {
		public void onProductRecommendListFinish(String resultCode,
				String message,List<ProductResourceBean> mProductSourceListBean);
	}
}
