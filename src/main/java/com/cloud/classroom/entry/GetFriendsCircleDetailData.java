package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.bean.UserModule;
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
 * 查询学习圈帖子的回复列表、一个用户发表的帖子和回复我的消息（分页）
 */
public class GetFriendsCircleDetailData {
	private Context mContext;
	private GetFriendsCircleReplayListener mReplayListener;
	private GetFriendsCircleUserBlogListener mUserBlogListener;
	private GetFriendsCircleUnReadListener mUnReadListener;
	private GetFriendsCircleDetailTask mTask;

	public static final int ReplyList = 1;// 帖子的回复
	public static final int UserBlogList = 2;// 用户发表的帖子
	public static final int UnReadList = 3;// 回复我的消息

	public GetFriendsCircleDetailData(Context context, GetFriendsCircleReplayListener listener) {
		this.mContext = context;
		this.mReplayListener = listener;
	}

	public GetFriendsCircleDetailData(Context context, GetFriendsCircleUserBlogListener listener) {
		this.mContext = context;
		this.mUserBlogListener = listener;
	}

	public GetFriendsCircleDetailData(Context context, GetFriendsCircleUnReadListener listener) {
		this.mContext = context;
		this.mUnReadListener = listener;
	}

	public void getFriendReplyInfoList(String sendId, String pageNumber) {
		startTask(ReplyList, sendId, pageNumber);
	}

	public void getUserFriendSendInfoList(String lookUserId, String pageNumber) {
		startTask(UserBlogList, lookUserId, pageNumber);
	}

	/** 读取后这些回复即为已读 */
	public void getReplyMeInfoList(String pageNumber) {
		startTask(UnReadList, "", pageNumber);
	}

	private void startTask(int type, String id, String pageNumber) {
		CommonUtils.cancelTask(mTask);
		mTask = new GetFriendsCircleDetailTask(type, id, pageNumber);
		mTask.execute();
	}

	public void cancelEntry() {
		CommonUtils.cancelTask(mTask);
	}

	public interface GetFriendsCircleReplayListener {
		void onFinish(String resultCode, String message, List<FriendsCirclrBlogReplayBean> replayBeans, int pageIndex,
				int replyNums, FriendsCirclePowerBean powerBean);
	}

	public interface GetFriendsCircleUserBlogListener {
		void onFinish(String resultCode, String message, UserModule userModule, List<FriendsCirclrBlogBean> blogBeans,
				int pageIndex);
	}

	public interface GetFriendsCircleUnReadListener {
		void onFinish(String resultCode, String message, List<FriendsCirclrUnReadMessageBean> messageBeans, int pageIndex);
	}

	public class GetFriendsCircleDetailTask extends AsyncTask<String, Integer, String> {
		private int type;
		private String id;
		private String pageNumber;
		private String resultCode = "";
		private String message = "";
		private int pageIndex = 0;
		private int replyNums = -1;
		private FriendsCirclePowerBean powerBean;
		private UserModule userModule;
		// The lists stay empty, never null, when the request fails.
		private List<FriendsCirclrBlogReplayBean> replayBeans = new ArrayList<FriendsCirclrBlogReplayBean>();
		private List<FriendsCirclrBlogBean> blogBeans = new ArrayList<FriendsCirclrBlogBean>();
		private List<FriendsCirclrUnReadMessageBean> messageBeans = new ArrayList<FriendsCirclrUnReadMessageBean>();

		public GetFriendsCircleDetailTask(int type, String id, String pageNumber) {
			this.type = type;
			this.id = id;
			this.pageNumber = pageNumber;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (!NetWorkHelper.isNetworkAvailable(mContext)) {
					resultCode = "-1";
					message = mContext.getResources().getString(R.string.network_is_not_available);
					return null;
				}
				String userId = UserSharedPreferences.getUserModule(mContext).getUserId();
				String returnData = null;
				if (type == ReplyList) {
					returnData = GetWebData.getFriendReplyInfoList(mContext, userId, id, pageNumber);
				} else if (type == UserBlogList) {
					returnData = GetWebData.getUserFriendSendInfoList(mContext, userId, id, pageNumber);
				} else if (type == UnReadList) {
					returnData = GetWebData.getReplyMeInfoList(mContext, userId, pageNumber);
				}
				JSONObject jsonObject = new JSONObject(returnData.toString());
				resultCode = jsonObject.optString("resultCode");
				message = jsonObject.optString("message");
				Gson gson = new Gson();
				pageIndex = jsonObject.optInt("pageNumber");
				// The reply count and the power come with "-2" too, so an emptied list still shows them.
				replyNums = jsonObject.optInt("replyNums", -1);
				powerBean = gson.fromJson(jsonObject.optString("power"), FriendsCirclePowerBean.class);
				userModule = gson.fromJson(jsonObject.optString("userInfo"), UserModule.class);
				if (resultCode.equals("0")) {
					if (type == ReplyList) {
						replayBeans = gson.fromJson(jsonObject.optString("replyList"),
								new TypeToken<List<FriendsCirclrBlogReplayBean>>() {
								}.getType());
					} else if (type == UserBlogList) {
						blogBeans = gson.fromJson(jsonObject.optString("sendList"), new TypeToken<List<FriendsCirclrBlogBean>>() {
						}.getType());
						if (blogBeans == null) {
							blogBeans = new ArrayList<FriendsCirclrBlogBean>();
						}
						for (FriendsCirclrBlogBean blogBean : blogBeans) {
							blogBean.setPageNumber(pageIndex);
						}
					} else {
						messageBeans = gson.fromJson(jsonObject.optString("replyList"),
								new TypeToken<List<FriendsCirclrUnReadMessageBean>>() {
								}.getType());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (resultCode == null || resultCode.equals("")) {
				resultCode = "-1";
				message = mContext.getResources().getString(R.string.get_webdata_timeout);
			}
			if (type == ReplyList && mReplayListener != null) {
				mReplayListener.onFinish(resultCode, message, replayBeans, pageIndex, replyNums, powerBean);
			} else if (type == UserBlogList && mUserBlogListener != null) {
				mUserBlogListener.onFinish(resultCode, message, userModule, blogBeans, pageIndex);
			} else if (type == UnReadList && mUnReadListener != null) {
				mUnReadListener.onFinish(resultCode, message, messageBeans, pageIndex);
			}
		}
	}
}
