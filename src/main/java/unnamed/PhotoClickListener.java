/*
 * Starts a gallery pick through the fragment's rich media tools. This listener does nothing with
 * the outcome.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;

import java.util.ArrayList;

/**
 * Picks one photo from the gallery for a reply.
 */
public class PhotoClickListener implements OnClickListener {
	ReceieveNotificationReplayListFragment fragment;
	public PhotoClickListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		// An empty list with capacity one is passed with the count 1, and this listener does not
		// read it after the call.
		ArrayList<String> paths = new ArrayList<String>(1);
		ReceieveNotificationReplayListFragment.getRichMediaTools(fragment).getphoto(1, paths);

	}
	
}
