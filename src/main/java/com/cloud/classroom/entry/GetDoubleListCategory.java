/*
 * Loads category data as a DynamicBookBean for a given product type, source type, grade and
 * discipline code. getTextBookCategory passes any running GetDoubleListCategoryTask to
 * CommonUtils.cancelTask and starts a new one. The task checks connectivity, calls
 * GetWebData.getDoubleListCategory and parses the typeInfo object only when resultCode is "0". The
 * bean comes back as the task result, while code and message travel in task fields to
 * onPostExecute, which calls the listener whenever one is set.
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

public class GetDoubleListCategory {
	private GetDoubleListCategoryTask GetDoubleListCategoryTask;
	private GetDoubleListCategoryListListener mGetDoubleListCategoryListListener;
	private Context mContext;

	/**
	 * The bean is null on every failure, so callers should check resultCode before using it.
	 */
	public interface GetDoubleListCategoryListListener {
		public void onCategoryFinish(String resultCode, String Message,
				DynamicBookBean mDynamicBookBean);
	}

	public GetDoubleListCategory(Context context,
			GetDoubleListCategoryListListener mCategoryListListener) {
		mContext = context;
		mGetDoubleListCategoryListListener = mCategoryListListener;
	}

	public void getTextBookCategory(String productType, String sourceType,
			String grade, String disciplineCode) {
		CommonUtils.cancelTask(GetDoubleListCategoryTask);
		GetDoubleListCategoryTask = new GetDoubleListCategoryTask(productType,
				sourceType, grade, disciplineCode);
		GetDoubleListCategoryTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(GetDoubleListCategoryTask);
	}

	public class GetDoubleListCategoryTask extends
			AsyncTask<String, Integer, DynamicBookBean> {
		/**
		 * These fields are set on the background thread and read in onPostExecute on the UI
		 * thread.
		 */
		private String resultCode = "";
		private String message = "";
		private String productType = "";
		private String sourceType = "";
		private String grade = "";
		private String disciplineCode = "";

		public GetDoubleListCategoryTask(String productType, String sourceType,
				String grade, String disciplineCode) {
			this.productType = productType;
			this.sourceType = sourceType;
			this.grade = grade;
			this.disciplineCode = disciplineCode;
			resultCode = "";
			message = "";
		}

		@Override
		protected DynamicBookBean doInBackground(String... arg0) {

			// 首先判断网络是否可用
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext
							.getResources()
							.getString(R.string.network_is_not_available);
					// Returning null here leaves the bean empty, while resultCode "-1" and the
					// network message explain why.
					return null;
				}

				// 所有的请求，不管成功与失败，统一的处理，返回值都有resultCode,message,returnData平级
				String data = GetWebData.getDoubleListCategory(mContext,
						productType, sourceType, grade, disciplineCode);
				JSONObject result = new JSONObject(data.toString());

				resultCode = result.optString("resultCode");
				message = result.optString("message");
				// Any code other than "0" falls through to the final return null and keeps the
				// server's own code and message for the listener.
				if (resultCode.equals("0")) {
					String discipline = result.optString("typeInfo");
					Gson gson = new Gson();
					DynamicBookBean mDynamicBookBean = gson.fromJson(
							discipline, DynamicBookBean.class);
					return mDynamicBookBean;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(DynamicBookBean mDynamicBookBean) {
			super.onPostExecute(mDynamicBookBean);
			// A reply without resultCode, where optString gave "", is reported as "-1" with the
			// timeout message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (mGetDoubleListCategoryListListener != null) {
				mGetDoubleListCategoryListListener.onCategoryFinish(resultCode,
						message, mDynamicBookBean);
			}

		}
	}
}
