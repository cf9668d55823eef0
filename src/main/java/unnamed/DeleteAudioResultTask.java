/*
 * Deletes the audioResult folder under the speech result activity's audio directory, packaged as a
 * Runnable.
 */
package unnamed;

import com.cloud.classroom.pad.IflytekSpeechResutActivity;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

public class DeleteAudioResultTask implements Runnable {
    final IflytekSpeechResutActivity activity;

    public DeleteAudioResultTask(IflytekSpeechResutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.deleteFolder(IflytekSpeechResutActivity.getAudioDir(activity) + File.separator + "audioResult");
    }
}
