/*
 * Task that turns a JSON order description into a ProductToPayOrderBean, marks it for immediate
 * payment, and opens the pay-order screen with that bean in a Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.WebViewActivity;
import com.google.gson.Gson;

public class PayOrderRunnable2 implements Runnable {
    private final String json;
    final WebViewActivity activity;

    public PayOrderRunnable2(WebViewActivity activity, final String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        ProductToPayOrderBean productToPayOrderBean = new Gson().fromJson(json,
                ProductToPayOrderBean.class);
        productToPayOrderBean.setImmediatePayment(true);

        Bundle bundle = new Bundle();
        // The bean is stored under the key ProductToPayOrderBean, so the screen that reads it back
        // has to use the same key.
        bundle.putSerializable("ProductToPayOrderBean", productToPayOrderBean);
        WebViewActivity.openActivityFrom(activity, PayOrderActivity.class, bundle);
    }
}
