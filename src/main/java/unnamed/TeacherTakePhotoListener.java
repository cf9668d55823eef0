/*
 * Forwards the path of a single photo taken with the camera to the teacher homework fragment,
 * which adds it as an attachment of type "image".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

public class TeacherTakePhotoListener implements OnTakePhotoListener {
    final TeacherHomeWorkFragment fragment;

    public TeacherTakePhotoListener(final TeacherHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoPath(String photoPath) {
        fragment.addAttach(photoPath, "image");
    }

}
