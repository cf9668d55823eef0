/*
 * Shows a list of orders with product name, description, price, order code, creation time and
 * payment state. getView inflates or recycles a row through its ViewHolder tag and rewrites its
 * text from the OrderBean, showing the pay button only for unpaid orders. Each bind attaches an
 * OrderPayClickListener built from the adapter and that row's bean. The static getListener exposes
 * the callback set through setListener to code outside the class.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderPayClickListener;

/**
 * 订单数据列表适配器
 */
public class OrderListAdapter extends BaseAdapter {

	/** 用于布局填充 **/
	private LayoutInflater inflater;
	/** 数据列表 **/
	private List<OrderBean> dataList = new ArrayList<OrderBean>();
	/** 点击事件监听 **/
	private OrderListAdapter$OnOrderListItemClickListener listener;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public OrderListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 获取适配器的监听，供付款按钮点击回调使用
	 * 
	 * @param adapter
	 * @return
	 */
	public static OrderListAdapter$OnOrderListItemClickListener getListener(
			OrderListAdapter adapter) {
		// Returns null until setListener has been called.
		return adapter.listener;
	}

	/**
	 * 设置数据
	 * 
	 * @param dataList
	 */
	public void setDataList(List<OrderBean> dataList) {
		// Both null and empty lists are ignored, so an empty result leaves the previous orders on
		// screen; a non-empty list is kept by reference.
		if (dataList != null && dataList.size() != 0) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setListener(OrderListAdapter$OnOrderListItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public OrderBean getItem(int position) {
		// Unlike getItemId, this returns the bean itself; a position outside 0 to getCount()-1
		// throws from List.get.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final OrderBean bean = dataList.get(position);
		OrderListAdapter$ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_list,
					null);
			holder = new OrderListAdapter$ViewHolder(this);
			holder.orderNumber = (TextView) convertView
					.findViewById(R.id.order_number);
			holder.orderState = (TextView) convertView
					.findViewById(R.id.order_state);
			holder.orderTime = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.goodsName = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.goodsDes = (TextView) convertView
					.findViewById(R.id.goods_des);
			holder.goodsPrice = (TextView) convertView
					.findViewById(R.id.goods_price);
			holder.goodsImage = (ImageView) convertView
					.findViewById(R.id.goods_image);
			holder.toPayMoney = (Button) convertView
					.findViewById(R.id.to_pay_money);
			convertView.setTag(holder);
		} else {
			holder = (OrderListAdapter$ViewHolder) convertView.getTag();
		}
		holder.goodsDes.setText(CommonUtils.nullToString(
				bean.getProductDesc()));
		holder.goodsName.setText(CommonUtils.nullToString(
				bean.getProductName()));
		holder.goodsPrice.setText(CommonUtils.nullToString("价格:￥"
				+ bean.getOrderPrice()));
		holder.orderNumber.setText(CommonUtils.nullToString("订单编码："
				+ bean.getOrderCode()));

		// Status "yzf" in any letter case counts as paid; every other value counts as pending.
		// INVISIBLE, not GONE, keeps the button's space, so rows do not shift between paid and
		// pending orders.
		if (bean.getOrderStatus().equalsIgnoreCase("yzf")) {
			holder.orderState.setText("已支付");
			holder.toPayMoney.setVisibility(View.INVISIBLE);
		} else {
			holder.orderState.setText("待付款");
			holder.toPayMoney.setVisibility(View.VISIBLE);
		}

		holder.orderTime.setText(CommonUtils
				.nullToString(bean.getCreateTime()));
		holder.toPayMoney.setText("去付款");
		// A new listener is attached on every bind, so a recycled button acts on the current row's
		// bean, not on the bean it was first made for.
		holder.toPayMoney.setOnClickListener(new OrderPayClickListener(this, bean));

		return convertView;
	}
}
