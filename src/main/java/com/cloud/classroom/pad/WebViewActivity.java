/*
 * Opens the link of a product resource or banner passed in the intent in a WebView, adding client
 * and user parameters to the address on every load. onCreate reads the extras, sets up the title
 * bar and WebView, then loads the page. The same page is loaded again when the user info changes,
 * when the account switches, or when a "ProductPayAction" broadcast reports status 2 for the
 * product shown. Page scripts reach the activity through the "MobileObjec" interface, and
 * praseWebJsonStr hands their strings to the main thread. The requested orientation is applied
 * once on the first resume, and releaseResources tears the WebView down.
 */
package com.cloud.classroom.pad;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cloud.classroom.bean.HomePageDataBean$BannerBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;

import unnamed.ActivityWebViewClient;
import unnamed.PayOrderRunnable2;
import unnamed.WebViewChromeClient2;
import unnamed.WebViewCloseClickListener;
import unnamed.WebViewJsInterface2;

/**
 * 一个简单的浏览器webview页面，用于加载链接地址
* @ClassName: WebViewActivity
 */
public class WebViewActivity extends BaseActivity implements OnUserInfoListener {
	// 整个界面容器
	private FrameLayout container;

	private ProgressBar progressBar;

	// 应该加载的地址
	private String pageUrl = "";

	private WebView webView;

	/**
	 * Created with the activity on the main thread, so runnables posted by praseWebJsonStr run
	 * there.
	 */
	private Handler handler = new Handler();

	private ProductResourceBean productResource;

	// 只加载一次
	private boolean firstResume = false;

	private HomePageDataBean$BannerBean banner;

	/**
	 * Actions registered with the base receiver in onCreate; onReceiver acts only on this one.
	 */
	protected String[] broadcastReceiverActions = { "ProductPayAction" };
	
    /**
     * These static accessors give the outside client, listener and runnable classes access to
     * private views and to openActivity.
     */
    public static ProgressBar peekProgressBar(WebViewActivity activity) {
		return activity.progressBar;
	}

	public static WebView peekWebView(WebViewActivity activity) {
		return activity.webView;
	}

	public static void openActivityFrom(WebViewActivity activity, Class c, Bundle bundle) {
		activity.openActivity(c, bundle);
	}
	
	/**
	 * Appends each pair as key=value, using "?" if the address has none yet and "&" after that:
	 * for a link with no "?" and only the five fixed pairs, the first pair gets "?" and the other
	 * four get "&". HashMap gives no set order, and values are appended as they are.
	 */
	private String appendCommonParams(String urlString) {
		HashMap<String, String> dataMap = new HashMap<String, String>();

		dataMap.put("clientVersion", CommonUtils.getPackageVersion(this));

		dataMap.put("clientPackage", CommonUtils.getPackageName(this));

		dataMap.put("systemVersion", CommonUtils.getAndroidVersion());

		dataMap.put("appType", "HD");

		dataMap.put("version", "1.0");

		String userId = ClassRoomApplication.getInstance().getUserModule()
				.getUserId();

		// userId and operatorId both carry the same id, and both are left out when the id is null
		// or empty.
		if (!TextUtils.isEmpty(userId)) {

			dataMap.put("userId", userId);

			dataMap.put("operatorId", userId);

		}

		for (HashMap.Entry<String, String> entry : dataMap.entrySet()) {

			urlString += ((urlString.contains("?") ? "&" : "?") + entry.getKey() + "=" + entry.getValue());

		}

		return urlString;

	}

	/**
	 * 初始化WebView
	 * 
	 * @return void
	 */
	@SuppressLint("NewApi")
	private void initWebView() {

		container = (FrameLayout) findViewById(R.id.activity_webview);
		progressBar = (ProgressBar) findViewById(R.id.activity_webview_progressbar);
		webView = (WebView) findViewById(R.id.activity_webview_webview);

		WebSettings webSettings = webView.getSettings();

		// JavaScript must be on for the page to call the "MobileObjec" object added below.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 允许js自动打开window
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.setWebChromeClient(new WebViewChromeClient2(this));

		webView.addJavascriptInterface(new WebViewJsInterface2(this),
				"MobileObjec");

		webView.setWebViewClient(new ActivityWebViewClient(this));

	}

