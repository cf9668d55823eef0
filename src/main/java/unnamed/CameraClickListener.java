/*
 * Starts a camera capture on the fragment's rich media tools. This listener receives no result
 * from the capture.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;

/**
 * Takes a photo with the camera for a reply.
 */
public class CameraClickListener implements OnClickListener {
	ReceieveNotificationReplayListFragment fragment;
	public CameraClickListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	@Override
	public void onClick(View v) {
		ReceieveNotificationReplayListFragment.getRichMediaTools(fragment).cameraTakePhoto();
	}
	
}
