/*
 * Handles a pick in a topic-list dialog by closing the dialog and jumping straight to the chosen
 * topic, using the item position as the new current index, so the fourth item gives index 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;

public class TopicChoiceDialogListener implements DialogInterface.OnClickListener {
    final HomeWorkDoObjectiveActivity activity;

    public TopicChoiceDialogListener(HomeWorkDoObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        dialog.dismiss();
        HomeWorkDoObjectiveActivity.setCurrentIndex(activity, index);
        HomeWorkDoObjectiveActivity.refreshNavigation(activity);
    }
}
