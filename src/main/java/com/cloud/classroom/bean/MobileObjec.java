package com.cloud.classroom.bean;

import android.webkit.JavascriptInterface;

/**
 * 网页中的 JavaScript 通过 "MobileObjec" 调用的对象; 页面用到的方法由子类实现
 */
public class MobileObjec {

	@JavascriptInterface
	public void login() {
	}

	@JavascriptInterface
	public void sendOrderMsg(String orderJson) {
	}
}
