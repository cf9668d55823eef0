/*
 * Methods the page's JavaScript can call. login starts the fragment's login flow, and sendOrderMsg
 * logs the string it gets and passes it to praseWebJsonStr.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.cloud.classroom.pad.setting.fragments.WebViewFragment;
import com.cloud.classroom.pad.setting.fragments.WebViewFragment$MobileObjec;
import com.cloud.classroom.utils.LogUtil;

public class WebViewJsInterface  extends WebViewFragment$MobileObjec {
	final WebViewFragment fragment;
	public WebViewJsInterface(WebViewFragment outerFragment,WebViewFragment fragment) {
		super(outerFragment);
		this.fragment=fragment;
	}

	@Override
	@JavascriptInterface
	public void login() {
		//调用本地java方法
		LogUtil.v("login");
		WebViewFragment.startLogin(fragment);
	}
	@Override
	@JavascriptInterface
	public void sendOrderMsg(String orderId){
		LogUtil.v("sendOrderMsg");
		LogUtil.v(orderId);
		// The argument goes on unchanged, so its format is whatever praseWebJsonStr expects.
		fragment.praseWebJsonStr(orderId);
	}
}
