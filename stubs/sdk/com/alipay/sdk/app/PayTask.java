// Stand-in for Alipay's pay task (a payment service, not rebuilt): it never pays; every order answers status 4000 (payment failed), so it stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return "resultStatus={4000};memo={本机没有支付宝服务,订单未付款};result={}";
	}
}
