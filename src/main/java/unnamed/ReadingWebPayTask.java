/*
 * Turns an order JSON string from the web page into a pay order bean, marks it for immediate
 * payment and opens the pay order screen with it in a bundle.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.ReadingWebViewActivity;
import com.cloud.classroom.utils.LogUtil;
import com.google.gson.Gson;

public class ReadingWebPayTask implements Runnable {
    final ReadingWebViewActivity activity;
    private final String orderJson;

    public ReadingWebPayTask(ReadingWebViewActivity activity, String webJsonStr) {
        this.activity = activity;
        orderJson = webJsonStr;
    }

    @Override
    public void run() {
        LogUtil.v(orderJson);

        // Gson fills the bean from matching JSON field names, and fields missing from the JSON
        // keep their defaults.
        ProductToPayOrderBean toPayOrderBean = new Gson().fromJson(orderJson, ProductToPayOrderBean.class);
        toPayOrderBean.setImmediatePayment(true);
        Bundle orderBundle = new Bundle();
        orderBundle.putSerializable("ProductToPayOrderBean", toPayOrderBean);

        ReadingWebViewActivity.launchActivity(activity, PayOrderActivity.class, orderBundle);
    }
}
