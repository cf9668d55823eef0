/*
 * Closes the text reading screen on click by finishing the activity that created this listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextCloseClickListener implements View.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextCloseClickListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.finish();
    }
}
