/*
 * Forwards the path of a recorded video to the teacher homework fragment, which adds it as an
 * attachment of type "video".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

public class TeacherRecordVideoListener implements OnRecordVideoListener {
    final TeacherHomeWorkFragment fragment;

    public TeacherRecordVideoListener(final TeacherHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordVideo(String videoPath) {
        fragment.addAttach(videoPath, "video");
    }

}
