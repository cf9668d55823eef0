/*
 * Forwards the path of a recorded video to the student homework fragment, which adds it as an
 * attachment of type "video".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

public class StudentRecordVideoListener implements OnRecordVideoListener {
    final StudentHomeWorkFragment fragment;

    public StudentRecordVideoListener(final StudentHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordVideo(String videoPath) {
        fragment.addAttach(videoPath, "video");
    }

}
