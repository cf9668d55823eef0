/*
 * Pull-to-refresh handler for the order list. Pulling down sets the current time as the
 * last-updated label, empties the order list, hands the empty list to the adapter and queries
 * again. Pulling up only queries again, so the orders already loaded stay in the list.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.mine.fragments.OrderListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class OrderListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderListFragment fragment;
    public OrderListPullRefreshListener(OrderListFragment frament){
        fragment = frament;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label shows the date and the time in abbreviated form, formatted with the
        // application context.
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        OrderListFragment.getOrderList(fragment).clear();
        OrderListFragment.getOrderListAdapter(fragment).setDataList(OrderListFragment.getOrderList(fragment));
        fragment.queryUserOrderInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.queryUserOrderInfo();
    }

}
