/*
 * Shows the reading screen's settings window on click, anchored to the activity's anchor view with
 * 100 as the second argument, the same way the menu button does.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextSettingsClickListener implements View.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextSettingsClickListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       ReadTextActivity.getSettingsWindow(activity).show(ReadTextActivity.getAnchorView(activity), 100);
    }
}
