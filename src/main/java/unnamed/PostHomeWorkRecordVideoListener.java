/*
 * Adds a recorded video file's path to the posting fragment as an attachment of kind video, once
 * the media tools report the recording.
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

public class PostHomeWorkRecordVideoListener implements OnRecordVideoListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkRecordVideoListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onRecordVideo(String videoPath) {
		fragment.addAttach(videoPath,
				"video");

	}

}
