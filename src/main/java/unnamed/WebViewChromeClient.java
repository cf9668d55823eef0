/*
 * Keeps the web view fragment's progress bar in step with page loading. The bar is hidden at 100,
 * shown at any other value, and always set to the latest progress.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cloud.classroom.pad.setting.fragments.WebViewFragment;

public class WebViewChromeClient extends WebChromeClient {
	final WebViewFragment fragment;
	public WebViewChromeClient(WebViewFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			WebViewFragment.getProgressBar(fragment).setVisibility(View.GONE);
		} else {
			// isShown is false when the bar or any ancestor is not visible, so VISIBLE is set
			// again only in that case.
			if (WebViewFragment.getProgressBar(fragment).isShown() == false) {
				WebViewFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
			}
		}
		// The value is set even at 100, after the bar has been hidden.
		WebViewFragment.getProgressBar(fragment).setProgress(newProgress);
	}
}
