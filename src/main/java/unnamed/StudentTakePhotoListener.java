/*
 * Forwards the path of a single photo taken with the camera to the student homework fragment,
 * which adds it as an attachment of type "image".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

public class StudentTakePhotoListener implements OnTakePhotoListener {
    final StudentHomeWorkFragment fragment;

    public StudentTakePhotoListener(final StudentHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoPath(String photoPath) {
        fragment.addAttach(photoPath, "image");
    }

}
