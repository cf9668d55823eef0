/*
 * Adds the audio file path that the media tools report after a recording to the publishing
 * fragment as a "sound" attachment.
 */
package unnamed;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class PublishBlogAudioListener implements RichMediaToolsUtils.OnRecordAudioListener {
	final PublishBlogFragment holder;
	
	public PublishBlogAudioListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onRecordAudio(String path) {
		holder.addAttach(path, "sound");
	}
}
