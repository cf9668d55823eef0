/*
 * Fetches the sound list of one product on an AsyncTask and reports it through
 * onPdfBookSoundListFinish. A new request cancels the previous task; the background step returns
 * the parsed soundList only when resultCode is "0" and null in every other case, while resultCode
 * and message travel as task fields.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.bean.PdfBookSoundBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.PdfBookSoundListTypeToken;

/**
 * 查询电子书各页的声音
 */
public class GetPdfBookSoundList {
	private Context mContext;
	private GetPdfBookSoundListListener mGetPdfBookSoundListListener;
	private GetPdfBookSoundListTask mGetPdfBookSoundListTask;

	public GetPdfBookSoundList(Context context, GetPdfBookSoundListListener listener) {
		this.mContext = context;
		this.mGetPdfBookSoundListListener = listener;
	}

	public void getPdfBookSoundList(String productId) {
		// The task field holds the latest request, which cancelEntry also targets.
		CommonUtils.cancelTask(mGetPdfBookSoundListTask);
		mGetPdfBookSoundListTask = new GetPdfBookSoundListTask(productId);
		mGetPdfBookSoundListTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetPdfBookSoundListTask);
	}

	public interface GetPdfBookSoundListListener {
		void onPdfBookSoundListFinish(String resultCode, String message, List<PdfBookSoundBean> soundList);
	}

	public class GetPdfBookSoundListTask extends AsyncTask<String, Integer, List<PdfBookSoundBean>> {
		private String productId;
		private String resultCode = "";
		private String message = "";

		public GetPdfBookSoundListTask(String productId) {
			this.productId = productId;
		}

		@Override
		protected List<PdfBookSoundBean> doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				String returnData = GetWebData.getPdfBookSoundList(mContext, productId);
				// A null reply from a failed request throws here and ends in the catch.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				if (resultCode.equals("0")) {
					// Parsed with a type token built for this outer instance; a missing soundList
					// parses to null.
					return new Gson().fromJson(jsonObject.optString("soundList"), new PdfBookSoundListTypeToken(GetPdfBookSoundList.this).getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<PdfBookSoundBean> result) {
			super.onPostExecute(result);
			// A reply without resultCode arrives blank and is reported as -1 with the timeout
			// message.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetPdfBookSoundListListener != null) {
				// The list is null whenever the code is not "0".
				mGetPdfBookSoundListListener.onPdfBookSoundListFinish(resultCode, message, result);
			}
		}
	}
}
