/*
 * Button handler that moves the objective homework screen to the following topic: it raises the
 * current index by one, for example from 2 to 3, then calls refreshNavigation for the new index.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;

public class NextTopicClickListener implements View.OnClickListener {
    final HomeWorkDoObjectiveActivity activity;

    public NextTopicClickListener(HomeWorkDoObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeWorkDoObjectiveActivity.setCurrentIndex(activity, HomeWorkDoObjectiveActivity.getCurrentIndex(activity) + 1);
        HomeWorkDoObjectiveActivity.refreshNavigation(activity);
    }
}
