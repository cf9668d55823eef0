/*
 * Describes one order of the current user, with every value, including the price and the creation
 * time, kept as the string received. There are no setters, so the empty-string defaults stay
 * unless the fields are written directly, for example by reflection-based parsing.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 我的订单; orderStatus "yzf" 为已支付
 */
public class OrderBean implements Serializable {
	private static final long serialVersionUID = 729128746059593527L;
	private String orderCode = "";
	private String orderPrice = "";
	private String orderStatus = "";
	private String createTime = "";
	private String productId = "";
	private String productName = "";
	private String productDesc = "";
	private String productType = "";

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductType() {
		return productType;
	}
}
