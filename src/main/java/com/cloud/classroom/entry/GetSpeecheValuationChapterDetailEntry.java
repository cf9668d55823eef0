/*
 * Loads the speech evaluation entries for one user and one muluId and returns them to a listener
 * as SpeechValuationBean objects. getSpeecheValuationChapterDetail cancels any held task and
 * starts a new GetSpeecheValuationChapterDetailTask. That task checks connectivity, calls
 * GetWebData.getSpeecheValuationChapterDetail and, only for resultCode "0", parses the
 * englishEvalList string with Gson. onPostExecute runs on the UI thread and hands the code,
 * message and returned list to the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetSpeecheValuationChapterDetailEntry {

	private Context mContext;
	/**
	 * Only the most recent task is kept; starting another one or calling cancelEntry passes it to
	 * CommonUtils.cancelTask first.
	 */
	private GetSpeecheValuationChapterDetailTask mGetSpeecheValuationChapterDetailTask;
	private GetSpeecheValuationChapterDetailListener mGetSpeecheValuationChapterDetailListener;
	
	public GetSpeecheValuationChapterDetailEntry(Context context, GetSpeecheValuationChapterDetailListener listener) {

		this.mContext = context;
		this.mGetSpeecheValuationChapterDetailListener = listener;
	}
	
	public interface GetSpeecheValuationChapterDetailListener {
		
		/**
		 * The list is null unless the server answered with code "0" and the reply parsed.
		 */
		public void onSpeecheValuationChapterDetailFinish(String result, String msg, List<SpeechValuationBean> mSpeecheValuationBeanList);
		
	}

	public void getSpeecheValuationChapterDetail(String userId, String muluId) {
		CommonUtils.cancelTask(mGetSpeecheValuationChapterDetailTask);
		mGetSpeecheValuationChapterDetailTask = new GetSpeecheValuationChapterDetailTask(userId, muluId);
		mGetSpeecheValuationChapterDetailTask.execute();
	}

	/**
	 * Stops the held task; unlike the other entry classes this one names the method cancelEntry.
	 */
	public void cancelEntry() {
		CommonUtils.cancelTask(mGetSpeecheValuationChapterDetailTask);
	}

	public class GetSpeecheValuationChapterDetailTask extends AsyncTask<String, Integer, List<SpeechValuationBean>> {

		private String message = "";
		private String resultCode = "";
		private String userId = "";
		private String muluId = "";
		private String deviceId = "";
		
		/**
		 * The empty list set here is never delivered: the listener receives the doInBackground
		 * return value, which is null on every path except success.
		 */
		private List<SpeechValuationBean> mSpeecheValuationBeanList = new ArrayList<SpeechValuationBean>();

		public GetSpeecheValuationChapterDetailTask(String userId, String muluId) {
			
			this.message = "";
			this.resultCode = "";
			this.userId = userId;
			this.muluId = muluId;


		}

		@Override
		protected List<SpeechValuationBean> doInBackground(String... params) {
			try {
				// Without a network the code is "-1", the message is localized and no request is
				// sent.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return null;
				}

				String mData = GetWebData.getSpeecheValuationChapterDetail(mContext, userId, muluId);
				JSONObject jsonObject = new JSONObject(mData.toString());
				// optString returns "" for a missing key, leaving an empty code that onPostExecute
				// converts to "-1".
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");

				// Only code "0" leads to parsing; for example a reply with code "2" delivers a
				// null list along with the server's message.
				if(resultCode.equals("0")) {
					Gson gson = new Gson();
					String englishEvalList = jsonObject.optString("englishEvalList");
					mSpeecheValuationBeanList = gson.fromJson(englishEvalList, new TypeToken<List<SpeechValuationBean>>() {
					}.getType());
					return mSpeecheValuationBeanList;
				}
				
				// Non-zero codes keep the server's code and message but deliver no list.
				return null;
			} catch (Exception e) {
				// Any exception from the request, JSON parsing or Gson overwrites the code with
				// "-1" and uses the timeout message.
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<SpeechValuationBean> result) {
			super.onPostExecute(result);
			// Fills in a timeout error when no code was ever set, so the listener always receives
			// a non-empty code.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetSpeecheValuationChapterDetailListener != null) {
				mGetSpeecheValuationChapterDetailListener.onSpeecheValuationChapterDetailFinish(resultCode, message, result);
			}
		}

	}
}
