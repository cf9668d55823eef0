/*
 * Recording callback that adds each recorded audio path to the notification being edited, as an
 * attachment of type "sound".
 */
package unnamed;

import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class EditNotificationAudioListener implements
		RichMediaToolsUtils.OnRecordAudioListener {
	final EditNotificationFragment fragment;
	public EditNotificationAudioListener(EditNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onRecordAudio(String audioPath) {
		fragment.addAttach(audioPath,
				"sound");
	}

}
