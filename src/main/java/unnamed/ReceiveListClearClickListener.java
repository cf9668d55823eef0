/*
 * Empties the fragment's notification list, refreshes the adapter so the old rows disappear at
 * once, then triggers the next-page load to fill the list again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationListFragment;

/**
 * Clears the received notification list and loads it again.
 */
public class ReceiveListClearClickListener implements OnClickListener {
	ReceieveNotificationListFragment fragment;
	public ReceiveListClearClickListener(ReceieveNotificationListFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		ReceieveNotificationListFragment.getNotifications(fragment).clear();
		// Notifying right after the clear keeps the adapter from drawing rows for a list that is
		// now empty.
		ReceieveNotificationListFragment.getAdapter(fragment).notifyDataSetChanged();
		ReceieveNotificationListFragment.triggerLoadNextPage(fragment);
		
	}
	
}
