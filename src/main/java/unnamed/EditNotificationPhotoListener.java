/*
 * Gallery callback that passes the whole list of picked photo paths to the notification editor's
 * addAttach in a single call, with the type "image".
 */
package unnamed;

import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

public class EditNotificationPhotoListener implements
		RichMediaToolsUtils.OnGetPhotoListener {
	final EditNotificationFragment fragment;

	public EditNotificationPhotoListener(EditNotificationFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onPhoto(ArrayList<String> fileList) {
		fragment.addAttach(fileList, "image");
	}

}
