/*
 * Adds each batch of photo paths handed back by the media tools to the posting fragment as image
 * attachments.
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

public class PostHomeWorkPhotoListener implements
		OnGetPhotoListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkPhotoListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onPhoto(ArrayList<String> photoPaths) {
		fragment.addAttach(photoPaths, "image");
	}
}
