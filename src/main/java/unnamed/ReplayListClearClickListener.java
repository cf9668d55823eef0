/*
 * Empties the reply list and refreshes its adapter. Replies are loaded again only while a
 * notification bean is set on the fragment.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;

/**
 * Clears the reply list and reloads it when a notification is selected.
 */
public class ReplayListClearClickListener implements OnClickListener {
	ReceieveNotificationReplayListFragment fragment;
	public ReplayListClearClickListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		ReceieveNotificationReplayListFragment.getReplyList(fragment).clear();
		ReceieveNotificationReplayListFragment.getReplyAdapter(fragment).notifyDataSetChanged();
		// Without a selected notification there is nothing to load, so the list simply stays
		// empty.
		if (ReceieveNotificationReplayListFragment.getChatBeanOf(fragment) != null) {
			ReceieveNotificationReplayListFragment.loadMoreRepliesOf(fragment);
		}
	}
	
}
