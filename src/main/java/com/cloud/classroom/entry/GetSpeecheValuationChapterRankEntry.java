/*
 * Serves two requests about one user's speech evaluation ranking for a muluId, and the task's type
 * field decides which one runs. An empty type fetches the ranking list, with its total count and
 * singleFlag, through GetWebData.getSpeecheValuationChapterRankingList. A non-empty type calls
 * GetWebData.saveEngEvalPraiseNum. Both modes share mGetSpeecheValuationChapterRankTask, so
 * starting either one cancels whichever request is still held. onPostExecute uses the same type
 * test to call onSpeecheValuationChapterRankFinish or onSpeecheValuationChapterPraiseNum.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

public class GetSpeecheValuationChapterRankEntry {

	private Context mContext;
	/**
	 * Shared by both request kinds; a praise save started during a ranking load replaces and
	 * cancels that load.
	 */
	private GetSpeecheValuationChapterRankTask mGetSpeecheValuationChapterRankTask;
	private GetSpeecheValuationChapterRankListener mGetSpeecheValuationChapterRankListener;
	
	public GetSpeecheValuationChapterRankEntry(Context context, GetSpeecheValuationChapterRankListener listener) {

		this.mContext = context;
		this.mGetSpeecheValuationChapterRankListener = listener;
	}
	
	public interface GetSpeecheValuationChapterRankListener {
		
		/**
		 * rankingListCount and singleFlag keep their defaults, 0 and "", unless a ranking request
		 * succeeded with code "0".
		 */
		public void onSpeecheValuationChapterRankFinish(String result, String msg, int rankingListCount, String singleFlag, List<SpeecheValuationRankBean> mSpeecheValuationBeanList);
		/**
		 * Called instead of the ranking callback whenever the task was built with a non-empty
		 * type.
		 */
		public void onSpeecheValuationChapterPraiseNum(String result, String msg);
		
	}

	public void getSpeecheValuationChapterRank(String userId, String muluId) {
		CommonUtils.cancelTask(mGetSpeecheValuationChapterRankTask);
		mGetSpeecheValuationChapterRankTask = new GetSpeecheValuationChapterRankTask(userId, muluId);
		mGetSpeecheValuationChapterRankTask.execute();
	}
	
	/**
	 * Passing type builds the three-argument task, which sends the save request instead of the
	 * ranking query.
	 */
	public void saveEngEvalPraiseNum(String userId, String muluId, String type) {
		CommonUtils.cancelTask(mGetSpeecheValuationChapterRankTask);
		mGetSpeecheValuationChapterRankTask = new GetSpeecheValuationChapterRankTask(userId, muluId, type);
		mGetSpeecheValuationChapterRankTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetSpeecheValuationChapterRankTask);
	}

	public class GetSpeecheValuationChapterRankTask extends AsyncTask<String, Integer, List<SpeecheValuationRankBean>> {

		private String message = "";
		private String resultCode = "";
		private String userId = "";
		private String muluId = "";
		private int rankingListCount = 0;
		private String singleFlag = "";
		/**
		 * Stays "" for ranking requests; doInBackground and onPostExecute both branch on whether
		 * it is empty.
		 */
		private String type = "";
		
		public GetSpeecheValuationChapterRankTask(String userId, String muluId) {
			
			this.message = "";
			this.resultCode = "";
			this.userId = userId;
			this.muluId = muluId;
		}
		
		public GetSpeecheValuationChapterRankTask(String userId, String muluId, String type) {
			
			this.message = "";
			this.resultCode = "";
			this.userId = userId;
			this.muluId = muluId;
			this.type = type;
		}

		@Override
		protected List<SpeecheValuationRankBean> doInBackground(String... params) {
			try {
				// Without a network the code is set to "-1" and neither server call is made.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(
							R.string.network_is_not_available);
					return null;
				}

				String mData = "";
				// The empty test treats both null and "" as a ranking request.
				if (TextUtils.isEmpty(type)) {
					mData = GetWebData.getSpeecheValuationChapterRankingList(mContext, userId, muluId);
				} else {
					mData = GetWebData.saveEngEvalPraiseNum(mContext, userId, muluId, type);
				}
				JSONObject jsonObject = new JSONObject(mData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				List<SpeecheValuationRankBean> mSpeecheValuationBeanList = null;
				String rankingInfo = jsonObject.optString("rankingInfo");
				// A reply without rankingInfo returns null here. The server's code and message are
				// already set, so the listener still receives them, with the count left at 0.
				if (TextUtils.isEmpty(rankingInfo)) {
					return null;
				}
				// rankingInfo must be a JSON object string; anything else throws, and the catch
				// then reports "-1" even if the server sent "0".
				JSONObject rankingInfojsonStr = new JSONObject(rankingInfo);
				// Praise mode never fills the list, so the save callback needs only the code and
				// message.
				if(resultCode.equals("0")) {
					if (TextUtils.isEmpty(type)) {
						Gson gson = new Gson();
						// optInt gives 0 when rankingListCount is absent or not numeric.
						rankingListCount = rankingInfojsonStr.optInt("rankingListCount");
						singleFlag = rankingInfojsonStr.optString("singleFlag");
						singleFlag = CommonUtils.nullToString( singleFlag);
						String englishEvalList = rankingInfojsonStr.optString("rankingList");
						mSpeecheValuationBeanList = gson.fromJson(englishEvalList, new TypeToken<List<SpeecheValuationRankBean>>() {
						}.getType());
					}
				}
				
				return mSpeecheValuationBeanList;
			} catch (Exception e) {
				e.printStackTrace();
				// All request, JSON and Gson failures are reported as "-1" with the timeout
				// message.
				resultCode = "-1";
				message = mContext.getResources().getString(
						R.string.get_webdata_timeout);
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<SpeecheValuationRankBean> result) {
			super.onPostExecute(result);
			// An empty code means the reply had no resultCode; it is reported as the timeout error
			// in either mode.
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetSpeecheValuationChapterRankListener != null) {
				
				// Repeats the type test from doInBackground so each caller gets the callback that
				// matches the request it made.
				if (TextUtils.isEmpty(type)) {
					mGetSpeecheValuationChapterRankListener.onSpeecheValuationChapterRankFinish(resultCode, message, rankingListCount, singleFlag, result);
				} else {
					mGetSpeecheValuationChapterRankListener.onSpeecheValuationChapterPraiseNum(resultCode, message);
				}
			}
		}

	}
}
