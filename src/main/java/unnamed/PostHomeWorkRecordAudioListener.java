/*
 * Adds a recorded audio file's path to the posting fragment as an attachment of kind sound, once
 * the media tools report the recording.
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

public class PostHomeWorkRecordAudioListener implements OnRecordAudioListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkRecordAudioListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onRecordAudio(String audioPath) {
		fragment.addAttach(audioPath, "sound");
	}

}
