/*
 * Click handler that reloads the orders from scratch. It empties the order list and notifies the
 * adapter before queryUserOrderInfo runs.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.OrderListFragment;

public class OrderListRefreshClickListener implements View.OnClickListener {
    final OrderListFragment fragment;
    public OrderListRefreshClickListener(OrderListFragment frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        OrderListFragment.getOrderList(fragment).clear();
        OrderListFragment.getOrderListAdapter(fragment).notifyDataSetChanged();
        fragment.queryUserOrderInfo();
    }

}
