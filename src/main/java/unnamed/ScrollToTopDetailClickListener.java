/*
 * Click handler on the friends-circle detail screen that only asks the activity to scroll back to
 * the top position.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleDetailActivity;

public class ScrollToTopDetailClickListener implements View.OnClickListener {
    final FriendsCircleDetailActivity activity;

    public ScrollToTopDetailClickListener(FriendsCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toFriendsCircleTopPosition();
    }
}
