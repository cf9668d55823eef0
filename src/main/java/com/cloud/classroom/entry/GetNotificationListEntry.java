/*
 * Fetches four kinds of notification data from the server on a background AsyncTask and hands the
 * parsed result to whichever listener the entry was built with. Each public query method first
 * stores the request kind in the shared notificationType field, then cancels any running task and
 * starts a new one. The task reads that outer field both when choosing the GetWebData call and
 * when parsing, so it must be set before execute. The JSON reply's resultCode and message are kept
 * in task fields, and for code "0" the array under a kind-specific key is parsed with Gson.
 * onPostExecute then picks one of three listener interfaces by both the stored kind and which
 * listener is non-null.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvoza.pad.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 调用查询通知列表和查询回执列表的接口
 *
 */
public class GetNotificationListEntry {

    /**
     * Used on the worker thread for the network check and string resources, and passed to every
     * GetWebData call.
     */
    private Context mContext;
    /**
     * Only the latest task is tracked; each query method passes the previous one to
     * CommonUtils.cancelTask before replacing it.
     */
    private GetNotificationListEntryTask mGetNotificationListEntryTask;
    /**
     * Each constructor sets exactly one of these three listeners and leaves the other two null.
     * onPostExecute only calls a listener whose kind matches notificationType, so a query of a
     * kind the chosen listener does not cover produces no callback.
     */
    private GetNotificationListEntryListener mGetNotificationListEntryListener;
    private GetNotificationChatListListener mGetNotificationChatListListener;
    private GetNotificationReceieverListEntryListener mGetNotificationReceieverListEntryListener;

    /**
     * Request kinds stored in notificationType; the task branches on them in doInBackground and
     * onPostExecute. Kinds 2 and 4 share GetNotificationChatListListener and NotificationChatBean
     * results.
     */
    public static final int SendNotification = 1;//发送的通知
    public static final int AcceptNotification = 2;//回执列表
    public static final int SendNotificationRecievers = 3;//发送通知的对象
    public static final int AcceptNotificationDetailList = 4;//回执的聊天记录

    //表示查询通知列表的类型
    private int notificationType = -1;

    /**
     * 构造函数，供发送的通知的管理员使用
     *
     * @param mContext
     * @param mGetNotificationListEntryListener
     */
    public GetNotificationListEntry(Context mContext, GetNotificationListEntryListener mGetNotificationListEntryListener) {
        // Only the send-list listener is set, so only getSendNotificationList results reach a
        // caller.
        this.mContext = mContext;
        this.mGetNotificationListEntryListener = mGetNotificationListEntryListener;
    }

    /**
     * 构造函数，供查询发送通知的接收对象列表时使用
     *
     * @param mContext
     * @param mGetNotificationReceieverListEntryListener
     */
    public GetNotificationListEntry(Context mContext, GetNotificationReceieverListEntryListener mGetNotificationReceieverListEntryListener) {
        // Only the receiver listener is set, so only getNotificationReceievers results are
        // delivered.
        this.mContext = mContext;
        this.mGetNotificationReceieverListEntryListener = mGetNotificationReceieverListEntryListener;
    }

    /**
     * 构造函数，供 2 回执列表 4 回执聊天记录使用
     *
     * @param mContext
     * @param mGetNotificationChatListListener
     */
    public GetNotificationListEntry(Context mContext, GetNotificationChatListListener mGetNotificationChatListListener) {
        // Only the chat listener is set; it receives results of both getAcceptNotificationList and
        // getAcceptNotificationDetailList.
        this.mContext = mContext;
        this.mGetNotificationChatListListener = mGetNotificationChatListListener;
    }


    /**
     * 发送通知列表
     *
     * @param userId
     * @param title
     * @param pageNumber
     */
    public void getSendNotificationList(String userId, String title, String pageNumber) {
        // The kind is stored before the task is created because the task reads this outer field at
        // run time rather than keeping its own copy.
        notificationType = SendNotification;
        CommonUtils.cancelTask(mGetNotificationListEntryTask);
        // Uses the four-argument task constructor with an empty first argument, so publishId stays
        // empty, and the page size is fixed at 20 whatever the caller wants. title has no
        // constructor parameter, so it is assigned directly before execute.
        mGetNotificationListEntryTask = new GetNotificationListEntryTask("", userId, pageNumber, "20");
        mGetNotificationListEntryTask.title = title;
        mGetNotificationListEntryTask.execute();
    }

