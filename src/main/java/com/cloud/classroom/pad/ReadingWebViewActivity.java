/*
 * Loads a product's link URL in a WebView with JavaScript enabled, passing progress, page and
 * script handling to helper classes built around this activity. Orders posted from the page reach
 * praseWebJsonStr, which runs a pay task on the UI thread.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.application.BaseActivity;

import unnamed.ReadingWebChromeClient;
import unnamed.ReadingWebJsInterface;
import unnamed.ReadingWebPayTask;
import unnamed.ReadingWebViewClient;

/**
 * 网页阅读：页面中的登录和购买经由 MobileObjec 交给应用
 */
public class ReadingWebViewActivity extends BaseActivity {
	/**
	 * Reached from outside only through the static getProgressBar.
	 */
	private ProgressBar progressBar;
	private WebView webView;
	/**
	 * Created while the activity is constructed on the main thread, so tasks posted to it run
	 * there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reading_webview);
		ProductResourceBean productResource = (ProductResourceBean) getIntent().getExtras()
				.getSerializable("ProductResourceBean");
		initTitleBar();
		setTitle(productResource.getProductName());
		setTitleLeftWithArrowBack("返回");
		progressBar = (ProgressBar) findViewById(R.id.reading_webview_progressbar);
		webView = (WebView) findViewById(R.id.reading_webview_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ReadingWebChromeClient(this));
		webView.setWebViewClient(new ReadingWebViewClient(this));
		// The page script must use exactly the name "MobileObjec" to reach this object, and it can
		// do so only because JavaScript is enabled above.
		webView.addJavascriptInterface(new ReadingWebJsInterface(this), "MobileObjec");
		webView.loadUrl(productResource.getLinkUrl());
	}

	/**
	 * 页面发来的订单，转到支付页
	 */
	public void praseWebJsonStr(String orderJson) {
		// Posting moves the work to the UI thread whichever thread calls this, such as the
		// WebView's JavaScript bridge thread.
		handler.post(new ReadingWebPayTask(this, orderJson));
	}

	public static ProgressBar getProgressBar(ReadingWebViewActivity activity) {
		return activity.progressBar;
	}

	/**
	 * A static wrapper so outside code can reach openActivity through an activity reference.
	 */
	public static void launchActivity(ReadingWebViewActivity activity, Class<?> cls, Bundle bundle) {
		activity.openActivity(cls, bundle);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
