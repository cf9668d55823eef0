/*
 * Holds an order created for buying a product: order number, goods name, id, price and
 * description, an immediate-payment flag, and success and failure markers, all read and written
 * through plain getters and setters. Gson reads the order number from the JSON key "orderCode"
 * into outTradeNo, while the other fields use their own names.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 主要保存生成的订单信息
 */
public class ProductToPayOrderBean implements Serializable {

	private static final long serialVersionUID = 6680576345628009347L;
	@SerializedName("orderCode")
	private String outTradeNo = "";

	private String goodsName = "";

	private String goodsId = "";

	/**
	 * goodsPrice is a double starting at 0, so a missing price reads as 0.
	 */
	private double goodsPrice = 0;

	private String goodsDes = "";

	private boolean immediatePayment = false;

	/**
	 * paySuccess and payFail are strings defaulting to "", not booleans; immediatePayment is the
	 * only boolean flag in this bean.
	 */
	private String paySuccess = "";

	/** 支付失败标记 **/
	private String payFail = "";
	

	public String getGoodsDes() {
		return goodsDes;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getPayFail() {
		return payFail;
	}

	public String getPaySuccess() {
		return paySuccess;
	}

	public boolean isImmediatePayment() {
		return immediatePayment;
	}

	public void setGoodsDes(String goodsDes) {
		this.goodsDes = goodsDes;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setImmediatePayment(boolean immediatePayment) {
		this.immediatePayment = immediatePayment;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setPayFail(String payFail) {
		this.payFail = payFail;
	}

	public void setPaySuccess(String paySuccess) {
		this.paySuccess = paySuccess;
	}

}
