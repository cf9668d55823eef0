package unnamed;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

/**
 * Uploads a photo taken with the camera as an image attachment.
 */
public class TakePhotoListener implements OnTakePhotoListener {
	ReceieveNotificationReplayListFragment fragment;
	public TakePhotoListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	@Override
	public void onPhotoPath(String path) {
		// Each captured photo is uploaded right away with the same "image" type used for gallery
		// picks.
		fragment.upLoadAttach(path, "image");
	}
	
}
