/*
 * Adapter callback that forwards a pay request for one order row, unchanged, to
 * OrderListFragment.payOrder with the fragment given at construction.
 */
package unnamed;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.pad.adapter.OrderListAdapter$OnOrderListItemClickListener;
import com.cloud.classroom.pad.mine.fragments.OrderListFragment;

public class OrderListPayListener implements OrderListAdapter$OnOrderListItemClickListener {
    final OrderListFragment fragment;
    public OrderListPayListener(OrderListFragment frament){
        fragment = frament;
    }

    @Override
    public void toPayMoney(OrderBean orderBean) {
        OrderListFragment.payOrder(fragment, orderBean);
    }

}
