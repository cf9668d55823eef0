/*
 * Maps a tapped row to the fragment's notification list, highlights it through the adapter's
 * checked position, and reports it to the fragment listener when one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationListFragment;

/**
 * Marks the clicked received notification as checked and passes it to the fragment's listener.
 */
public class ReceiveListItemClickListener implements OnItemClickListener {
	ReceieveNotificationListFragment fragment;
	public ReceiveListItemClickListener(ReceieveNotificationListFragment f){
		fragment = f;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list's first row is the pull-to-refresh header
		position = position - 1;
		// The header tap becomes position -1 and returns here, as does any row past the end. For
		// example, with 3 notifications, raw positions 1 to 3 map to indices 0 to 2, while raw 0
		// or 4 returns.
		if(position < 0 || position >= ReceieveNotificationListFragment.getNotifications(fragment).size()){
			return;
		}
		final NotificationChatBean notificationChatBean = ReceieveNotificationListFragment.getNotifications(fragment).get(position);
		// The checked position uses the shifted index, the same index that reads the notification
		// list.
		ReceieveNotificationListFragment.getAdapter(fragment).setCheckedPosition(position);
		if (ReceieveNotificationListFragment.getListener(fragment) != null) {
			ReceieveNotificationListFragment.getListener(fragment).onReceieveItemNotification(notificationChatBean);
		}
		
	}
	
}
