/*
 * Drives WebViewActivity in two ways against the test server. The about-us test opens the page
 * from the settings screen, reads the URL the WebView last loaded, checks its appType query value
 * and fetches that URL over HTTP. The order test opens a product page, calls the registered JS
 * interface straight from Java, and follows the started PayOrderActivity until its failure toast
 * appears. After the back key it checks two things: the last broadcast the application sent, and
 * the last order row the server stored.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import classroom.ClassroomServer;
import unnamed.WebViewJsInterface2;

/**
 * About us (from the settings) is the page the server has, with the common parameters as its query.
 * A product page sends an order through its JS bridge: the pay screen creates the order, the payment stays behind Alipay's
 * check (no merchant key, nothing paid), and leaving it broadcasts ProductPayAction with the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	/**
	 * Application context used for signing in, building the intent and reading the broadcasts
	 * sent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aboutUsIsFound() throws Exception {
		TestServer.start();
		// The settings screen is built without anyone signed in.
		SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
		settings.findViewById(R.id.btn_setting_about).performClick();
		WebViewActivity page = (WebViewActivity) Launcher.next(settings);
		String url = shadowOf((WebView) page.findViewById(R.id.activity_webview_webview)).getLastLoadedUrl();
		// "HD" is the appType value expected among the common parameters added to the query.
		assertEquals("HD", Uri.parse(url).getQueryParameter("appType"));
		// A real HTTP request to the loaded URL; status 200 shows the server has the page.
		HttpURLConnection about = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, about.getResponseCode());
		about.disconnect();
	}

	@Test
	public void pageOrderIsCreatedButStaysUnpaid() {
		ClassroomServer server = TestServer.start();
		SignIn.as(app, "parent");
		// Lenient Gson parsing accepts the unquoted keys and single quotes; the link points at a
		// page on the test server.
		ProductResourceBean product = new Gson().fromJson("{productId:'703',productName:'英语静听 三年级上',linkUrl:'"
				+ server.url() + "res/p703.html?from=app'}", ProductResourceBean.class);
		Intent open = new Intent(app, WebViewActivity.class).putExtra("ProductResourceBean", product);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
		WebView web = (WebView) page.findViewById(R.id.activity_webview_webview);

		((WebViewJsInterface2) shadowOf(web).getJavascriptInterface("MobileObjec"))
				.sendOrderMsg("{goodsId:'P703',goodsName:'英语静听 三年级上',goodsPrice:6.0}");
		// Runs the main-thread work posted by the bridge call, so the start of the pay screen is
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent payIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), payIntent.getComponent().getClassName());
		// The pay screen is built from the recorded intent, so it gets the same order extras.
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, payIntent).setup().get();
		// Waits for the failure toast from the pay step before leaving the screen.
		TestServer.await(() -> "远程调用失败".equals(ShadowToast.getTextOfLatestToast()));
		// Only the key-down of the back key is dispatched; this is what must send the broadcast.
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The newest broadcast is the one sent when leaving the pay screen.
		Intent result = sent.get(sent.size() - 1);
		assertEquals("ProductPayAction", result.getAction());
		// The default of 0 makes a missing extra fail the check; 1 is the state the unpaid result
		// must carry.
		assertEquals(1, result.getIntExtra("ProductOrderState", 0));
		// The newest server order row must be for product 703 with status "0".
		JsonObject order = server.rows("orders").get(server.rows("orders").size() - 1);
		assertEquals("703", order.get("productId").getAsString());
		assertEquals("0", order.get("orderStatus").getAsString());
	}
}
