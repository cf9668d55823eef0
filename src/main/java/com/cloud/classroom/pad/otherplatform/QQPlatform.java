/*
 * Drives QQ login and sharing through the Tencent SDK and turns each SDK outcome into a
 * PlatformCallBack call. login and the two share methods each create a Tencent instance for the
 * stored app id and pass it a BaseUiListener flagged for login or share. The hosting activity must
 * forward its results to onActivityResult so the SDK can finish the flow. On a login completion,
 * doComplete reads the token fields, stores them on the Tencent instance and reports success.
 * Cancels, errors, null responses and share completions all go through onPlatformLoginFaile with a
 * message.
 */
package com.cloud.classroom.pad.otherplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.pad.otherplatform.OtherPlatform.PlatformCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

public class QQPlatform {
    /**
     * Share targets accepted by onShareApplication; QQ is also the platform code passed to every
     * callback.
     */
    public static final int Qzone = 1;
    public static final int QQ = 2;
    PlatformCallBack callBack;
    private Tencent tencent;
    private String appId = "";
    private Activity activity;
    private final String appName = "示例应用";
    private final String shareContent = "我正在使用示例应用,感觉挺不错的,大家一起来用吧! "
            + "我正在使用示例应用,感觉挺不错的,大家一起来用吧!";
    private final String shareUrl = "http://www.sample-app.example/share.html";

    /**
     * platformType is accepted but not stored; every callback from this class reports the QQ
     * constant.
     */
    public QQPlatform(Activity activity, int platformType, String appId,
            PlatformCallBack callBack) {
        this.appId = appId;
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * Each login creates a fresh Tencent instance, so onActivityResult works on whichever instance
     * the latest login or share created.
     */
    public void login() {
        if (!NetWorkHelper.isNetworkAvailable(activity)) {
            if (callBack != null) {
                callBack.onPlatformLoginFaile(QQ, "没有网络，请检查您的网络设置");
            }
            return;
        }
        tencent = Tencent.createInstance(appId,
                activity.getApplicationContext());
        tencent.login(activity, "get_user_info", new BaseUiListener(this, true));
    }

    /**
     * Login data is parsed only for the SDK login request and result codes. Every result is then
     * also handed to the SDK's own handler.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tencent SDK login request and result codes
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                tencent.handleLoginData(data, new BaseUiListener(this, true));
            }
        }
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Types other than Qzone or QQ are ignored and fire no callback.
     */
    public void onShareApplication(int shareType) {
        switch (shareType) {
        case Qzone:
            onShareApplicationToQzone();
            break;
        case QQ:
            onShareApplicationToQQ();
            break;
        }
    }

    public void onShareApplicationToQzone() {
        tencent = Tencent.createInstance(appId,
                activity.getApplicationContext());
        final Bundle params = new Bundle();
        // Qzone takes its images as a one-entry list under imageUrl; the QQ variant below also
        // sets appName.
        params.putInt("req_type", 1);
        params.putString("title", appName);
        params.putString("summary", shareContent);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls
                .add("http://focus.china.com.cn/data/attachment/portal/201506/04/124320ezvjd2nn0jnn2191.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("targetUrl", shareUrl);

        tencent.shareToQzone(activity, params, new BaseUiListener(this, false));
    }

    public void onShareApplicationToQQ() {
        tencent = Tencent.createInstance(appId,
                activity.getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", appName);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);
        params.putString("appName", appName);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls
                .add("http://focus.china.com.cn/data/attachment/portal/201506/04/124320ezvjd2nn0jnn2191.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQQ(activity, params, new BaseUiListener(this, false));
    }

    /**
     * Expects the login response as a JSONObject with access_token, expires_in and openid. An
     * empty object ends in the failure callback directly. A non-JSONObject response or a missing
     * key throws, and the catch reports the same failure. If any of the three values is an empty
     * string, neither callback is called.
     */
    protected void doComplete(Object uiObject) {
        try {
            JSONObject jsonObject = (JSONObject) uiObject;
            if (jsonObject != null && jsonObject.length() == 0) {
                if (callBack != null) {
                    callBack.onPlatformLoginFaile(QQ, "返回为空,登录失败");
                }
                return;
            }
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(access_token)
                    && !TextUtils.isEmpty(expires_in)
                    && !TextUtils.isEmpty(openId)) {
                // Setting the token and open id on this Tencent instance gives later calls through
                // it the logged-in session.
                tencent.setAccessToken(access_token, expires_in);
                tencent.setOpenId(openId);

                if (callBack != null) {
                    callBack.onPlatformLoginScuess(QQ, access_token, openId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onPlatformLoginFaile(QQ, "返回为空,登录失败");
            }
        }

    }

    /**
     * Static nested listener that keeps an explicit reference to its QQPlatform; isLogin picks the
     * login or share wording for each outcome.
     */
    public static class BaseUiListener implements IUiListener {
        private boolean isLogin = false;
        final QQPlatform platform;

        public BaseUiListener(QQPlatform platform,boolean isLogin) {
            this.platform = platform;
            this.isLogin = isLogin;
        }

        @Override
        public void onCancel() {
            if(platform.callBack!=null){
                if(isLogin){
                    platform.callBack.onPlatformLoginFaile(QQPlatform.QQ,"取消授权登录");
                }else{
                    platform.callBack.onPlatformLoginFaile(QQPlatform.QQ,"取消分享");
                }
            }
        }

        @Override
        public void onComplete(Object response) {
            if (response == null) {
                if (platform.callBack != null) {
                    if (isLogin) {
                        platform.callBack.onPlatformLoginFaile(QQPlatform.QQ, "返回为空,登录失败");
                    } else {
                        platform.callBack.onPlatformLoginFaile(QQPlatform.QQ, "取消失败");
                    }
                }
                return;
            }else{
                if (isLogin) {
                    platform.doComplete(response);
                }else if (platform.callBack != null) {
                    platform.callBack.onPlatformLoginFaile(QQPlatform.QQ, "分享成功");
                }
            }
        }

        @Override
        public void onError(UiError e) {
            if(platform.callBack!=null){
                platform.callBack.onPlatformLoginFaile(QQPlatform.QQ,"onError: " + e.errorDetail);
            }

        }
    }

}
