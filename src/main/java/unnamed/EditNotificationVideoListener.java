/*
 * Recording callback that adds the recorded video path to the notification being edited, as an
 * attachment of type "video".
 */
package unnamed;

import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class EditNotificationVideoListener implements
		RichMediaToolsUtils.OnRecordVideoListener {
	final EditNotificationFragment fragment;
	public EditNotificationVideoListener(EditNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onRecordVideo(String videoPath) {
		fragment.addAttach(videoPath,
				"video");
	}

}
