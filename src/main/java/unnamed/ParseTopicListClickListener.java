/*
 * Click handler on the objective homework screen that passes each click on to the activity's
 * praseTopicList method, with no checks of its own.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;

public class ParseTopicListClickListener implements View.OnClickListener {
    final HomeWorkDoObjectiveActivity activity;

    public ParseTopicListClickListener(HomeWorkDoObjectiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.praseTopicList();
    }
}
