/*
 * Runs one of two circle-list requests on an AsyncTask: targetType decides between all circles and
 * share targets, and both entry points cancel the previous task first, so the two kinds share one
 * slot. The background step fills resultCode, message and briefBean on the task and returns the
 * parsed group list, which onPostExecute passes on with them. Unlike the posts query, the group
 * list is null, not empty, on every failure.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 查询学习圈列表：全部学习圈（按分组），或可以分享到的学习圈
 */
public class GetFriendsCircleListData {
	private Context mContext;
	private GetFriendsCircleListListener mGetFriendsCircleListListener;
	private GetFriendsCircleListTask mGetFriendsCircleListTask;

	public GetFriendsCircleListData(Context context, GetFriendsCircleListListener listener) {
		this.mContext = context;
		this.mGetFriendsCircleListListener = listener;
	}

	/**
	 * 所有学习圈，按分组；circleId 不为空时，onFinish 另外给出这个学习圈
	 */
	public void getFriendSendInfoList(String userId, String circleId) {
		CommonUtils.cancelTask(mGetFriendsCircleListTask);
		// targetId and targetType are null, which selects the all-circles request; a null circleId
		// is posted as an empty field.
		mGetFriendsCircleListTask = new GetFriendsCircleListTask(userId, circleId, null, null);
		mGetFriendsCircleListTask.execute();
	}

	/**
	 * 可以把 targetType 的 targetId 分享到的学习圈
	 */
	public void getShareFriendSendInfoList(String userId, String targetId, String targetType) {
		CommonUtils.cancelTask(mGetFriendsCircleListTask);
		// If targetType is null here too, the task falls back to the all-circles request.
		mGetFriendsCircleListTask = new GetFriendsCircleListTask(userId, null, targetId, targetType);
		mGetFriendsCircleListTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mGetFriendsCircleListTask);
	}

	public interface GetFriendsCircleListListener {
		void onFinish(String resultCode, String message, List<FriendsCircleBean> groupList,
				FriendsCircleBean.FriendsCircleBriefBean briefBean);
	}

	public class GetFriendsCircleListTask extends AsyncTask<String, Integer, List<FriendsCircleBean>> {
		private String userId;
		private String circleId;
		private String targetId;
		private String targetType;
		private String resultCode = "";
		private String message = "";
		private FriendsCircleBean.FriendsCircleBriefBean briefBean;

		public GetFriendsCircleListTask(String userId, String circleId, String targetId, String targetType) {
			this.userId = userId;
			this.circleId = circleId;
			this.targetId = targetId;
			this.targetType = targetType;
		}

		@Override
		protected List<FriendsCircleBean> doInBackground(String... params) {
			List<FriendsCircleBean> groupList = null;
			try {
				// No network means a null list, -1 and the network message.
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				// Share targets are asked for when a target type is given, else every circle.
				String returnData = targetType == null ? GetWebData.getFriendCircleList(mContext, userId, circleId)
						: GetWebData.getShareFriendCircleList(mContext, userId, targetId, targetType);
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					// A reply without circleGroupList parses to null, the same as a failure.
					groupList = gson.fromJson(jsonObject.optString("circleGroupList"), new TypeToken<List<FriendsCircleBean>>() {
					}.getType());
					// briefBean is null unless the reply is "0" and has circleInfo.
					briefBean = gson.fromJson(jsonObject.optString("circleInfo"), FriendsCircleBean.FriendsCircleBriefBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
				groupList = null;
			}
			return groupList;
		}

		@Override
		protected void onPostExecute(List<FriendsCircleBean> result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (mGetFriendsCircleListListener != null) {
				// result is the list returned by doInBackground, while the code, message and
				// briefBean come from task fields.
				mGetFriendsCircleListListener.onFinish(resultCode, message, result, briefBean);
			}
		}
	}
}
