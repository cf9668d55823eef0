/*
 * Back button handler for the web view fragment. It calls the listener's onWebFragmentBackPressed;
 * with no listener set, the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.WebViewFragment;

public class WebViewBackClickListener implements View.OnClickListener {
	final WebViewFragment fragment;
	public WebViewBackClickListener(WebViewFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		if(WebViewFragment.getListener(fragment)!=null)
			WebViewFragment.getListener(fragment).onWebFragmentBackPressed();
	}
	
}
