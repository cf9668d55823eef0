/*
 * Loads home page data for a product type and passes it to HomePageDataListener. getHomePageData
 * passes the previous HomePageDataTask to CommonUtils.cancelTask and starts a new one. The task
 * checks the network, may derive a page size from the screen width, calls
 * GetWebData.getHomeDataList and parses the reply into a HomePageDataBean. The bean, result code
 * and message are kept in task fields and read in onPostExecute, which also hands back productType
 * so the caller can tell which request finished.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.HomePageDataBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetHomePageDataEntry {

	private Context mContext;
	private HomePageDataTask mHomePageDataTask;
	private HomePageDataListener mHomePageDataListener;

	public interface HomePageDataListener {
		/**
		 * homePageDataBean stays null when the network is down, when resultCode is not "0", or
		 * when parsing fails before the bean is built; local failures report resultCode "-1".
		 */
		void onScuess(String resultCode, String message, String productType,
				HomePageDataBean homePageDataBean);
	}

	public GetHomePageDataEntry(Context context,
			HomePageDataListener getHomePageDataListener) {
		this.mContext = context;
		this.mHomePageDataListener = getHomePageDataListener;
	}

	/**
	 * 获取首页后台返回的数据
	 * 
	 * @param userId
	 * @param productType
	 * @param disciplineCode
	 * @param textBook
	 */
	public void getHomePageData(String userId, String productType,
			String grade, String disciplineCode, String textBook,
			String showAll, String stuCurGrade, String pageSize, String currentPage) {

		CommonUtils.cancelTask(mHomePageDataTask);
		mHomePageDataTask = new HomePageDataTask(userId, productType,
				grade, disciplineCode, textBook, showAll, stuCurGrade, pageSize,
				currentPage);
		mHomePageDataTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mHomePageDataTask);
	}

	/**
	 * The String result of doInBackground is not what reaches the listener; results travel through
	 * the resultCode, message and mHomePageDataBean fields instead.
	 */
	public class HomePageDataTask extends AsyncTask<String, Integer, String> {

		private String userId = "";
		private String productType = "";
		private String grade = "";
		private String disciplineCode = "";
		private String textBook = "";
		private String showAll = "";
		private String stuCurGrade = "";
		private String pageSize = "";
		private String currentPage = "";
		private String resultCode = "";
		private String message = "";
		private String returnData = "";
		private HomePageDataBean mHomePageDataBean;

		public HomePageDataTask(String userId, String productType,
				String grade, String disciplineCode, String textBook,
				String showAll, String stuCurGrade, String pageSize,
				String currentPage) {
			this.stuCurGrade = stuCurGrade;
			this.userId = userId;
			this.productType = productType;
			this.grade = grade;
			this.disciplineCode = disciplineCode;
			this.textBook = textBook;
			this.showAll = showAll;
			this.pageSize = pageSize;
			this.currentPage = currentPage;
			resultCode = message = returnData = "";

		}

		@Override
		protected String doInBackground(String... params) {
			String value = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {

					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);

				} else {

					// When showAll is set, the caller's pageSize is overwritten with four rows of
					// as many columns as fit across the screen. For example, a 1280-pixel screen,
					// a 300-pixel column and 10dp = 20 pixels of margin give 1280 / 320 = 4
					// columns and a pageSize of "16". A screen narrower than one column gives "0".
					if (!TextUtils.isEmpty(showAll)) {
						// 按屏幕可容纳的列数计算每页数量（4 行）
						int widthPixel = CommonUtils
								.getDisplayMetricsWidth(mContext);
						int realWidth = mContext.getResources()
								.getDimensionPixelOffset(
										R.dimen.collection_column_width);
						int marginWidth = CommonUtils.dip2px(mContext, 10);
						int singleWidth = realWidth + marginWidth;
						int colCount = widthPixel / singleWidth;
						pageSize = 4 * colCount + "";
					}
					returnData = GetWebData.getHomeDataList(mContext, userId,
							productType, grade, disciplineCode, textBook,
							showAll, stuCurGrade, pageSize, currentPage);
					// A missing or malformed reply throws here and is reported through the catch
					// block.
					JSONObject jo = new JSONObject(returnData.toString());
					resultCode = jo.optString("resultCode");
					message = jo.optString("message");
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						List<ProductResourceBean> productResourceList = null;
						// With showAll set, homeInfo must itself be a JSON object; only its
						// firstInfo list and paging numbers are used, and a new bean is built
						// around them.
						if (!TextUtils.isEmpty(showAll)) {

							String homeInfo = jo.optString("homeInfo");
							JSONObject joHome = new JSONObject(homeInfo);
							String firstInfo = joHome.optString("firstInfo");
							joHome.optInt("pageSize");
							// optInt yields 0 for a missing key, so the items would then carry
							// page 0 of 0.
							int pageNumber = joHome.optInt("pageNumber");
							int totalPage = joHome.optInt("totalPage");
							productResourceList = gson
									.fromJson(
											firstInfo,
											new TypeToken<List<ProductResourceBean>>() {
											}.getType());
							// Gson returns null for an empty or missing firstInfo; the empty list
							// keeps the loop and setFristList from receiving null.
							if (productResourceList == null) {
								productResourceList = new ArrayList<ProductResourceBean>();
							}
							// Each item is stamped with the page it came from and the total page
							// count.
							for (ProductResourceBean mProductResourceBean : productResourceList) {
								mProductResourceBean
										.setCurrentPage(pageNumber);
								mProductResourceBean.setPageNums(totalPage);
							}
							mHomePageDataBean = new HomePageDataBean();
							mHomePageDataBean.getHomeProductFirstLevelBean()
									.setFristList(productResourceList);
							mHomePageDataBean.getHomeProductFirstLevelBean()
									.setShowValue(showAll);

						} else {
							String homeInfo = jo.optString("homeInfo");
							// Without showAll, the whole homeInfo object maps straight onto
							// HomePageDataBean; an empty homeInfo gives a null bean.
							mHomePageDataBean = gson.fromJson(homeInfo,
									HomePageDataBean.class);

						}
					}
					// The success and server-error paths return null here; the network-down path
					// falls through to return value, which is also null there.
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
				// onPostExecute does not read this value.
				value = "";
			}

			return value;
		}

		@Override
		protected void onPostExecute(final String value) {
			super.onPostExecute(value);

			// An empty code means the reply had no resultCode field, and it is reported like a
			// failed request.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}

			if (mHomePageDataListener != null) {
				mHomePageDataListener.onScuess(resultCode, message,
						productType, mHomePageDataBean);
			}
		}
	}
}
