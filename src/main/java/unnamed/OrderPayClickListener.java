/*
 * Sends a tap on an order's pay control to the adapter's listener as toPayMoney with the bound
 * order. If no listener is set, the tap is dropped.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.pad.adapter.OrderListAdapter;

public class OrderPayClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	private final OrderBean order;
	public OrderPayClickListener(OrderListAdapter adapter, OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		if(OrderListAdapter.getListener(adapter) != null)
			OrderListAdapter.getListener(adapter).toPayMoney(order);
	}

}
