/*
 * Logs each page start, page finish and resource request of the activity's WebView, and makes taps
 * on ordinary links load inside that same view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.classroom.pad.WebViewActivity;
import com.cloud.classroom.utils.LogUtil;

public class ActivityWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    public ActivityWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.v("onPageFinished:" + url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.v("onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The base class returns no custom response, so the WebView fetches every resource
        // normally and logging is the only addition here.
        LogUtil.v("shouldInterceptRequest:" + url);
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.v("shouldOverrideUrlLoading:" + url);
        final WebViewActivity activity = this.activity;
        // The hit test of the activity's own WebView shows whether the navigation came from a tap
        // on a link; such URLs are loaded here and reported as handled with true, while every
        // other case returns false so the WebView loads the URL by its default rules.
        if (WebViewActivity.peekWebView(activity).getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            // 超链接在当前WebView中打开
            view.loadUrl(url);
            return true;
        }
        return false;
    }

}
