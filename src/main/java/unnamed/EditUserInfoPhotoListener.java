/*
 * Gallery callback for the profile editor that passes one picked photo to openCropImageFor, with
 * 150 as the extra argument.
 */
package unnamed;

import com.cloud.classroom.pad.mine.fragments.EditUserInforFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

public class EditUserInfoPhotoListener implements RichMediaToolsUtils.OnGetPhotoListener {
	final EditUserInforFragment fragment;
	
	public EditUserInfoPhotoListener(EditUserInforFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPhoto(ArrayList<String> array) {
		// Only a list of exactly one path is used; a null list, an empty list or several paths are
		// ignored without notice.
		if(array!=null&&array.size()==1){
		EditUserInforFragment.openCropImageFor(fragment, array.get(0),
				150);
		}
	}
	

}
