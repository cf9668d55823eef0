/*
 * Plays the most recently recorded video: with no recorder or no last file path it shows a toast,
 * otherwise it opens the video player with the path under the key VideoPath.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.pad.PlayVideoActivity;
import com.cloud.classroom.pad.RecordVideoActivity;
import com.cloud.classroom.utils.CommonUtils;

public class RecordVideoPlayClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    public RecordVideoPlayClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The record toggle creates the recorder only on its first start, so before any recording
        // the recorder is null and this shows the toast.
        if (RecordVideoActivity.getRecorder(activity)==null ||RecordVideoActivity.getRecorder(activity).getLastFilePath() == null) {
            CommonUtils.showShortToast(activity, "没有可播放的视频");
        } else {
            Bundle videoPathBundle = new Bundle();
            videoPathBundle.putString("VideoPath", RecordVideoActivity.getRecorder(activity).getLastFilePath());
            RecordVideoActivity.launchActivity(activity, PlayVideoActivity.class, videoPathBundle);

        }
    }
}
