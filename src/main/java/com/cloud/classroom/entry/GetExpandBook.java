/*
 * Fetches a list of TextBookExtraInfoBean records for a user. The boutique, recommend, lover, hot,
 * lastRecordId and more arguments are passed unchanged to GetWebData.getExpandBook.
 * getExpandBookList passes the old task to CommonUtils.cancelTask and starts a new
 * GetExpandBookTask. The task checks connectivity, reads resultCode and message from the JSON
 * reply and, for code "0", turns bookRecommend into a list with Gson. The list is the task result
 * and is sent with the code and message to onExpandBookListFinish.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.bean.TextBookExtraInfoBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetExpandBook {
	private Context mContext;
	private GetExpandBookListener mGetExpandBookListener;
	private GetExpandBookTask mGetExpandBookTask;

	/**
	 * mBookList is null on every failure, so callers check resultCode first.
	 */
	public interface GetExpandBookListener {
		public void onExpandBookListFinish(String resultCode, String Message,
				List<TextBookExtraInfoBean> mBookList);
	}

	public GetExpandBook(Context context,
			GetExpandBookListener mGetExpandBookListener) {
		mContext = context;
		this.mGetExpandBookListener = mGetExpandBookListener;

	}

	public void getExpandBookList(String userId, String boutique, String recommend, String lover,
			String hot, String lastRecordId, String more) {
		CommonUtils.cancelTask(mGetExpandBookTask);
		mGetExpandBookTask = new GetExpandBookTask(userId, boutique, recommend,
				lover, hot, lastRecordId, more);
		mGetExpandBookTask.execute();
	}

	public void cancelTask() {
		CommonUtils.cancelTask(mGetExpandBookTask);
	}

	public class GetExpandBookTask extends
			AsyncTask<String, Integer, List<TextBookExtraInfoBean>> {
		private String resultCode = "";
		private String message = "";
		/**
		 * Unlike the status fields, these request fields have no default and are forwarded exactly
		 * as the caller gave them, null included.
		 */
		private String userId;
		private String boutique;
		private String recommend;
		private String lover;
		private String hot;
		private String lastRecordId;
		private String more;

		public GetExpandBookTask(String userId, String boutique, String recommend, String lover,
				String hot, String lastRecordId, String more) {
			this.userId = userId;
			this.boutique = boutique;
			this.recommend = recommend;
			this.lover = lover;
			this.hot = hot;
			this.lastRecordId = lastRecordId;
			this.more = more;
		}

		@Override
		protected List<TextBookExtraInfoBean> doInBackground(String... arg0) {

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
				String data = GetWebData.getExpandBook(mContext,
						userId, boutique, recommend, lover, hot,
						lastRecordId, more);
				JSONObject result = new JSONObject(data.toString());

				resultCode = result.optString("resultCode");
				message = result.optString("message");
				// bookRecommend is read before the code check but parsed only when resultCode is
				// "0"; a missing key yields "".
				String bookRecommend = result.optString("bookRecommend");
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic element type, so Gson
					// builds TextBookExtraInfoBean objects rather than untyped maps.
					List<TextBookExtraInfoBean> mBookList = gson.fromJson(
							bookRecommend,
							new TypeToken<List<TextBookExtraInfoBean>>() {
							}.getType());
					return mBookList;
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
		protected void onPostExecute(List<TextBookExtraInfoBean> result) {
			super.onPostExecute(result);
			// A reply lacking resultCode leaves it "", which is reported here as "-1" with the
			// timeout message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			if (mGetExpandBookListener != null) {
				mGetExpandBookListener.onExpandBookListFinish(resultCode,
						message, result);
			}

		}

	}
}
