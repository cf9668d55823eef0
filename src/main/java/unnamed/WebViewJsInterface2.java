/*
 * Exposes login and order methods to the page's JavaScript for the general web view screen; order
 * JSON goes to the activity's parser without being logged.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.LogUtil;

// 供网页中的 JavaScript 调用的对象
public class WebViewJsInterface2 extends MobileObjec {
    final WebViewActivity activity;

    public WebViewJsInterface2(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    @Override
    public void login() {
        LogUtil.v("login");
        // The caller tag passed is the string "ReadingWebViewActivity", the same one the reading
        // web interface uses.
        UserAccountManage.startLoginActivity(activity, "ReadingWebViewActivity", true);
    }

    @JavascriptInterface
    @Override
    public void sendOrderMsg(String orderJson) {
        activity.praseWebJsonStr(orderJson);
    }
}
