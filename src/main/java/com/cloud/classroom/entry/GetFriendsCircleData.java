/*
 * Fetches one page of a circle's posts on an AsyncTask. getFriendSendInfoList passes the previous
 * task to CommonUtils.cancelTask and starts a new one; the background step checks the network,
 * reads the saved user id, posts the request and parses the JSON into task fields, and
 * onPostExecute hands those fields to the listener on the main thread. A resultCode of "0" is the
 * only case that fills the lists, page index and power bean.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询一个学习圈的帖子（分页）、置顶的帖子和当前用户在该圈的权限
 */
public class GetFriendsCircleData {
	private Context mContext;
	private GetFriendsCircleDataListener mGetFriendsCircleDataListener;
	private GetFriendsCircleDataTask mGetFriendsCircleDataTask;

	public GetFriendsCircleData(Context context, GetFriendsCircleDataListener listener) {
		this.mContext = context;
		this.mGetFriendsCircleDataListener = listener;
	}

	public void getFriendSendInfoList(String circleId, String pageNumber) {
		// Only the newest task is kept in the field, and cancelEntry acts on that one.
		CommonUtils.cancelTask(mGetFriendsCircleDataTask);
		mGetFriendsCircleDataTask = new GetFriendsCircleDataTask(circleId, pageNumber);
		mGetFriendsCircleDataTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetFriendsCircleDataTask);
	}

	public interface GetFriendsCircleDataListener {
		void onFinish(String resultCode, String message, String circleId, List<FriendsCirclrBlogBean> blogBeans,
				List<FriendsCirclrBlogBean> topBlogBeans, int pageIndex, FriendsCirclePowerBean powerBean);
	}

	public class GetFriendsCircleDataTask extends AsyncTask<String, Integer, String> {
		private String circleId;
		private String pageNumber;
		private String resultCode = "";
		private String message = "";
		private int pageIndex = 0;
		// The lists stay empty, never null, when the request fails.
		private List<FriendsCirclrBlogBean> blogBeans = new ArrayList<FriendsCirclrBlogBean>();
		private List<FriendsCirclrBlogBean> topBlogBeans = new ArrayList<FriendsCirclrBlogBean>();
		private FriendsCirclePowerBean powerBean;

		public GetFriendsCircleDataTask(String circleId, String pageNumber) {
			this.circleId = circleId;
			this.pageNumber = pageNumber;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Without a network the task returns early with -1 and the lists as first set.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				String userId = UserSharedPreferences.getUserModule(mContext).getUserId();
				String returnData = GetWebData.getFriendSendInfoList(mContext, userId, circleId, pageNumber);
				// A failed request gives a null reply, so toString throws and the catch below
				// reports the timeout message.
				JSONObject jsonObject = new JSONObject(returnData.toString());
				// optString gives an empty string for a missing key, which onPostExecute later
				// turns into -1.
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					pageIndex = jsonObject.optInt("pageNumber");
					int totalPage = jsonObject.optInt("totalPage");
					blogBeans = gson.fromJson(jsonObject.optString("sendList"), new TypeToken<List<FriendsCirclrBlogBean>>() {
					}.getType());
					if (blogBeans == null) {
						blogBeans = new ArrayList<FriendsCirclrBlogBean>();
					}
					// No empty-list fallback here: a reply without topList hands the listener
					// null.
					topBlogBeans = gson.fromJson(jsonObject.optString("topList"), new TypeToken<List<FriendsCirclrBlogBean>>() {
					}.getType());
					// powerBean stays null unless the reply is "0" and carries power.
					powerBean = gson.fromJson(jsonObject.optString("power"), FriendsCirclePowerBean.class);
					// The next page follows the last post's page number.
					for (FriendsCirclrBlogBean blogBean : blogBeans) {
						blogBean.setPageNumber(pageIndex);
						blogBean.setTotalPage(totalPage);
					}
				}
			} catch (Exception e) {
				// Any failure, from the connection, the JSON or Gson, ends as -1 with the timeout
				// message and empty lists.
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				blogBeans = new ArrayList<FriendsCirclrBlogBean>();
				topBlogBeans = new ArrayList<FriendsCirclrBlogBean>();
			}
			// onPostExecute reads the task fields, not this return value.
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			// With no listener the results are dropped.
			if (mGetFriendsCircleDataListener != null) {
				mGetFriendsCircleDataListener.onFinish(resultCode, message, circleId, blogBeans, topBlogBeans, pageIndex, powerBean);
			}
		}
	}
}
