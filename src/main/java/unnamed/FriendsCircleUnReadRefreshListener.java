/*
 * Drives pull-to-refresh on the unread message list. Pulling down sets the last-updated label to
 * the current date and time, empties the list and redraws it, then asks the fragment to fetch
 * again. Pulling up fetches without clearing, so rows already loaded stay.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FriendsCircleUnReadRefreshListener implements
PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final FriendsCircleUnReadMessageListFragment fragment;
	public FriendsCircleUnReadRefreshListener(final FriendsCircleUnReadMessageListFragment fragmentThis) {
		fragment = fragmentThis;
	}

@Override
public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	String label = DateUtils.formatDateTime(
			fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
			DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE
					| DateUtils.FORMAT_ABBREV_ALL);
	// 显示上次刷新的时间
	refreshView.getLoadingLayoutProxy()
			.setLastUpdatedLabel(label);
	// Clearing and notifying the adapter before the fetch blanks the rows at once, so no stale
	// messages stay on screen while the new fetch fills the list.
	FriendsCircleUnReadMessageListFragment.getUnReadMessageList(fragment).clear();
	FriendsCircleUnReadMessageListFragment.getMessageAdapter(fragment).notifyDataSetChanged();
	fragment.getFriendsCirclrUnReadBlogList();
	
}

@Override
public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	fragment.getFriendsCirclrUnReadBlogList();
	
}

}
