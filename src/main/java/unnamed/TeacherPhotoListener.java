/*
 * Passes the list of picked picture paths from the media tools to the teacher homework fragment,
 * which adds them as attachments of type "image".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

public class TeacherPhotoListener implements OnGetPhotoListener {
    final TeacherHomeWorkFragment fragment;

    public TeacherPhotoListener(final TeacherHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhoto(ArrayList<String> pitures) {
        fragment.addAttach(pitures, "image");
    }

}
