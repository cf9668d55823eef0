/*
 * Maps a long-pressed row to its sent notification and asks the fragment to show the delete dialog
 * for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment;

/**
 * Asks to delete the long-clicked sent notification.
 */
public class SendListItemLongClickListener implements OnItemLongClickListener {
	SendNotificationListFragment fragment;
	public SendListItemLongClickListener(SendNotificationListFragment f){
		fragment = f;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the list's first row is the pull-to-refresh header
		position = position - 1;
		// Header and out-of-range rows still return true, so the long press is consumed without
		// opening a dialog.
		if(position < 0 || position >= SendNotificationListFragment.getSendList(fragment).size()){
			return true;
		}
		final SendNotificationBean sendNotificationBean = SendNotificationListFragment.getSendList(fragment).get(position);
		fragment.deleteNotificationDialog(sendNotificationBean);
		// Returning true consumes the long press, so the item click listener does not also select
		// the row.
		return true;
	}

}
