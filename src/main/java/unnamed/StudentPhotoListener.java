/*
 * Passes the list of picked picture paths from the media tools to the student homework fragment,
 * which adds them as attachments of type "image".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

public class StudentPhotoListener implements OnGetPhotoListener {
    final StudentHomeWorkFragment fragment;

    public StudentPhotoListener(final StudentHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhoto(ArrayList<String> pitures) {
        fragment.addAttach(pitures, "image");
    }

}
