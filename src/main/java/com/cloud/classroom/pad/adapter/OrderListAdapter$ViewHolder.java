/*
 * Caches the views of one order row so OrderListAdapter.getView looks them up once per inflated
 * row; the adapter fills the fields and stores this holder as the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存控件
 */
public class OrderListAdapter$ViewHolder {

	/** 产品图片 **/
	public ImageView goodsImage;
	/** 订单编号 **/
	public TextView orderNumber;
	/** 订单状态 **/
	public TextView orderState;
	/** 订单时间 **/
	public TextView orderTime;
	/** 购买产品名称 **/
	public TextView goodsName;
	/** 产品描述 **/
	public TextView goodsDes;
	/** 价格 **/
	public TextView goodsPrice;
	/** 去付款 **/
	public Button toPayMoney;
	/** 所属适配器 **/
	final OrderListAdapter adapter;

	public OrderListAdapter$ViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
