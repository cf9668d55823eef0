/*
 * On pull-down, the header is stamped with the current date and time, the reply list is emptied,
 * the adapter is notified and more replies are loaded to fill it again. On pull-up, more replies
 * are loaded without clearing anything.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh listener of ReceieveNotificationReplayListFragment: pulling down reloads
 * the replies from the start, pulling up loads more.
 */
public class ReplayListRefreshListener implements
		OnRefreshListener2<ListView> {
	ReceieveNotificationReplayListFragment fragment;
	public ReplayListRefreshListener(ReceieveNotificationReplayListFragment f){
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
		// The clear comes before the load, so the reload starts from an empty list.
		ReceieveNotificationReplayListFragment.getReplyList(fragment).clear();
		ReceieveNotificationReplayListFragment.getReplyAdapter(fragment).notifyDataSetChanged();
		ReceieveNotificationReplayListFragment.loadMoreRepliesOf(fragment);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// Unlike the clear button, neither pull direction checks for a selected notification
		// before loading.
		ReceieveNotificationReplayListFragment.loadMoreRepliesOf(fragment);
	} 
	
}