    /**
     * 回执信息的列表
     *
     * @param userId
     * @param pageNumber
     * @param pageSize
     */
    public void getAcceptNotificationList(String userId, String pageNumber, String pageSize) {
        // Unlike the send list, the caller supplies pageSize here. The three-argument task
        // constructor leaves publishId and title empty.
        notificationType = AcceptNotification;
        CommonUtils.cancelTask(mGetNotificationListEntryTask);
        mGetNotificationListEntryTask = new GetNotificationListEntryTask(userId, pageNumber, pageSize);
        mGetNotificationListEntryTask.execute();
    }

    /**
     * 获得发送通知的接收对象
     *
     * @param publishId
     */
    public void getNotificationReceievers(String publishId, boolean isShowProgress) {
        // isShowProgress is not sent with the request; the task carries it and passes it back
        // unchanged in the receiver listener's onFinish.
        notificationType = SendNotificationRecievers;
        CommonUtils.cancelTask(mGetNotificationListEntryTask);
        mGetNotificationListEntryTask = new GetNotificationListEntryTask(publishId, isShowProgress);
        mGetNotificationListEntryTask.execute();
    }

    /**
     * 回执通知的聊天记录
     *
     * @param publishId
     * @param userId
     * @param pageNumber
     */
    public void getAcceptNotificationDetailList(String publishId, String userId, String pageNumber) {
        // Page size is fixed at 20; publishId and userId are both passed to
        // GetWebData.getAcceptReplyList.
        notificationType = AcceptNotificationDetailList;
        CommonUtils.cancelTask(mGetNotificationListEntryTask);
        mGetNotificationListEntryTask = new GetNotificationListEntryTask(publishId, userId, pageNumber, "20");
        mGetNotificationListEntryTask.execute();
    }

    /**
     * 取消异步任务
     */
    public void cancelEntry() {
        // Passes the current task to CommonUtils.cancelTask; the field is still null if no query
        // has run yet.
        CommonUtils.cancelTask(mGetNotificationListEntryTask);
    }

    /**
     * sendList is never null. It is the task's initial empty list when the call fails or
     * resultCode is not "0", and an empty list when a successful reply lacks sendList.
     */
    public interface GetNotificationListEntryListener {
        /**
         * 查询通知的列表
         *
         * @param resultCode
         * @param message
         * @param notificationType
         * @param sendList
         */
        public void onFinish(String resultCode, String message, int notificationType, List<SendNotificationBean> sendList);
    }

    /**
     * Receives the merged read and unread receivers of one sent notification, together with the
     * progress flag the caller passed in.
     */
    public interface GetNotificationReceieverListEntryListener {
        /**
         * 查询通知的接收人列表
         *
         * @param resultCode
         * @param message
         * @param readStateList
         */
        public void onFinish(String resultCode, String message, List<NotificationReceiecerReadStateBean> readStateList, boolean isShowProgress);
    }

    /**
     * notificationType tells the caller whether the list came from the receipt list (2) or a reply
     * conversation (4), since both kinds arrive through this one method.
     */
    public interface GetNotificationChatListListener {
        /**
         * 查询回执列表或者回执的聊天会话的列表
         *
         * @param resultCode
         * @param message
         * @param notificationType 2 回执列表 4 回执聊天记录
         * @param notificationChatBeanList
         */
        public void onFinish(String resultCode, String message, int notificationType, List<NotificationChatBean> notificationChatBeanList);
    }

    /**
     * Non-static inner class so it can read the entry's context, notificationType and listeners.
     * Its fields hold the request parameters on the way in, and resultCode, message and the parsed
     * lists on the way out. doInBackground fills them, and onPostExecute reads them while ignoring
     * its String argument.
     */
    public class GetNotificationListEntryTask extends AsyncTask<String, Integer, String> {

        private String userId = "";//用户id
        private String title = "";//标题
        private String pageNumber = ""; //页码
        private String resultCode = "";//返回的状态码
        private String message = "";//返回结果信息
        private String pageSize = ""; //页容量
        private String publishId = ""; //发送通知的主键id
        private boolean isShowProgress = false;//是否显示进度条

