/*
 * Loads product resource lists in the background, either a paged root-level list or the children
 * of one parent item, and delivers them to a listener. getProductSourceList and getSubSourceList
 * each set the shared getType field, pass the previous task to CommonUtils.cancelTask and start a
 * new GetProductSourceListTask built with the matching constructor. While running, the task reads
 * getType from the outer object to choose the GetWebData call and the JSON key that holds the
 * list. Paging numbers from the reply are copied onto each bean, and onPostExecute hands
 * resultCode, message and the list to the listener.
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

public class GetProductSourceListEntry {

	public static final int rootLevel = 1; // 获取根节点数据
	public static final int childerLevel = 2; // 获取子节点数据

	private Context mContext;

	private GetProductSourceListListener mGetProductSourceListListener;
	private GetProductSourceListTask mGetProductSourceListTask;
	/**
	 * Read by the running task from the outer object, not copied into it, so it must be set before
	 * execute and is changed by any later call.
	 */
	private int getType = -1;

	public void setGetProductSourceListListener(
			GetProductSourceListListener mGetProductSourceListListener) {
		this.mGetProductSourceListListener = mGetProductSourceListListener;
	}

	public GetProductSourceListEntry(Context context) {
		this.mContext = context;
	}

	public void getProductSourceList(String userId, String productType,
			String sourceType, String otherType, String disciplineCode,
			String grade, String textBook, String currentPage,
			String keyword, String stuCurrGrade, int pageSize, String isEval) {
		// Assigned before the task starts because doInBackground chooses both the endpoint and the
		// reply key from it.
		getType = rootLevel;
		CommonUtils.cancelTask(mGetProductSourceListTask);
		mGetProductSourceListTask = new GetProductSourceListTask(userId,
				productType, sourceType, otherType, disciplineCode, grade,
				textBook, currentPage, keyword, stuCurrGrade, pageSize, isEval);
		mGetProductSourceListTask.execute();
	}

	/**
	 * The three-argument constructor leaves every other query field at its default, so only
	 * userId, parentId and isEval reach GetWebData.getSubSourceList.
	 */
	public void getSubSourceList(String userId, String parentId, String isEval) {
		getType = childerLevel;
		CommonUtils.cancelTask(mGetProductSourceListTask);
		mGetProductSourceListTask = new GetProductSourceListTask(userId,
				parentId, isEval);
		mGetProductSourceListTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetProductSourceListTask);
	}

	public class GetProductSourceListTask extends
			AsyncTask<String, Integer, String> {
		private String message = "";
		private String resultCode = "";
		private String userId = "";
		private String productType = "";
		private String sourceType = "";
		private String otherType = "";
		private String disciplineCode = "";
		private String grade = "";
		private String textBook = "";
		private String currentPage = "";
		private String keyword = "";
		private List<ProductResourceBean> mProductResourceBeanList = new ArrayList<ProductResourceBean>();
		private String stuCurrGrade = "";
		private String parentId = "";
		/**
		 * The default of 20 is kept only until doInBackground recomputes it from the screen width.
		 */
		private int pageSize = 20;
		private String isEval = "0";

		public GetProductSourceListTask(String userId, String parentId,
				String isEval) {
			this.userId = userId;
			this.isEval = isEval;
			this.parentId = parentId;
			this.message = "";
			this.resultCode = "";
		}

		public GetProductSourceListTask(String userId, String productType,
				String sourceType, String otherType, String disciplineCode,
				String grade, String textBook, String currentPage,
				String keyword, String stuCurrGrade, int pageSize, String isEval) {
			this.userId = userId;
			this.productType = productType;
			this.sourceType = sourceType;
			this.otherType = otherType;
			this.disciplineCode = disciplineCode;
			this.grade = grade;
			this.textBook = textBook;
			this.currentPage = currentPage;
			this.keyword = keyword;
			this.stuCurrGrade = stuCurrGrade;
			this.pageSize = pageSize;
			this.isEval = isEval;
			this.message = "";
			this.resultCode = "";
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper
						.isNetworkAvailable(GetProductSourceListEntry.this.mContext)) {
					// 网络未连接
					resultCode = "-1";
					message = GetProductSourceListEntry.this.mContext
							.getResources().getString(
									R.string.network_is_not_available);
					return null;
				} else {
					String returnData = "";
					int pageWidth = CommonUtils.getDisplayMetricsWidth(GetProductSourceListEntry.this.mContext);
					int columnWidth = (GetProductSourceListEntry.this.mContext
							.getResources().getDimensionPixelOffset(
									R.dimen.collection_column_width) + CommonUtils
							.dip2px(GetProductSourceListEntry.this.mContext, 10));
					int rowsCount = 4;
					// The caller's pageSize is replaced by the number of columns that fit the
					// screen times four rows. For example, a 1280 px width with a 200 px column
					// plus 10 dp of spacing converted to 15 px gives 1280 / 215 = 5 columns by
					// integer division, so 20 items.
					pageSize = (pageWidth / columnWidth) * rowsCount;
					if (getType == rootLevel) {
						returnData = GetWebData.getProductSourceList(
								GetProductSourceListEntry.this.mContext,
								userId, productType, sourceType, otherType,
								disciplineCode, grade, textBook, currentPage,
								keyword, stuCurrGrade, pageSize, isEval);
					} else if (getType == childerLevel) {
						returnData = GetWebData.getSubSourceList(
								GetProductSourceListEntry.this.mContext,
								userId, parentId, isEval);
					}

					JSONObject jsonObject = new JSONObject(returnData
							.toString());
					resultCode = jsonObject
							.optString("resultCode");
					message = jsonObject
							.optString("message");
					// A root request reads the list from productList and a child request reads it
					// from subList; a missing key leaves data empty.
					String data = "";
					if (getType == rootLevel) {
						data = jsonObject.optString("productList");
					} else if (getType == childerLevel) {
						data = jsonObject.optString("subList");
					}
					if (resultCode.equals("0")) {
						int page = jsonObject
								.optInt("pageNumber");
						int pageNums = jsonObject
								.optInt("totalPage");
						Gson gson = new Gson();
						// Gson returns null for an empty string, so a missing list is replaced by an
						// empty one.
						mProductResourceBeanList = gson.fromJson(data,
								new TypeToken<List<ProductResourceBean>>() {
								}.getType());
						if (mProductResourceBeanList == null) {
							mProductResourceBeanList = new ArrayList<ProductResourceBean>();
						}
						// optInt yields 0 for a missing pageNumber or totalPage, and every bean in
						// the page gets the same two values, so paging state can be read from any
						// item.
						for (ProductResourceBean productResourceBean : mProductResourceBeanList) {
							productResourceBean.setPageNums(pageNums);
							productResourceBean.setCurrentPage(page);
						}
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				resultCode = "-1";
				message = GetProductSourceListEntry.this.mContext.getResources()
						.getString(R.string.get_webdata_timeout);
				return null;
			}
			// Returns resultCode on success or on a server error and null on failure, but
			// onPostExecute ignores this value and reads the fields instead.
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty resultCode here means the reply had no resultCode key; it is reported as
			// "-1" with the timeout message.
			if (resultCode == null || resultCode.equals("")) {
				// 获取数据时出现异常
				resultCode = "-1";
				message = GetProductSourceListEntry.this.mContext.getResources()
						.getString(R.string.get_webdata_timeout);
			}
			if (mGetProductSourceListListener != null) {
				mGetProductSourceListListener.onProductSourceListFinish(
						resultCode, message, mProductResourceBeanList);
			}

		}
	}

	public interface GetProductSourceListListener {
		public void onProductSourceListFinish(String resultCode,
				String message, List<ProductResourceBean> mProductResourceBeanList);
	}
}
