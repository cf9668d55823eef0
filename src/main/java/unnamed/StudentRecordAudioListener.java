/*
 * Forwards the path of a finished audio recording to the student homework fragment, which adds it
 * as an attachment of type "sound".
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

public class StudentRecordAudioListener implements OnRecordAudioListener {
    final StudentHomeWorkFragment fragment;

    public StudentRecordAudioListener(final StudentHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordAudio(String audioPath) {
        fragment.addAttach(audioPath, "sound");

    }
}