        /**
         * The lists start empty, so a listener receives an empty list rather than null when the
         * call fails or resultCode is not "0".
         */
        private List<SendNotificationBean> sendNotificationBeanList = new ArrayList<SendNotificationBean>();//发送通知的列表
        private List<NotificationChatBean> notificationChatBeanList = new ArrayList<NotificationChatBean>();//回执列表
        private List<NotificationReceiecerReadStateBean> notificationReadStateList = new ArrayList<NotificationReceiecerReadStateBean>();//通知的接收人

        /**
         * Used for the receipt list; publishId and title stay empty.
         */
        public GetNotificationListEntryTask(String userId, String pageNumber, String pageSize) {
            this.userId = userId;
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
        }

        /**
         * acceptId is stored as publishId; the send-list call passes an empty string here.
         */
        public GetNotificationListEntryTask(String acceptId, String userId, String pageNumber, String pageSize) {
            this.userId = userId;
            this.publishId = acceptId;
            this.pageNumber = pageNumber;
            this.pageSize = pageSize;
        }

        /**
         * Used for the receiver list, which needs only publishId; the paging fields stay empty.
         */
        public GetNotificationListEntryTask(String publishId, boolean isShowProgress) {
            this.publishId = publishId;
            this.isShowProgress = isShowProgress;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                //判断网络
                boolean isNetworkAvailable = NetWorkHelper.isNetworkAvailable(mContext);
                // Without a network no request is made. resultCode "-1" and the no-network message
                // are left for onPostExecute.
                if (!isNetworkAvailable) {
                    resultCode = "-1";//表示获取默认，无网络
                    message = mContext.getResources().getString(R.string.network_is_not_available);
                    return null;
                }

                // If notificationType matches none of the four kinds, s stays empty and new
                // JSONObject("") throws, which the catch turns into the timeout result.
                String s = "";
                if (notificationType == AcceptNotification)//回执消息的列表
                {
                    s = GetWebData.getAcceptNotificationList(mContext, userId, pageNumber, pageSize);
                } else if (notificationType == SendNotification)//发送消息的列表
                {
                    s = GetWebData.getSendNotificationList(mContext, userId, title, pageNumber, pageSize);
                } else if (notificationType == SendNotificationRecievers)//通知的接收人列表
                {
                    s = GetWebData.getAllAcceptUserList(mContext, publishId);
                } else if (notificationType == AcceptNotificationDetailList)//回执的会话列表
                {
                    s = GetWebData.getAcceptReplyList(mContext, publishId, userId, pageNumber, pageSize);
                }

                // A reply that is not a JSON object throws here and is handled by the catch below.
                JSONObject jsonObject = new JSONObject(s.toString());
                // optString yields an empty string when resultCode is missing, and onPostExecute
                // later rewrites that to "-1".
                resultCode = jsonObject.optString("resultCode");
                message = jsonObject.optString("message");
                String searchResult = "";
                // Only code "0" is parsed. For any other code the lists keep their empty defaults
                // and only the server message is passed on.
                if (resultCode.equals("0")) {
                    //获得消息回执的列表
                    if (notificationType == AcceptNotification) {
                        searchResult = jsonObject.optString("acceptList");
                        Gson gson = new Gson();
                        // optInt returns 0 when pageNumber or totalPage is absent.
                        int mypageNumber = jsonObject.optInt("pageNumber");
                        int totalPage = jsonObject.optInt("totalPage");
                        Type type = new TypeToken<List<NotificationChatBean>>() {
                        }.getType();
                        // If acceptList is absent, optString gives "" and Gson returns null for
                        // it, which is replaced by an empty list.
                        notificationChatBeanList = gson.fromJson(searchResult, type);
                        if (notificationChatBeanList == null) {
                            notificationChatBeanList = new ArrayList<NotificationChatBean>();
                        }

                        // The paging values are copied onto every bean, so callers can read them
                        // from any item. For example, pageNumber 2 and totalPage 5 in the reply
                        // give each bean 2 and 5, while an empty list carries no paging data.
                        for (NotificationChatBean mNotificationChatBean : notificationChatBeanList) {
                            mNotificationChatBean.setPageNumber(mypageNumber);
                            mNotificationChatBean.setTotalPage(totalPage);
                        }

                    } else if (notificationType == SendNotification)//发送通知的列表
                    {
                        // Same steps as the receipt list, but under the sendList key and into
                        // SendNotificationBean.
                        searchResult = jsonObject.optString("sendList");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<SendNotificationBean>>() {
                        }.getType();
                        sendNotificationBeanList = gson.fromJson(searchResult, type);
                        if (sendNotificationBeanList == null) {
                            sendNotificationBeanList = new ArrayList<SendNotificationBean>();
                        }
                        int mypageNumber = jsonObject.optInt("pageNumber");
                        int totalPage = jsonObject.optInt("totalPage");

                        for (SendNotificationBean mSendNotificationBean : sendNotificationBeanList) {
                            mSendNotificationBean.setPageNumber(mypageNumber);
                            mSendNotificationBean.setTotalPage(totalPage);
                        }
                    } else if (notificationType == SendNotificationRecievers)//通知的接收人列表
                    {
                        // The receiver reply holds two separate arrays with no paging fields.
                        String noReadList = jsonObject.optString("noReadList");//未读列表
                        String readedList = jsonObject.optString("readedList");//已读列表

                        List<NotificationReceiecerReadStateBean> noReadStateList = new ArrayList<NotificationReceiecerReadStateBean>();
                        List<NotificationReceiecerReadStateBean> readedStateList = new ArrayList<NotificationReceiecerReadStateBean>();
                        Gson gson = new Gson();
                        // Gson is only asked to parse non-empty strings; an absent array leaves
                        // its empty list in place.
                        if (!TextUtils.isEmpty(noReadList))//非空
                        {
                            Type type = new TypeToken<List<NotificationReceiecerReadStateBean>>() {
                            }.getType();
                            noReadStateList = gson.fromJson(noReadList, type);
                        }

                        if (!TextUtils.isEmpty(readedList)) {
                            Type type = new TypeToken<List<NotificationReceiecerReadStateBean>>() {
                            }.getType();
                            readedStateList = gson.fromJson(readedList, type);
                        }

                        // Read receivers are added before unread ones, so the merged list is
                        // ordered read-first.
                        notificationReadStateList.addAll(readedStateList);
                        notificationReadStateList.addAll(noReadStateList);

                    } else if (notificationType == AcceptNotificationDetailList) {
                        // The reply conversation uses the replyList key, but the same
                        // NotificationChatBean type and paging copy as the receipt list.
                        searchResult = jsonObject.optString("replyList");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<NotificationChatBean>>() {
                        }.getType();
                        notificationChatBeanList = gson.fromJson(searchResult, type);
                        if (notificationChatBeanList == null) {
                            notificationChatBeanList = new ArrayList<NotificationChatBean>();
                        }
                        int mypageNumber = jsonObject.optInt("pageNumber");
                        int totalPage = jsonObject.optInt("totalPage");

                        for (NotificationChatBean mNotificationChatBean : notificationChatBeanList) {
                            mNotificationChatBean.setPageNumber(mypageNumber);
                            mNotificationChatBean.setTotalPage(totalPage);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Every exception, whether from the network, JSON or Gson, is reported with the
                // same "-1" code and timeout message.
                resultCode = "-1";//表示获取默认，网络接口调用超时
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
                return null;
            }

            // The return value is not used, since onPostExecute reads the resultCode field
            // directly.
            return resultCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Covers a reply that had no resultCode. The no-network and exception paths have
            // already set "-1", so their messages are kept.
            if (resultCode == null || resultCode.equals("")) {
                resultCode = "-1";//表示获取默认，网络接口调用超时
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }

            // Dispatch needs both a non-null listener and a matching kind. Each branch passes the
            // list that doInBackground fills for that kind.
            if (mGetNotificationListEntryListener != null && notificationType == SendNotification)//发送的通知的管理员
            {
                mGetNotificationListEntryListener.onFinish(resultCode, message, notificationType, sendNotificationBeanList);
            } else if (mGetNotificationReceieverListEntryListener != null && notificationType == SendNotificationRecievers)//查看通知的接收人列表
            {
                mGetNotificationReceieverListEntryListener.onFinish(resultCode, message, notificationReadStateList, isShowProgress);
            } else if (mGetNotificationChatListListener != null && (notificationType == AcceptNotificationDetailList || notificationType == AcceptNotification))//查询回执的聊天进行表
            {
                mGetNotificationChatListListener.onFinish(resultCode, message, notificationType, notificationChatBeanList);
            }

        }

    }
}
