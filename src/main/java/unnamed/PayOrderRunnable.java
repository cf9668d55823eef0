/*
 * Turns an order JSON string from the web view into a ProductToPayOrderBean. It marks the bean for
 * immediate payment and opens PayOrderActivity with it in a Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.setting.fragments.WebViewFragment;
import com.google.gson.Gson;

public class PayOrderRunnable implements Runnable {
	
	 final WebViewFragment fragment;
	 private final String json;
	public PayOrderRunnable(WebViewFragment fragment, String json) {
		this.fragment=fragment;
		this.json=json;
	}
	
	@Override
	public void run() {
		Gson gson = new Gson(); 
		ProductToPayOrderBean productToPayOrder = gson.fromJson(json, ProductToPayOrderBean.class);
		// The flag is set on every bean parsed here, whatever the JSON held.
		productToPayOrder.setImmediatePayment(true);
		Bundle bundle = new Bundle();
		// The bean is stored as Serializable under the key ProductToPayOrderBean, so the receiver
		// must read that same key.
		bundle.putSerializable("ProductToPayOrderBean", productToPayOrder);
		WebViewFragment.openPage(fragment, PayOrderActivity.class, bundle);
	}

}
