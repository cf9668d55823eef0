/*
 * Fetches the signed-in user's home page counters from the server and broadcasts them. Each start
 * request runs onHandleIntent on the IntentService worker thread. It reads the stored user, looks
 * up the package code for this app, calls the web API, parses the JSON reply into a
 * ModelNumberBean and sends it in a broadcast under ModelAction. Receivers register for that
 * action and read the bean from the ModelNumberBean extra. Nothing is sent when there is no user,
 * no reply, no homePageInfo or a result code other than "0".
 */
package com.cloud.classroom.pad.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.cloud.classroom.bean.ModelNumberBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.ApplicationConfig;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import org.json.JSONObject;

/**
 * Fetches the home page module message counts and broadcasts them.
 */
public class GetModelMessageService extends IntentService {
    /**
     * Broadcast action that receivers filter on to get the counters.
     */
    public static final String ModelAction = "com.cloud.classroom.service.model.getModleMessageService";
    public static final String ReplyMeInfoNums = "ReplyMeInfoNums";
    public static final String LookTaskNums = "LookTaskNums";
    public static final String NoReadPublishInfoStuatsNums = "noReadPublishInfoStuatsNums";
    public static final String VoteNums = "voteNum";
    public static final String SurveyNums = "surveyNum";

    public GetModelMessageService() {
        super("GetHomeModleMessageService");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        LogUtil.v("GetHomeModleMessageService,onBind");
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.v("GetHomeModleMessageService,onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.v("GetHomeModleMessageService,onDestroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        UserModule userModule = UserAccountManage.getUserModule(this);
        // A missing user or an empty user id ends the request quietly, with no server call and no
        // broadcast.
        if (userModule == null || TextUtils.isEmpty(userModule.getUserId())) {
            return;
        }

        try {
            String packageName = CommonUtils.getPackageName(this);
            String packageCode = ApplicationConfig.getPackageCode(packageName);
            String modleMessages = GetWebData.getHomeModleNumberMessage(
                    this, userModule.getUserId(), packageCode);
            if (!TextUtils.isEmpty(modleMessages)) {
                // Any parse or network exception lands in the catch, so a malformed reply produces
                // no broadcast rather than stopping the worker thread.
                JSONObject object = new JSONObject(modleMessages.toString());
                // optString yields an empty string when resultCode is missing, which fails the
                // later equals check.
                String resultCode = object.optString("resultCode");
                // homePageInfo is read as text and parsed again, which works whether the server
                // nests it as an object or as a JSON string.
                String homePageInfo = object.optString("homePageInfo");
                if (!TextUtils.isEmpty(homePageInfo)) {
                    JSONObject homePageObject = new JSONObject(homePageInfo);
                    // optInt returns 0 for a missing or non-numeric field, and -1 is mapped to 0
                    // as well. For example, replyMeInfoNums -1 becomes 0 while 3 stays 3.
                    int replyMeInfoNums = homePageObject
                            .optInt("replyMeInfoNums");
                    if (replyMeInfoNums == -1) {
                        replyMeInfoNums = 0;
                    }
                    int lookTaskNums = homePageObject.optInt("lookTaskNums");
                    if (lookTaskNums == -1) {
                        lookTaskNums = 0;
                    }
                    int noReadPublishInfoStuatsNums = homePageObject
                            .optInt("noReadPublishInfoStuatsNum");
                    if (noReadPublishInfoStuatsNums == -1) {
                        noReadPublishInfoStuatsNums = 0;
                    }
                    int voteNum = homePageObject.optInt("voteNum");
                    if (voteNum == -1) {
                        voteNum = 0;
                    }
                    int surveyNum = homePageObject.optInt("surveyNum");
                    if (surveyNum == -1) {
                        surveyNum = 0;
                    }
                    // The bean is built before the result code is checked and is discarded when
                    // resultCode is not "0".
                    ModelNumberBean modelNumberBean = new ModelNumberBean(
                            replyMeInfoNums, lookTaskNums,
                            noReadPublishInfoStuatsNums, voteNum, surveyNum);
                    if (resultCode.equals("0")) {
                        Intent intent2 = new Intent(
                                GetModelMessageService.ModelAction);
                        Bundle bundle = new Bundle();
                        // The bean travels as a Serializable extra, so ModelNumberBean must stay
                        // Serializable for receivers to read it back.
                        bundle.putSerializable("ModelNumberBean",
                                modelNumberBean);
                        intent2.putExtras(bundle);
                        sendBroadcast(intent2);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.v("GetHomeModleMessageService   Start");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.v("GetHomeModleMessageService   onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Callback shape for handing the counters to a listener; this service does not invoke it.
     */
    public interface OnModleMessageListener {
        void OnModleNumFinish(ModelNumberBean modelNumberBean);
    }
}
