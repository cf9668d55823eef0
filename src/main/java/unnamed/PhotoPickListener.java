/*
 * Forwards a gallery selection to the fragment's upload, tagged with the image type.
 */
package unnamed;

import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

/**
 * Uploads the first picked photo as an image attachment.
 */
public class PhotoPickListener implements OnGetPhotoListener {
	ReceieveNotificationReplayListFragment fragment;
	public PhotoPickListener(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	@Override
	public void onPhoto(ArrayList<String> paths) {
		// Only the first path is used, so any further paths are dropped. An empty list makes
		// get(0) throw IndexOutOfBoundsException.
		fragment.upLoadAttach(paths.get(0), "image");
		
	}
	
}
