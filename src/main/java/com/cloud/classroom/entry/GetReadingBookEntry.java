/*
 * Runs unit-list and page-list requests on one AsyncTask type, with unitId choosing the endpoint,
 * the JSON key and the listener callback. Both public requests cancel the previous task, so asking
 * for pages while the unit list is loading cancels the unit request. Results travel as an untyped
 * list that onPostExecute casts to the element type of the chosen callback.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.ReadingPageListTypeToken;
import unnamed.ReadingUnitListTypeToken;

/**
 * 点读绘本：查询一本书的单元列表，或一个单元（为空时整本书）的页
 */
public class GetReadingBookEntry {
	private Context mContext;
	private GetReadingBookListener mGetReadingBookListener;
	private GetReadingBookTask mGetReadingBookTask;

	public GetReadingBookEntry(Context context, GetReadingBookListener listener) {
		this.mContext = context;
		this.mGetReadingBookListener = listener;
	}

	public void getReadingUnitList(String productId) {
		CommonUtils.cancelTask(mGetReadingBookTask);
		mGetReadingBookTask = new GetReadingBookTask(productId, null);
		mGetReadingBookTask.execute();
	}

	public void getReadingPageList(String productId, String unitId) {
		CommonUtils.cancelTask(mGetReadingBookTask);
		// A null unitId becomes an empty string, so this call still asks for pages and posts an
		// empty unitId rather than asking for units.
		mGetReadingBookTask = new GetReadingBookTask(productId, unitId == null ? "" : unitId);
		mGetReadingBookTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetReadingBookTask);
	}

	public interface GetReadingBookListener {
		void onReadingUnitListFinish(String resultCode, String message, List<ReadingUnitBean> unitList);

		void onReadingPageListFinish(String resultCode, String message, List<ReadingPageBean> pageList);
	}

	public class GetReadingBookTask extends AsyncTask<String, Integer, List<?>> {
		private String productId;
		// null asks for the units, else the pages of this unit.
		private String unitId;
		private String resultCode = "";
		private String message = "";

		public GetReadingBookTask(String productId, String unitId) {
			this.productId = productId;
			this.unitId = unitId;
		}

		@Override
		protected List<?> doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				// Units when unitId is null, otherwise pages with unitId posted as given.
				String returnData = unitId == null ? GetWebData.getReadingUnitList(mContext, productId)
						: GetWebData.getReadingPageList(mContext, productId, unitId);
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					if (unitId == null) {
						// The list comes straight from Gson; a missing unitList or pageList key
						// gives null.
						return gson.fromJson(jsonObject.optString("unitList"), new ReadingUnitListTypeToken(GetReadingBookEntry.this).getType());
					}
					return gson.fromJson(jsonObject.optString("pageList"), new ReadingPageListTypeToken(GetReadingBookEntry.this).getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// No network, a code other than "0" or any exception all end with a null list.
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(List<?> result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// Without a listener nothing is reported, not even the error code.
			if (mGetReadingBookListener == null) {
				return;
			}
			if (unitId == null) {
				// Unchecked cast: element types are not checked here, only when the listener reads
				// the items.
				mGetReadingBookListener.onReadingUnitListFinish(resultCode, message, (List<ReadingUnitBean>) result);
			} else {
				mGetReadingBookListener.onReadingPageListFinish(resultCode, message, (List<ReadingPageBean>) result);
			}
		}
	}
}
