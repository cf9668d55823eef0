/*
 * Starts the upload on the speech result screen when the view is clicked, through the activity's
 * static upload routine; the view itself is unused.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.IflytekSpeechResutActivity;

public class SpeechResultClickListener implements View.OnClickListener {
    final IflytekSpeechResutActivity activity;

    public SpeechResultClickListener(IflytekSpeechResutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IflytekSpeechResutActivity.startUpload(activity);
    }
}
