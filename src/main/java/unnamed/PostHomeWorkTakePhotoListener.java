/*
 * Adds the path of a photo just taken to the posting fragment as an image attachment, the same
 * kind PostHomeWorkPhotoListener uses.
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

public class PostHomeWorkTakePhotoListener implements OnTakePhotoListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkTakePhotoListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onPhotoPath(String photoPath) {
		fragment.addAttach(photoPath, "image");
	}

}
