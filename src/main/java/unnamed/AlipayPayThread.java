/*
 * Runs an Alipay payment for one order string on a worker thread and posts the raw result string
 * to the paying activity's handler.
 */
package unnamed;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.cloud.classroom.pad.PayOrderActivity;

public class AlipayPayThread extends  Thread{
    private final String payInfo;
    final PayOrderActivity activity;

    public AlipayPayThread(PayOrderActivity activity, String  orderInfo){
        this.activity = activity;
        payInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // The SDK call returns its result string, and only then is the message posted.
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        PayOrderActivity.getHandler(activity).sendMessage(msg);
    }
}
