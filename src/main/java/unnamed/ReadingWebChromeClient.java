/*
 * Mirrors a web page's load progress onto the reading web screen's progress bar, hiding the bar at
 * 100 and showing it again for any lower value.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cloud.classroom.pad.ReadingWebViewActivity;

public class ReadingWebChromeClient extends WebChromeClient {
    final ReadingWebViewActivity activity;

    public ReadingWebChromeClient(ReadingWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            ReadingWebViewActivity.getProgressBar(activity).setVisibility(View.GONE);
        } else {
            // The bar is made visible only if it is not already shown; the progress value is set
            // in every case, including 100.
            if (!ReadingWebViewActivity.getProgressBar(activity).isShown()) {
                ReadingWebViewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
            }
        }
        ReadingWebViewActivity.getProgressBar(activity).setProgress(progress);
    }
}
