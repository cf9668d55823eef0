/*
 * Keeps a WebViewFragment and marks two methods @JavascriptInterface, so page scripts can call
 * them once the object is registered on a WebView.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.webkit.JavascriptInterface;

public class WebViewFragment$MobileObjec {

  final WebViewFragment webFragment;

  public WebViewFragment$MobileObjec(WebViewFragment webFragment) {
    this.webFragment = webFragment;
  }

  @JavascriptInterface
  public void sendOrderMsg(String result) { }

  @JavascriptInterface
  public void login() {}

}
