/*
 * Maps a tapped row to the fragment's sent list, highlights it through the adapter's checked
 * position, and reports it to the fragment listener when one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment;

/**
 * Marks the clicked sent notification as checked and passes it to the fragment's listener.
 */
public class SendListItemClickListener implements OnItemClickListener {
	SendNotificationListFragment fragment;
	public SendListItemClickListener(SendNotificationListFragment f){
		fragment = f;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// the list's first row is the pull-to-refresh header
		position = position - 1;
		// The header tap becomes position -1 and returns here, as does any row past the end. For
		// example, with 2 sent items, raw positions 1 and 2 map to indices 0 and 1, while raw 0 or
		// 3 returns.
		if(position < 0 || position >= SendNotificationListFragment.getSendList(fragment).size()){
			return;
		}
		final SendNotificationBean sendNotificationBean = SendNotificationListFragment.getSendList(fragment).get(position);
		// The checked position uses the shifted index, the same index that reads the sent list.
		SendNotificationListFragment.getSendAdapter(fragment).setCheckedPosition(position);
		if (SendNotificationListFragment.getFragmentListener(fragment) != null) {
			SendNotificationListFragment.getFragmentListener(fragment).onSendItemNotification(sendNotificationBean);
		}
		
	}
	
}
