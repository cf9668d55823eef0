/*
 * Shows the reading screen's menu window on click, anchored to the activity's anchor view and with
 * 100 as the show call's second argument.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextMenuClickListener implements View.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextMenuClickListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReadTextActivity.getMenuWindow(activity).show(ReadTextActivity.getAnchorView(activity), 100);
    }
}
