/*
 * Adds the path of a recorded video, as reported by the media tools, to the publishing fragment as
 * a "video" attachment.
 */
package unnamed;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class PublishBlogVideoListener implements RichMediaToolsUtils.OnRecordVideoListener {
	final PublishBlogFragment holder;
	
	public PublishBlogVideoListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onRecordVideo(String path) {
		holder.addAttach(path, "video");
	}
}
