/*
 * Fetches one page of boutique product resources from the server in the background and reports the
 * outcome to a listener. getBoutiquetTextBookList hands any previous task to
 * CommonUtils.cancelTask, then starts a new GetBoutiquetTextBookTask that carries the query
 * filters. Only the most recent task is held in mGetBoutiquetTextBookTask. The task's
 * doInBackground sets resultCode and message and parses the list; onPostExecute, on the UI thread,
 * reads those fields and calls the listener. A code of "-1" is produced locally for both a missing
 * network and any exception, each with its own message.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.BoutiqueProductResourceBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetBoutiquetTextBookEntry {
	private Context mContext;
	private GetBoutiquetTextBookListener mGetBoutiquetTextBookListener;
	private GetBoutiquetTextBookTask mGetBoutiquetTextBookTask;

	public GetBoutiquetTextBookEntry(Context context, GetBoutiquetTextBookListener getBoutiquetTextBookListener) {
		mContext = context;
		mGetBoutiquetTextBookListener = getBoutiquetTextBookListener;
	}

	/**
	 * Paging is driven by lastRecordId and pageSize, which go unchanged to
	 * GetWebData.getBoutiqueList; the task field's default of 20 is always overwritten by this
	 * argument.
	 */
	public void getBoutiquetTextBookList(String userId, String productType,String stuCurGrade, String type,
			String more,String lastRecordId, int pageSize) {
		CommonUtils.cancelTask(mGetBoutiquetTextBookTask);
		mGetBoutiquetTextBookTask = new GetBoutiquetTextBookTask(userId, productType, stuCurGrade,
				type, more, lastRecordId, pageSize);
		mGetBoutiquetTextBookTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetBoutiquetTextBookTask);
	}

	public class GetBoutiquetTextBookTask extends
			AsyncTask<String, Integer, List<BoutiqueProductResourceBean>> {
		/**
		 * message and resultCode are written in doInBackground and read in onPostExecute, which
		 * AsyncTask runs only after the background step finishes. Their "" start value is what
		 * onPostExecute treats as an unset code.
		 */
		private String message = "";
		private String resultCode = "";
		private String userId = "";
		private String type="";
		private String more="";
		private String lastRecordId = "";
		private String productType = "";
		private String stuCurGrade = "";
		private int pageSize = 20;
		public GetBoutiquetTextBookTask(String userId, String productType,
			  String stuCurGrade,String type,String more,String lastRecordId, int pageSize) {
			this.userId = userId;
			this.type = type;
			this.stuCurGrade = stuCurGrade;
			this.productType = productType;
			this.more = more;
			this.pageSize = pageSize;
			this.lastRecordId=lastRecordId;
			this.more = more;
		}

		@Override
		protected List<BoutiqueProductResourceBean> doInBackground(String... arg0) {
			List<BoutiqueProductResourceBean> books = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources()
							.getString(R.string.network_is_not_available);		
				} else {
					String resultData = GetWebData.getBoutiqueList(mContext, userId, 
							 productType,  stuCurGrade,  type,  more, 
							 lastRecordId,  pageSize);
					// A malformed or null response makes this line or the call above throw, and
					// the catch turns that into "-1" with the timeout text.
					JSONObject jsonObject = new JSONObject(resultData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String bookRecommend = jsonObject.optString("boutiqueDataList");
					// The list is parsed only for code "0"; for any other server code books stays
					// null and the listener gets the server's own code and message.
					if(resultCode.equals("0")){
						Gson gson = new Gson();
						books = gson.fromJson(bookRecommend, new TypeToken<List<BoutiqueProductResourceBean>>() {}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return books;
		}
		
		@Override
		protected void onPostExecute(List<BoutiqueProductResourceBean> result) {
			super.onPostExecute(result);
			// optString yields "" when the response has no resultCode key, so such a reply is
			// reported as "-1" with the timeout text.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetBoutiquetTextBookListener != null) {
				mGetBoutiquetTextBookListener.onBoutiquetTextBookListFinish(resultCode, message, result);
			}
		}
	}
	
	/**
	 * Implemented by callers; books is null whenever resultCode is not "0".
	 */
	public interface GetBoutiquetTextBookListener {
		void onBoutiquetTextBookListFinish(String resultCode, String message, List<BoutiqueProductResourceBean> books);
	}
}
