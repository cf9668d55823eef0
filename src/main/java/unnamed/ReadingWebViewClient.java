/*
 * Keeps link navigation inside the reading web view: every requested URL is loaded into the same
 * view, and returning true tells the WebView the load was handled.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.classroom.pad.ReadingWebViewActivity;

/*
 * ============================================================
 * 用于处理web内导航等使用
 */
public class ReadingWebViewClient extends WebViewClient {
    final ReadingWebViewActivity activity;

    public ReadingWebViewClient(ReadingWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
