/*
 * Shows a web page in a WebView with a title taken from the fragment arguments. onCreate reads the
 * url and title, and onCreateView builds the view, configures the WebView and loads the url after
 * GetWebData adds the current user id. fragmentVisiable compares the stored user id with the
 * current one and reloads through switchAccount when they differ. praseWebJsonStr posts JSON to a
 * PayOrderRunnable on a Handler. Static helpers expose the progress bar and host listener and
 * forward to the login and open-activity methods of BaseFragment.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;

import unnamed.WebViewBackClickListener;
import unnamed.WebViewJsInterface;
import unnamed.WebViewUrlClient;
import unnamed.WebViewChromeClient;
import unnamed.PayOrderRunnable;

public class WebViewFragment extends BaseFragment {

	private String url;
	/**
	 * Starts as "" and is set in onCreateView, so fragmentVisiable reloads only when the account
	 * really changes after that.
	 */
	private String userId = "";
	private String title = "";
	private WebView webView;
	private ProgressBar progressBar;
	public Context mContext;
	private WebViewFragment$OnWebViewFragmentListener listener;
	/**
	 * A Handler built without arguments uses the Looper of the thread that constructs the
	 * fragment, and posted runnables run there.
	 */
	private Handler handler = new Handler();

	@SuppressLint("JavascriptInterface")
	private void loadWebPage() {
		WebSettings websetting = webView.getSettings();
		websetting.setJavaScriptEnabled(true);
		websetting.setSupportZoom(true);
		websetting.setLoadWithOverviewMode(true);
		websetting.setUseWideViewPort(true);
		websetting.setBuiltInZoomControls(true);
		websetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		// "MobileObjec" is the global name page scripts use to reach this object, so renaming it
		// breaks those calls. It is registered before loadUrl, so the first page can already use
		// it.
		webView.addJavascriptInterface(new WebViewJsInterface(this, this),
				"MobileObjec");
		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		// The field is replaced by the rewritten url, and switchAccount later passes that
		// rewritten value to GetWebData again.
		url = GetWebData.getUrlWitchUserId(getActivity(), url);
		webView.loadUrl(url);
	}

	public void praseWebJsonStr(String json) {
		// WebView calls @JavascriptInterface methods on its own background thread, so when this is
		// reached from such a call, posting moves PayOrderRunnable onto the handler's thread.
		handler.post(new PayOrderRunnable(this, json));
	}

	public static WebViewFragment newInstance(String title, String url) {
		WebViewFragment fragment = new WebViewFragment();
		Bundle args = new Bundle();
		// The keys "url" and "title" must match the ones read in onCreate.
		args.putString("url", url);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	public WebViewFragment() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
		UserModule userModule = getUserModule();
		// For example, a stored "a" and a current "b" set userId to "b" and reload the page, while
		// equal ids do nothing. This needs webView from onCreateView.
		if (!userModule.getUserId().equals(userId)) {
			userId = userModule.getUserId();
			switchAccount();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (WebViewFragment$OnWebViewFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnWebViewFragmentListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments, url stays null and title stays "". A missing key gives null from
		// getString.
		if (bundle != null) {
			url = bundle.getString("url");
			title = bundle.getString("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.fragment_webview, container, false);
		// The id is captured before the first load, so the first fragmentVisiable does not reload
		// the same page again.
		userId = getUserModule().getUserId();
		webView = (WebView) view.findViewById(R.id.webview);
		// Colour 0 is fully transparent, so the fragment's own layout shows behind the page.
		webView.setBackgroundColor(0);
		progressBar = (ProgressBar) view.findViewById(R.id.myProgressBar);
		// Runs after webView is found, because loadWebPage configures it and calls loadUrl
		// immediately.
		loadWebPage();

		initTitleBar(view);
		setTitleBackgroundColor("#00000000");
		setTitleLeftText("返回");
		setTitle(title);
		setTitleLeftClick(new WebViewBackClickListener(this));
		return view;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	/**
	 * Reloads the current url after GetWebData applies the current user id. It needs a created
	 * webView.
	 */
	public void switchAccount() {
		url = GetWebData.getUrlWitchUserId(getActivity(), url);
		webView.loadUrl(url);
	}

	public static ProgressBar getProgressBar(WebViewFragment fragment) {
		return fragment.progressBar;
	}

	public static WebViewFragment$OnWebViewFragmentListener getListener(WebViewFragment fragment) {
		return fragment.listener;
	}

	/**
	 * Static bridges that call the BaseFragment methods for starting login and opening an activity
	 * on a given fragment.
	 */
	public static void startLogin(WebViewFragment fragment) {
		fragment.startLoginActivity();
	}

	public static void openPage(WebViewFragment fragment, Class<?> cls, Bundle bundle) {
		fragment.openActivity(cls, bundle);
	}
}
