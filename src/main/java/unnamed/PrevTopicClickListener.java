/*
 * Button handler that moves the objective homework screen to the earlier topic: it lowers the
 * current index by one, for example from 3 to 2, then calls refreshNavigation for the new index.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;

public class PrevTopicClickListener implements View.OnClickListener {
    final HomeWorkDoObjectiveActivity activity;

    public PrevTopicClickListener(HomeWorkDoObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeWorkDoObjectiveActivity.setCurrentIndex(activity, HomeWorkDoObjectiveActivity.getCurrentIndex(activity) - 1);
        HomeWorkDoObjectiveActivity.refreshNavigation(activity);
    }
}
