/*
 * Callback that receives the OrderBean of an order to be paid.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.OrderBean;

/**
 * 监听
 */
public interface OrderListAdapter$OnOrderListItemClickListener {
	public void toPayMoney(OrderBean bean);
}
