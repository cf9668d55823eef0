/*
 * Fetches the dictionary entries of a given dicType in the background and delivers them to
 * GetDictionaryListener. getDictionary hands the previous task to CommonUtils.cancelTask and
 * starts a GetDictionaryTask. The task parses "dictionary" as a nested JSON object and converts
 * its "dicList" with Gson. Unlike its sibling loaders, onPostExecute also treats a null list as a
 * failure.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetDictionary {
	private Context mContext;
	private GetDictionaryListener mGetDictionaryListener;
	private GetDictionaryTask mGetDictionaryTask;
	
	public GetDictionary(Context context, GetDictionaryListener getDicListener) {
		mContext = context;
		mGetDictionaryListener = getDicListener;
	}
	
	public void getDictionary(String dicType) {
		CommonUtils.cancelTask(mGetDictionaryTask);
		mGetDictionaryTask = new GetDictionaryTask(dicType);
		mGetDictionaryTask.execute();
	}
	
	public void cancelEntry() {
		CommonUtils.cancelTask(mGetDictionaryTask);
	}

	public class GetDictionaryTask extends AsyncTask<String, Integer, List<DictionaryBean>> {
		private String dicType;
		/**
		 * Holds the raw response; it is read only within doInBackground.
		 */
		private String returnData;
		private String resultCode;
		private String message;
		
		public GetDictionaryTask(String dicType) {
			this.dicType = dicType;
			resultCode = "";
			message = "";
		}

		@Override
		protected List<DictionaryBean> doInBackground(String... arg0) {
			List<DictionaryBean> dictionaries = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				} else {
					returnData = GetWebData.getDictionary(mContext, dicType);	
					JSONObject jsonObject = new JSONObject(returnData.toString());
					resultCode = jsonObject.optString("resultCode");
					message = jsonObject.optString("message");
					String jsonStr = jsonObject.optString("dictionary");
					// A reply with no "dictionary" key gives "" here, and JSONObject("") throws,
					// so even a server error without that key ends as "-1" with the timeout text.
					JSONObject jsonObject2 = new JSONObject(jsonStr);
					String dicList = jsonObject2.optString("dicList");
					if(resultCode!=null && resultCode.equals("0")){
						Gson gson = new Gson();
						dictionaries = gson.fromJson(dicList, new TypeToken<List<DictionaryBean>>() {}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return dictionaries;
		}
		
		@Override
		protected void onPostExecute(List<DictionaryBean> result) {
			super.onPostExecute(result);
			// Because a null list counts as failure, a server error such as resultCode "2" with
			// its own message reaches the listener as "-1" with the timeout message, and the
			// server's code and text are not passed on. Only a "0" reply with a parsed list passes
			// through unchanged.
			if (resultCode == null || resultCode.equals("") || result == null) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetDictionaryListener != null) {
				mGetDictionaryListener.onGetDictionaryFinish(resultCode, message, result);
			}
		}
	}
	
	/**
	 * When resultCode is "-1", resultDicBean is null.
	 */
	public interface GetDictionaryListener {
		void onGetDictionaryFinish(String resultCode, String message, List<DictionaryBean> resultDicBean);
	}
}
