/*
 * Adds the path of a newly taken photo, as reported by the media tools, to the publishing fragment
 * as an "image" attachment.
 */
package unnamed;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class PublishBlogTakePhotoListener implements RichMediaToolsUtils.OnTakePhotoListener {
	final PublishBlogFragment holder;
	
	public PublishBlogTakePhotoListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onPhotoPath(String path) {
		holder.addAttach(path, "image");	
	}
}
