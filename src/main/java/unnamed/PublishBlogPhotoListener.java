/*
 * Adds the whole list of photo paths returned by the media tools to the publishing fragment as
 * "image" attachments in a single call.
 */
package unnamed;

import com.cloud.classroom.pad.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

public class PublishBlogPhotoListener implements RichMediaToolsUtils.OnGetPhotoListener {
	final PublishBlogFragment holder;
	
	public PublishBlogPhotoListener(PublishBlogFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onPhoto(ArrayList<String> resultList) {
		holder.addAttach(resultList, "image");
	}
}
