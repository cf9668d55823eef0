/*
 * On pull-down, the header is stamped with the current date and time, the list is emptied, the
 * adapter is notified and a next-page load is triggered to fill the list again. On pull-up, only
 * the next-page load is triggered, without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh listener of ReceieveNotificationListFragment: pulling down reloads
 * the list from the start, pulling up loads the next page.
 */
public class ReceiveListRefreshListener implements
		OnRefreshListener2<ListView> {
	ReceieveNotificationListFragment fragment;
	public ReceiveListRefreshListener(ReceieveNotificationListFragment f){
		fragment = f;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label is formatted with the application context, so fragment.getActivity() must be
		// non-null when the pull happens.
		String label = DateUtils.formatDateTime(
				fragment.getActivity().getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The clear comes before the load, so the reload starts from an empty list.
		ReceieveNotificationListFragment.getNotifications(fragment).clear();
		ReceieveNotificationListFragment.getAdapter(fragment).notifyDataSetChanged();
		ReceieveNotificationListFragment.triggerLoadNextPage(fragment);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Nothing is cleared here, so the rows already shown stay in the list.
		ReceieveNotificationListFragment.triggerLoadNextPage(fragment);
	} 
	
}
