/*
 * On pull-down, the header is stamped with the current date and time, the sent list is emptied,
 * the adapter is notified and more notifications are loaded to fill it again. On pull-up, more
 * notifications are loaded without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh listener of SendNotificationListFragment: pulling down reloads
 * the list from the start, pulling up loads more.
 */
public class SendListRefreshListener implements OnRefreshListener2<ListView> {
	SendNotificationListFragment fragment;
	public SendListRefreshListener(SendNotificationListFragment f){
		fragment = f;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label uses the application context, so fragment.getActivity() must be non-null when
		// the pull happens.
		String label = DateUtils.formatDateTime(
				fragment.getActivity().getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Unlike the clear button, pulling down leaves the search keyword as it is.
		SendNotificationListFragment.getSendList(fragment).clear();
		SendNotificationListFragment.getSendAdapter(fragment).notifyDataSetChanged();
		SendNotificationListFragment.loadMoreNotificationsOf(fragment);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Nothing is cleared here, so the rows already shown stay in the list.
		SendNotificationListFragment.loadMoreNotificationsOf(fragment);
	} 
	
}
