/*
 * Fetches discovery page data off the UI thread and reports it to a listener on the UI thread.
 * getDiscoveryData passes any earlier task to CommonUtils.cancelTask and then starts a new
 * DiscoveryDataTask. The task checks connectivity, calls GetWebData.getDiscoveryDataList and reads
 * resultCode and message from the JSON reply. When resultCode is "0" and showAll is empty, it
 * parses homeInfo into a DiscoveryPageDataBean. Code, message and bean reach onPostExecute through
 * task fields, not through the return value.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.DiscoveryPageDataBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetDiscoveryDataEntry {
	private DiscoveryDataTask mDiscoveryDataTask;
	private Context mContext;
	private DiscoveryDataListener mDiscoveryDataListener;

	public interface DiscoveryDataListener {
		public void onScuess(String roleType, String Message,
				DiscoveryPageDataBean mDiscoveryPageDataBean);
	}

	public GetDiscoveryDataEntry(Context context,
			DiscoveryDataListener mSchoolListListener) {
		mContext = context;
		mDiscoveryDataListener = mSchoolListListener;
	}

	public void getDiscoveryData(String showAll, String pageSize,
			String currentPage) {
		CommonUtils.cancelTask(mDiscoveryDataTask);
		mDiscoveryDataTask = new DiscoveryDataTask(showAll, pageSize,
				currentPage);
		mDiscoveryDataTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mDiscoveryDataTask);
	}

	public class DiscoveryDataTask extends
			AsyncTask<String, Integer, String> {
		private String showAll = "";
		private String pageSize = "";
		private String currentPage = "";

		/**
		 * These fields are written in doInBackground and read in onPostExecute, and AsyncTask
		 * makes those writes visible on the UI thread.
		 */
		private String resultCode = "";
		private String message = "";
		private String returnData = "";
		private DiscoveryPageDataBean mDiscoveryPageDataBean;

		public DiscoveryDataTask(String showAll, String pageSize,
				String currentPage) {
			this.showAll = showAll;
			this.pageSize = pageSize;
			this.currentPage = currentPage;
			resultCode = "";
			message = "";
			returnData = "";
		}

		@Override
		protected String doInBackground(String... arg0) {

			// 首先判断网络是否可用
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext
							.getResources()
							.getString(R.string.network_is_not_available);
					return null;
				}

				// 所有的请求，不管成功与失败，统一的处理，返回值都有resultCode,message,returnData平级
				if (!TextUtils.isEmpty(showAll)) {
					int column = CommonUtils.getDisplayMetricsWidth(mContext)
							/ (mContext.getResources().getDimensionPixelOffset(
									R.dimen.collection_column_width)+CommonUtils.dip2px(mContext, 10));
					pageSize = (column*4)+"";
				}
				returnData = GetWebData.getDiscoveryDataList(mContext, showAll,
						pageSize, currentPage);
				JSONObject result = new JSONObject(returnData.toString());

				// optString gives "" for a missing key, and onPostExecute later turns that empty
				// code into "-1".
				resultCode = result.optString("resultCode");
				message = result.optString("message");

				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					// When showAll is set, homeInfo is not read, so the listener gets a null bean
					// even when resultCode is "0".
					if (TextUtils.isEmpty(showAll)) {
						String discovery = result.optString("homeInfo");
						mDiscoveryPageDataBean = gson.fromJson(discovery,
								DiscoveryPageDataBean.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty code means the reply had no resultCode, and it is reported like a timeout.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}

			if (resultCode.equals("0") && mDiscoveryDataListener != null) {
				mDiscoveryDataListener.onScuess(resultCode, message,
						mDiscoveryPageDataBean);
			} else if (mDiscoveryDataListener != null) {
				mDiscoveryDataListener.onScuess(resultCode, message,
						mDiscoveryPageDataBean);
			}
		}
	}

}
