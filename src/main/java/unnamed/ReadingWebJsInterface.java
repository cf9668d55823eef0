/*
 * Exposes two methods to the page's JavaScript: login opens the login screen tagged with the
 * reading web activity's name, and sendOrderMsg logs the order JSON and passes it to the
 * activity's parser.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.pad.ReadingWebViewActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.LogUtil;

// 供网页中的 JavaScript 调用的对象
public class ReadingWebJsInterface extends MobileObjec {
    final ReadingWebViewActivity activity;

    public ReadingWebJsInterface(ReadingWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    @Override
    public void login() {
        LogUtil.v("login");
        UserAccountManage.startLoginActivity(activity, "ReadingWebViewActivity", true);
    }

    @JavascriptInterface
    @Override
    public void sendOrderMsg(String orderJson) {
        LogUtil.v("sendOrderMsg");
        LogUtil.v(orderJson);
        // The JSON string is passed through unparsed; calls arrive on the WebView's JavaScript
        // bridge thread, not the UI thread.
        activity.praseWebJsonStr(orderJson);
    }
}
