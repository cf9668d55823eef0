/*
 * Camera callback for the profile editor that passes the taken photo path straight to
 * openCropImageFor, with the same 150 argument the gallery listener uses.
 */
package unnamed;

import com.cloud.classroom.pad.mine.fragments.EditUserInforFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class EditUserInfoTakePhotoListener implements
		RichMediaToolsUtils.OnTakePhotoListener {
	final EditUserInforFragment fragment;
	
	public EditUserInfoTakePhotoListener(EditUserInforFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPhotoPath(String photoPath) {
		EditUserInforFragment.openCropImageFor(fragment, photoPath,
				150);
	}

}
