/*
 * Click handler on the friends-circle user center screen that only asks the activity to scroll
 * back to the top position.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUserCenterActivity;

public class ScrollToTopUserCenterClickListener implements View.OnClickListener {
    final FriendsCircleUserCenterActivity activity;

    public ScrollToTopUserCenterClickListener(FriendsCircleUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toFriendsCircleTopPosition();
    }
}
