/*
 * Loads one page of the user's product resources, sizing the page to the screen, and reports it to
 * a listener. The listener is set through setProductResourceListener rather than the constructor;
 * without one, results are dropped. getMyProductResourceList starts a new GetTextBookTask after
 * handing the previous one to CommonUtils.cancelTask. doInBackground fills the task's list field
 * and stamps paging data on each item. onPostExecute passes that field, not its own String result,
 * to the listener on the UI thread.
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

public class GetMyProductResourceList {
	private Context mContext;
	private GetTextBookTask mGetTextBookTask;
	private GetMyProductResourceListListener mGetMyProductResourceListListener;
	
	public interface GetMyProductResourceListListener{
		void onTextBookListFinish(final String resultCode,final String message,final List<ProductResourceBean> productResourceBeanList);
	}

	public GetMyProductResourceList(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	public void setProductResourceListener(GetMyProductResourceListListener listListener){
		this.mGetMyProductResourceListListener = listListener;
	}

	/**
	 * 获取我的教材资源列表
	 * @param userId  用户ID
	 * */ 
	public void getMyProductResourceList(String userId,String productType, String pageNumber){
		CommonUtils.cancelTask(mGetTextBookTask);
		mGetTextBookTask = new GetTextBookTask(userId, productType, pageNumber);
		mGetTextBookTask.execute();
	}
	
	public void cancelEntry(){
		CommonUtils.cancelTask(mGetTextBookTask);
	}
	
	public class GetTextBookTask extends AsyncTask<String, Integer, String>{
		private String message = "";
		private String resultCode = "";
		private String userId = "";
		private String productType = "";
		private String pageNumber = "";
		
		/**
		 * Starts empty, so the listener gets an empty list on no network, on a failure before
		 * parsing, or on a code other than "0".
		 */
		private List<ProductResourceBean> mProductResourceBeanList = new ArrayList<ProductResourceBean>();
		
		public GetTextBookTask(String userId, String productType, String pageNumber) {
			super();
			this.productType = productType;
			this.userId = userId;
			this.pageNumber = pageNumber;
			this.message = "";
			this.resultCode = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}else {
					// page size: columns that fit the screen width, four rows
					int rightBarWidth = CommonUtils.getDisplayMetricsWidth(mContext);
					int rightBarItemWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.collection_column_width);
					rightBarItemWidth += CommonUtils.dip2px(mContext, 10);
					// Integer division floors the column count. For example, a 1280 px screen with
					// a 200 px column plus a 20 px gap (10 dp at density 2) gives 1280/220 = 5
					// columns and a page size of 20.
					int column = rightBarWidth/rightBarItemWidth;
					int rows = 4;
					int pageSize = column * rows;
					
					String resultData = GetWebData.getMyProductResourceList(mContext, userId, productType, pageNumber ,pageSize + "");
					JSONObject object = new JSONObject(resultData.toString());
					resultCode = object.optString("resultCode");
					message = object.optString("message");
					if (resultCode.equals("0")) {
						// optInt gives 0 when pageNumber or totalPage is missing.
						int currentPage = object.optInt("pageNumber");
						int pageNums = object.optInt("totalPage");
						Gson gson = new Gson();
						String myCollectList = object.optString("myCollectList");
						mProductResourceBeanList = gson.fromJson(myCollectList, new TypeToken<List<ProductResourceBean>>(){}.getType());
						// Gson yields null for an empty myCollectList, so it is replaced by an
						// empty list to keep the loop and the listener off null.
						if (mProductResourceBeanList == null) {
							mProductResourceBeanList = new ArrayList<ProductResourceBean>();
						}
						// Paging info is copied onto every bean so the caller can read the current
						// and total pages from any element.
						for (ProductResourceBean bean : mProductResourceBeanList) {
							bean.setPageNums(pageNums);
							bean.setCurrentPage(currentPage);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				return null;
			}
			// The return value only passes to onPostExecute, which ignores it.
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetMyProductResourceListListener != null) {
				mGetMyProductResourceListListener.onTextBookListFinish(resultCode, message, mProductResourceBeanList);
			}
		}
	}
}
