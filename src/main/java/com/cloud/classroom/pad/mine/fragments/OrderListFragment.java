/*
 * Lists the user's orders page by page. Each query sends the user id, a cursor taken from the last
 * loaded order and a page size of 20, and onGoodsOrderControlFinish appends the page to orderList
 * and hands the whole list to the adapter. Result code "-2" is handled as "no orders" when the
 * list is empty, or "no more orders" when it is not. The pay-result broadcast clears the list and
 * queries again from the start. Pull, error-layout, pay and item clicks go through listener
 * objects built with this fragment, which reach its private list, adapter and methods through the
 * static methods.
 */
package com.cloud.classroom.pad.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.entry.GoodsOrderEntry;
import com.cloud.classroom.pad.PayOrderActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.OrderListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderListItemClickListener;
import unnamed.OrderListPayListener;
import unnamed.OrderListPullRefreshListener;
import unnamed.OrderListRefreshClickListener;

/**
 * 我的订单：分页查询订单(下拉重新加载，上拉加载更多)，点订单打开产品，未付款的订单去付款；付款结果回来后重新加载
 */
public class OrderListFragment extends BaseFragment implements GoodsOrderEntry.GoodsOrderControlListener {

	/**
	 * Page size sent with every query.
	 */
	private static final String PageSize = "20";

	private PullToRefreshListView orderListView;
	private LoadingCommonView loadingView;
	private OrderListAdapter orderListAdapter;
	private List<OrderBean> orderList = new ArrayList<OrderBean>();
	private GoodsOrderEntry goodsOrderEntry;

	public static OrderListFragment newInstance() {
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		initTitleBar(view);
		setTitle("我的订单");
		setTitleLeftText("返回");
		initLoadingLayout(view);
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading_view_layout);
		loadingView.setErrorLayoutClick(new OrderListRefreshClickListener(this));
		orderListView = (PullToRefreshListView) view.findViewById(R.id.order_list_view);
		// BOTH enables pulling from the top and from the bottom of the list.
		orderListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderListView.setOnRefreshListener(new OrderListPullRefreshListener(this));
		orderListAdapter = new OrderListAdapter(getActivity());
		orderListAdapter.setListener(new OrderListPayListener(this));
		orderListView.getRefreshableView().setAdapter(orderListAdapter);
		orderListView.getRefreshableView().setOnItemClickListener(new OrderListItemClickListener(this));
		// Registers for the pay action so that onReceiver can reload after a payment.
		registBaseReceiver(new String[] { PayOrderActivity.ProductPayAction }, false, false);
		queryUserOrderInfo();
		return view;
	}

	/**
	 * 查询下一页：从列表最后一个订单之后开始，列表为空时从头开始
	 */
	public void queryUserOrderInfo() {
		if (goodsOrderEntry == null) {
			goodsOrderEntry = new GoodsOrderEntry(getActivity(), this);
		}
		String lastOrderId = orderList.size() == 0 ? "" : orderList.get(orderList.size() - 1).getOrderCode();
		// The loading overlay appears only for the first page, so later pages load under the
		// visible list.
		if (orderList.size() == 0) {
			setLoadingVisibility(View.VISIBLE);
			setLoadingState("正在加载...");
		}
		goodsOrderEntry.queryUserOrderInfo(getUserModule().getUserId(), lastOrderId, PageSize);
	}

	@Override
	public void onGoodsOrderControlFinish(String resultCode, String message, String orderCode, int orderType,
			List<OrderBean> orders) {
		orderListView.onRefreshComplete();
		// On success the page is appended, not substituted, and the adapter receives the whole
		// accumulated list.
		if (resultCode.equals("0") && orders != null) {
			setLoadingVisibility(View.GONE);
			orderList.addAll(orders);
			orderListAdapter.setDataList(orderList);
		} else if (orderList.size() > 0) {
			setLoadingVisibility(View.GONE);
			CommonUtils.showShortToast(getActivity(), resultCode.equals("-2") ? "没有更多订单了" : message);
		} else if (resultCode.equals("-2")) {
			setNodataState(-1, "您还没有订单");
		} else {
			loadingView.setErrorState(-1, message);
		}
	}

	/**
	 * 订单已生成：带订单号去付款，不再重新下单
	 */
	private void payOrder(OrderBean order) {
		ProductToPayOrderBean payBean = new ProductToPayOrderBean();
		payBean.setOutTradeNo(order.getOrderCode());
		payBean.setGoodsId(order.getProductId());
		payBean.setGoodsName(order.getProductName());
		payBean.setGoodsDes(order.getProductDesc());
		// The price text is parsed to a double for the pay bean, with CommonUtils.nullToString
		// supplying "0" as the fallback.
		payBean.setGoodsPrice(Double.parseDouble(CommonUtils.nullToString(order.getOrderPrice(), "0")));
		// Marks the bean for immediate payment of this existing order.
		payBean.setImmediatePayment(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PayOrderActivity.ProductToPayOrderBean, payBean);
		openActivity(PayOrderActivity.class, bundle);
	}

	public static void payOrder(OrderListFragment fragment, OrderBean order) {
		fragment.payOrder(order);
	}

	@SuppressWarnings("rawtypes")
	public static List getOrderList(OrderListFragment fragment) {
		return fragment.orderList;
	}

	public static OrderListAdapter getOrderListAdapter(OrderListFragment fragment) {
		return fragment.orderListAdapter;
	}

	public static void openActivity(OrderListFragment fragment, Class<?> cls, Bundle bundle) {
		fragment.openActivity(cls, bundle);
	}

	@Override
	public void onReceiver(Intent intent) {
		// The list is emptied first so that the query that follows sends an empty cursor and shows
		// the loading overlay.
		orderList.clear();
		orderListAdapter.notifyDataSetChanged();
		queryUserOrderInfo();
	}

	@Override
	public void onDestroy() {
		// Cancels any query still running before the fragment is destroyed.
		if (goodsOrderEntry != null) {
			goodsOrderEntry.cancelTask();
		}
		super.onDestroy();
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {
	}
}
