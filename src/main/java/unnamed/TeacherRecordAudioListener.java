/*
 * Forwards the path of a finished audio recording to the teacher homework fragment, which adds it
 * as an attachment of type "sound".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

public class TeacherRecordAudioListener implements OnRecordAudioListener {
    final TeacherHomeWorkFragment fragment;

    public TeacherRecordAudioListener(final TeacherHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordAudio(String audioPath) {
        fragment.addAttach(audioPath, "sound");
    }

}