	/**
	 * 读取解析参数
	 * 
	 * @return void
	 */
	private void readIntentData() {

		Bundle mBundle = getIntent().getExtras();

		// Both extras may be read, but the product takes priority when the link and title are
		// chosen.
		if (mBundle != null && mBundle.containsKey("ProductResourceBean")) {

			productResource = (ProductResourceBean) mBundle
					.getSerializable("ProductResourceBean");
			
		}
		
		if (mBundle != null && mBundle.containsKey("BannerBean")) {

			banner = (HomePageDataBean$BannerBean) mBundle.getSerializable("BannerBean");
			
		}

		if (productResource != null) {

			pageUrl = productResource.getLinkUrl();

			setTitle(productResource.getProductName());

		} else if(banner!=null){
			
			pageUrl = banner.getLinkUrl();

			setTitle(banner.getProductName());
			
		}else {

			// Without either bean pageUrl stays empty; finish does not return early, so onCreate
			// still goes on and loads the common parameters alone.
			finish();

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview);

		// Set here so that only the first onResume applies the requested orientation.
		firstResume = true;

		registBaseReceiver(broadcastReceiverActions, false, false);

		setOnGetUserInfoListener(this);

		readIntentData();
		initTitleBar();

		setTitleLeftText("关闭");
		setTitleLeftClick(new WebViewCloseClickListener(WebViewActivity.this));
		
		// The WebView setup must follow setContentView, because it looks its views up in that
		// layout.
		initWebView();

		String url = appendCommonParams(pageUrl);
		
		webView.loadUrl(url);

	}
	
	
	@Override
	public void onChangeUserInfo() {

		String url = appendCommonParams(pageUrl);
		
		webView.loadUrl(url);
		
	}


	@Override
	public void onReceiver(Intent intent) {

		String action = intent.getAction();

		Bundle mBundle = intent.getExtras();

		// Reloads only for a paid order (status 2) whose goods id matches the open product, so
		// pages opened from a banner never react.
		if (action.equals("ProductPayAction") && mBundle != null
				&& mBundle.containsKey("ProductOrderState")) {

			ProductToPayOrderBean toPayOrder = (ProductToPayOrderBean) mBundle
					.getSerializable("ProductToPayOrderBean");

			int status = mBundle.getInt("ProductOrderState");

			// 只有从资源打开的页面才与支付结果对应
			if(productResource != null && toPayOrder.getGoodsId().equals(productResource.getProductId())&&status==2){
				
				String url = appendCommonParams(pageUrl);
				
				webView.loadUrl(url);

			}

		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		if (firstResume) {

			firstResume = false;

			if (productResource != null) {

				// Orientation "1" requests landscape and "2" portrait; any other value keeps the
				// default.
				if (productResource.getOrientation().equals("1")) {

					// 物理横屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				} else if (productResource.getOrientation().equals("2")) {

					// 物理竖屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				}

			}

		}

	}

	@Override
	protected void onStop() {

		webView.reload();

		super.onStop();
		
	}
	
	@Override
	public void releaseResources() {

		// The WebView is cleared and taken out of its container before destroy, and must not be
		// used after that call.
		webView.clearCache(true);

		webView.clearHistory();

		container.removeView(webView);

		// 销毁WebView
		webView.destroy();

	}

	/**
	 * 把传入的js字符串投递到主线程中处理
	 * 
	 * @param js
	 */
	public void praseWebJsonStr(String js) {
		// Strings arriving on another thread, such as from a JavaScript interface call, are
		// wrapped in PayOrderRunnable2 and posted to the main-thread handler.
		handler.post(new PayOrderRunnable2(this, js));
	}

	@Override
	public void onSwitchAccount() {

		String url = appendCommonParams(pageUrl);
		
		webView.loadUrl(url);

	}
}
