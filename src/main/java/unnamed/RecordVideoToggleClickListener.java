/*
 * Starts or stops video recording on each click; the MP4 recorder is created on the first start
 * with a fresh video file name and the activity's camera and timer handler.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.RecordVideoActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.videorecord.MP4Recorder;

public class RecordVideoToggleClickListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    public RecordVideoToggleClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (RecordVideoActivity.isRecording(activity)) {
            RecordVideoActivity.getRecorder(activity).stopRecording();
        } else {
            // The recorder is made once and then reused, so its output path is the one chosen on
            // the first start; later starts pass only profile, surface, frame rate and preview
            // size.
            if(RecordVideoActivity.getRecorder(activity)==null){
                RecordVideoActivity.setVideoPath(activity, CommonUtils.getVideoFileName());
                RecordVideoActivity.setRecorder(activity, new MP4Recorder(RecordVideoActivity.getCamera(activity), RecordVideoActivity.getTimerHandler(activity), RecordVideoActivity.getVideoPath(activity)));
            }
            RecordVideoActivity.getRecorder(activity).startRecording(RecordVideoActivity.getProfile(activity), RecordVideoActivity.getSurfaceView(activity), RecordVideoActivity.getFrameRate(activity), RecordVideoActivity.getPreviewWidth(activity), RecordVideoActivity.getPreviewHeight(activity));
        }
    }
}
