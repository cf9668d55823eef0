/*
 * Maps a long-pressed row to its received notification and asks the fragment to show the delete
 * dialog for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationListFragment;

/**
 * Asks to delete the long-clicked received notification.
 */
public class ReceiveListItemLongClickListener implements
		OnItemLongClickListener {
	ReceieveNotificationListFragment fragment;
	public ReceiveListItemLongClickListener(ReceieveNotificationListFragment f){
		fragment = f;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the list's first row is the pull-to-refresh header
		position = position - 1;
		// Header and out-of-range rows still return true, so the long press is consumed without
		// opening a dialog.
		if(position < 0 || position >= ReceieveNotificationListFragment.getNotifications(fragment).size()){
			return true;
		}
		final NotificationChatBean notificationChatBean = ReceieveNotificationListFragment.getNotifications(fragment).get(position);
		fragment.deleteNotificationDialog(notificationChatBean);
		// Returning true consumes the long press, so the item click listener does not also select
		// the row.
		return true;
	}
	
}
