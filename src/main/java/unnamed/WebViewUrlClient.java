/*
 * Keeps link navigation inside the same WebView. Each URL is loaded in place, and returning true
 * tells the WebView the load has been handled.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.classroom.pad.setting.fragments.WebViewFragment;

public class WebViewUrlClient  extends WebViewClient {
	final WebViewFragment fragment;
	public WebViewUrlClient(WebViewFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
}
