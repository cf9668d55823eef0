/*
 * Click handler that asks the sent-notification list fragment's listener to start a new
 * notification through onNewNotification.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment;

public class NewNotificationClickListener implements View.OnClickListener {

	final SendNotificationListFragment fragment;
	public NewNotificationClickListener(
			SendNotificationListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// Calls the fragment listener directly each time the button is tapped.
		SendNotificationListFragment.getFragmentListener(fragment).onNewNotification();
	}

}
