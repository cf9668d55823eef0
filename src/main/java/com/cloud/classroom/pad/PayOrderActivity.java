/*
 * Pays for one product. It reads a ProductToPayOrderBean, creates a server order first when the
 * bean has no trade number, then builds and RSA-signs an order string and starts AlipayPayThread.
 * The payment result returns to handleMessage through the Handler this activity owns.
 * mProductOrderState moves from NoOrder to GeneratedOrder to PayMent, and returnPayResult
 * broadcasts that state and the bean to the caller before finishing.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alipay.android.msp.Keys;
import com.alipay.android.msp.Result;
import com.alipay.android.msp.Rsa;
import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GoodsOrderEntry;
import com.cloud.classroom.entry.GoodsOrderEntry.GoodsOrderControlListener;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.net.URLEncoder;
import java.util.List;

import unnamed.AlipayPayThread;

public class PayOrderActivity extends BaseActivity implements Handler.Callback,
		GoodsOrderEntry.GoodsOrderControlListener {

	/**
	 * Extra key under which callers pass the bean and under which it is returned.
	 */
	public static final String ProductToPayOrderBean = "ProductToPayOrderBean";
	public static final String OrderState = "ProductOrderState";
	public static final String ProductPayAction = "ProductPayAction";
	public static final String ProductPayState = "ProductPayStateAction";

	private ProductToPayOrderBean payBean;

	private UserModule userModule;

	private GoodsOrderEntry goodsOrderEntry;

	/**
	 * The Handler is created on the activity's thread with this activity as its callback, so
	 * messages posted from the pay thread are handled on that thread.
	 */
	private Handler handler = new Handler(this);

	public static Handler getHandler(PayOrderActivity activity) {

		return activity.handler;
	}

	private void createOrderOrPay() {
		// An empty trade number means no order exists yet, so one is created first and payment
		// starts from onGoodsOrderControlFinish.
		if (payBean.getOutTradeNo().equals("")) {
			mProductOrderState = PayOrderActivity$ProductOrderState.NoOrder;
			createOrderInfo(userModule.getUserId(), payBean.getGoodsId());
		} else {
			mProductOrderState = PayOrderActivity$ProductOrderState.GeneratedOrder;
			startAlipayPay();
		}
	}

	private void readBundleExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(ProductToPayOrderBean)) {
				payBean = (ProductToPayOrderBean) bundle
						.getSerializable(ProductToPayOrderBean);
			}
		}
	}

	/**
	 * 开始商品支付
	 */
	private void startAlipayPay() {
		try {
			String orderInfo = buildOrderInfo();
			// The whole order string is signed, and the signature is then URL-encoded in UTF-8.
			String sign = Rsa.sign(orderInfo, Keys.PRIVATE);
			sign = URLEncoder.encode(sign, "UTF-8");
			// 仅需对sign 做URL编码
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
					+ getSignTypeParam();
			// start the pay.
			LogUtil.v("Order", "start pay");
			LogUtil.v("Order", "info = " + payInfo);
			// Payment runs off the UI thread, and its outcome arrives later in handleMessage.
			final Thread payThread = new AlipayPayThread(PayOrderActivity.this,
					payInfo);
			payThread.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(PayOrderActivity.this, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 构造订单信息
	 *
	 * @return 该订单的信息
	 */
	private String buildOrderInfo() {
		// Builds key="value" pairs joined by &. The bean fields are inserted unescaped, and only
		// notify_url is encoded.
		StringBuilder sb = new StringBuilder();
		// 合作者身份ID
		sb.append("partner=\"");
		sb.append(Keys.DEFAULT_PARTNER);
		// 商户订单号
		sb.append("\"&out_trade_no=\"");
		sb.append(payBean.getOutTradeNo());
		// 商品名称
		sb.append("\"&subject=\"");
		sb.append(payBean.getGoodsName());
		// 商品描述
		sb.append("\"&body=\"");
		sb.append(payBean.getGoodsDes());
		// 商品金额
		sb.append("\"&total_fee=\"");
		sb.append(payBean.getGoodsPrice());
		// 服务器异步通知地址
		sb.append("\"&notify_url=\"");
		sb.append(URLEncoder.encode("http://api.classroom-service.example/inif/trade/tradeHandler"));
		// 接口名称
		sb.append("\"&service=\"mobile.securitypay.pay");
		// 参数编码
		sb.append("\"&_input_charset=\"utf-8");
		sb.append("\"&payment_type=\"1");
		// 卖家账号
		sb.append("\"&seller_id=\"");
		sb.append("seller@shop.example");
		sb.append("\"");
		return new String(sb);
	}

	/**
	 * 获取签名方式参数
	 *
	 */
	private String getSignTypeParam() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Reset by createOrderOrPay, then advanced by the order and payment callbacks.
	 */
	public int mProductOrderState = PayOrderActivity$ProductOrderState.NoOrder;

	private void returnPayResult() {
		// The literal is the same value as the ProductPayAction constant. Receivers read the state
		// under OrderState and the bean under ProductToPayOrderBean.
		Intent data = new Intent("ProductPayAction");
		Bundle bundle = new Bundle();
		bundle.putInt(OrderState, mProductOrderState);
		bundle.putSerializable(ProductToPayOrderBean, payBean);
		data.putExtras(bundle);
		sendBroadcast(data);
		this.finish();
	}

	public void createOrderInfo(String userId, String goodsId) {
		if (goodsOrderEntry == null) {
			goodsOrderEntry = new GoodsOrderEntry(this, this);
		}
		this.showProgressDialog(this, "正在创建订单,请稍后...");
		goodsOrderEntry.createOrderInfo(userId, goodsId);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is read as a String for every message before the switch checks what.
		Result result = new Result((String) msg.obj);
		switch (msg.what) {

		case 1:
			// Only "9000" marks the order paid and broadcasts the result. "6001" and every other
			// status show the memo, or a default text when it is empty, and finish without a
			// broadcast.
			if (result.getResultStatus().equals("9000")) {

				mProductOrderState = PayOrderActivity$ProductOrderState.PayMent;
				returnPayResult();
			} else {
				if (result.getResultStatus().equals("6001")) {
					String msgReason = result.getMemo();
					msgReason = TextUtils.isEmpty(msgReason) ? "您取消付款操作"
							: msgReason;
					CommonUtils.showShortToast(this, msgReason);
					this.finish();
				} else {
					String msgReason = result.getMemo();
					msgReason = TextUtils.isEmpty(msgReason) ? "付款失败" : msgReason;
					CommonUtils.showShortToast(this, msgReason);
					this.finish();
				}

			}

			break;
		default:
			this.finish();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pay);
		userModule = this.getUserModule();
		readBundleExtras();
		createOrderOrPay();
	}

	@Override
	public void onGoodsOrderControlFinish(String state, String msg,
			String orderNumber, int requestType, List<OrderBean> orders) {
		this.dismissProgressDialog();
		// 1: 创建订单
		if (requestType == 1) {
			if (state.equals("0")) {
				orderNumber = CommonUtils.nullToString(orderNumber);
				if (!orderNumber.equals("")) {
					payBean.setOutTradeNo(orderNumber);
					mProductOrderState = PayOrderActivity$ProductOrderState.GeneratedOrder;
					// When the bean asks for immediate payment, payment starts now. Otherwise the
					// caller gets GeneratedOrder and the screen closes.
					if (payBean.isImmediatePayment()) {
						startAlipayPay();
					} else {
						returnPayResult();
						CommonUtils.showShortToast(this, "订单生成成功,请尽快付款");
					}
				} else {
					// When the server reports success without an order number, the activity
					// finishes without a broadcast.
					CommonUtils.showShortToast(this, "订单生成成功,订单号未返回");
					this.finish();
				}

			} else {
				CommonUtils.showShortToast(this, msg);
				this.finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports the current state and consumes the key, so the caller is told even when
			// payment was not completed.
			returnPayResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}
}
