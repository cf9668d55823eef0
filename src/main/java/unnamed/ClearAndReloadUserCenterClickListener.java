/*
 * Click handler that empties the blog list of a friends-circle user center screen, notifies its
 * adapter so the list shows empty at once, then asks the activity to fetch the blog list again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUserCenterActivity;

public class ClearAndReloadUserCenterClickListener implements View.OnClickListener {
    final FriendsCircleUserCenterActivity activity;

    public ClearAndReloadUserCenterClickListener(FriendsCircleUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FriendsCircleUserCenterActivity.getBlogList(activity).clear();
        FriendsCircleUserCenterActivity.getBlogAdapter(activity).notifyDataSetChanged();
        activity.getFriendsCirclrBlogList();
    }
}
