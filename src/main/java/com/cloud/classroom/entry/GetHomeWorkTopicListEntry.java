/*
 * Loads the result of a published task for a class and returns it through
 * GetHomeWorkTopicListListener. getPublishTaskResult replaces any running task with a new
 * GetPublishQuestionnaireTask, whose doInBackground checks the network and calls
 * GetWebData.getTaskResult. For result code "0" it parses taskInfo into a PublishTaskBean. When
 * the caller passes its own bean, the fetched option list and total are copied into it and that
 * same object is returned, so the caller's bean is updated. onPostExecute runs on the UI thread
 * and forwards the code, message and bean to the listener.
 */
package com.cloud.classroom.entry;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.melvoza.pad.R;

import org.json.JSONObject;

public class GetHomeWorkTopicListEntry {
    private Context mContext;
    private GetPublishQuestionnaireTask mGetPublishQuestionnaireTask;
    private GetHomeWorkTopicListListener mGetHomeWorkTopicListListener;

    public interface GetHomeWorkTopicListListener {
        void onFinish(final String resultCode, final String message, final PublishTaskBean publishTaskBean);
    }

    public GetHomeWorkTopicListEntry(Context mContext, GetHomeWorkTopicListListener homeWorkTopicListListener) {
        super();
        this.mContext = mContext;
        this.mGetHomeWorkTopicListListener = homeWorkTopicListListener;
    }

    public void getPublishTaskResult(PublishTaskBean mPublishTaskBean, String taskId, String userId, String classId){
        // A fresh task is needed per call since an AsyncTask runs only once; the earlier one goes
        // to CommonUtils.cancelTask first.
        CommonUtils.cancelTask(mGetPublishQuestionnaireTask);
        mGetPublishQuestionnaireTask = new GetPublishQuestionnaireTask(mPublishTaskBean,taskId, userId,classId);
        mGetPublishQuestionnaireTask.execute();
    }

    public void cancelTask() {
        CommonUtils.cancelTask(mGetPublishQuestionnaireTask);
    }

    public class GetPublishQuestionnaireTask extends AsyncTask<String, Integer, PublishTaskBean> {
        private String resultCode = "";
        private String message = "";
        private String returnData = "";
        private String taskId = "";
        private String userId = "";
        private String classId = "";
        /**
         * Caller-supplied bean that receives the fetched options; when null, the parsed bean is
         * returned as is.
         */
        private PublishTaskBean mPublishTaskBean;

        public GetPublishQuestionnaireTask(PublishTaskBean mPublishTaskBean,String taskId, String userId, String classId) {
            super();
            this.userId = userId;
            this.resultCode = "";
            this.message = "";
            this.taskId = taskId;
            this.classId = classId;
            this.mPublishTaskBean = mPublishTaskBean;
        }

        @Override
        protected PublishTaskBean doInBackground(String... params) {
            PublishTaskBean publishTaskBean = null;
            try {
                if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                    resultCode = "-1";
                    message = mContext.getResources().getString(R.string.network_is_not_available);
                } else {
                    returnData = GetWebData.getTaskResult(mContext, taskId, userId, classId);
                    JSONObject jsonObject = new JSONObject(returnData.toString());
                    resultCode = jsonObject.optString("resultCode");
                    message = jsonObject.optString("message");

                    if (resultCode.equals("0")) {
                        String taskInfo = jsonObject.optString("taskInfo");
                        Gson gson = new Gson();
                        publishTaskBean = gson.fromJson(taskInfo, PublishTaskBean.class);
                        // Merge step: with a caller bean, only optionList and totalNum are copied
                        // over and the caller's bean becomes the result. If taskInfo parsed to
                        // null, the caller's bean is returned unchanged. This mutation happens on
                        // the background thread, before onPostExecute.
                        if (mPublishTaskBean != null) {
                            if (publishTaskBean != null) {
                                mPublishTaskBean.setOptionList(publishTaskBean.getOptionList());
                                mPublishTaskBean.setTotalNum(publishTaskBean.getTotalNum());
                            }
                            publishTaskBean = mPublishTaskBean;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            return publishTaskBean;
        }

        @Override
        protected void onPostExecute(PublishTaskBean result) {
            super.onPostExecute(result);

            // A reply lacking resultCode yields "" from optString and is reported as "-1" with the
            // timeout message, while any bean already produced is still passed on.
            if (resultCode == null || resultCode.equals("")) {
                resultCode = "-1";
                message = mContext.getResources().getString(R.string.get_webdata_timeout);
            }
            if (mGetHomeWorkTopicListListener != null) {

                mGetHomeWorkTopicListListener.onFinish(resultCode, message, result);
            }

        }

    }
}
