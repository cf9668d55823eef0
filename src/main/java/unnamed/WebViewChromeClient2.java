/*
 * Mirrors page load progress onto the web view screen's progress bar, hiding the bar at 100 and
 * making it visible again for lower values.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cloud.classroom.pad.WebViewActivity;

public class WebViewChromeClient2 extends WebChromeClient {
    final WebViewActivity activity;

    public WebViewChromeClient2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            WebViewActivity.peekProgressBar(activity).setVisibility(View.GONE);
        } else {
            // Only a GONE bar is made visible again; an INVISIBLE one stays hidden, unlike the
            // isShown check in the reading variant.
            if (WebViewActivity.peekProgressBar(activity).getVisibility() == View.GONE) {
                WebViewActivity.peekProgressBar(activity).setVisibility(View.VISIBLE);
            }
        }
        WebViewActivity.peekProgressBar(activity).setProgress(progress);
    }

}
