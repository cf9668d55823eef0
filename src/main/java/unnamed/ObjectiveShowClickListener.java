/*
 * Button handler on the objective homework screen that only calls showTopicPicker, leaving all
 * picker behaviour to the activity.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;

public class ObjectiveShowClickListener implements View.OnClickListener {
    final HomeWorkDoObjectiveActivity activity;

    public ObjectiveShowClickListener(HomeWorkDoObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeWorkDoObjectiveActivity.showTopicPicker(activity);
    }
}
