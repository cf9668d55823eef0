/*
 * Fetches the list of hot search keywords in the background and delivers it to
 * GetHotKeyWordListListener. getHotKeyWordList starts a new GetHotKeyWordTask after handing the
 * previous one to CommonUtils.cancelTask, since an AsyncTask executes only once. doInBackground
 * records the status code and message in task fields and parses hotWordInfo, and onPostExecute
 * reports them on the UI thread.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetHotKeyWord {

	private Context mContext;
	private GetHotKeyWordTask mGetHotKeyWordTask;
	private GetHotKeyWordListListener mGetHotKeyWordListListener;

	public interface GetHotKeyWordListListener {
		void onHotKeyWordFinish(final String resultCode, final String message, final List<HotKeyWordBean> HotKeyWordDatas);
	}

	public GetHotKeyWord(Context mContext, GetHotKeyWordListListener mGetHotKeyWordListListener) {
		super();
		this.mContext = mContext;
		this.mGetHotKeyWordListListener = mGetHotKeyWordListListener;
	}

	public void getHotKeyWordList(){
		CommonUtils.cancelTask(mGetHotKeyWordTask);
		mGetHotKeyWordTask = new GetHotKeyWordTask();
		mGetHotKeyWordTask.execute();
	}
	
	public void cancelEntry(){
		CommonUtils.cancelTask(mGetHotKeyWordTask);
	}
	
	public class GetHotKeyWordTask extends AsyncTask<String, Integer, List<HotKeyWordBean>>{
		private String message = "";
		private String resultCode = "";
		
		public GetHotKeyWordTask() {
			super();
			this.message = "";
			this.resultCode = "";
		}

		@Override
		protected List<HotKeyWordBean> doInBackground(String... params) {
			List<HotKeyWordBean> wordDatas = null;
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
				}else {
					String resultData = GetWebData.getThermalThesaurusList(mContext);
					JSONObject object = new JSONObject(resultData.toString());
					resultCode = object.optString("resultCode");
					message = object.optString("message");
					// The list is parsed only for code "0". Otherwise, and on no network or any
					// exception, the listener receives null rather than an empty list.
					if (resultCode.equals("0")) {
						Gson gson = new Gson();
						String hotWordInfo = object.optString("hotWordInfo");
						// Gson returns null for an empty hotWordInfo string, which also reaches
						// the listener as null.
						wordDatas = gson.fromJson(hotWordInfo, new TypeToken<List<HotKeyWordBean>>(){}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return wordDatas;
		}

		@Override
		protected void onPostExecute(List<HotKeyWordBean> result) {
			super.onPostExecute(result);
			// A missing resultCode in the reply gives "" and is reported as "-1" with the timeout
			// message, so the listener never sees an empty code.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetHotKeyWordListListener != null) {
				mGetHotKeyWordListListener.onHotKeyWordFinish(resultCode, message, result);
			}
		}
		
	}
	
}
