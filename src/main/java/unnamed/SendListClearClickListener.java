/*
 * Empties the sent list, refreshes the adapter, resets the search keyword to an empty string and
 * then loads notifications again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment;

/**
 * Clears the sent notification list and the search keyword, then loads the list again.
 */
public class SendListClearClickListener implements OnClickListener {
	SendNotificationListFragment fragment;
	public SendListClearClickListener(SendNotificationListFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		SendNotificationListFragment.getSendList(fragment).clear();
		SendNotificationListFragment.getSendAdapter(fragment).notifyDataSetChanged();
		// The keyword is already empty by the time loadMoreNotificationsOf runs.
		SendNotificationListFragment.setSearchKeyword(fragment, "");
		SendNotificationListFragment.loadMoreNotificationsOf(fragment);
		
	}
	
}
