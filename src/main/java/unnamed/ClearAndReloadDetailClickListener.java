/*
 * Click handler that empties the reply list of a friends-circle detail screen, notifies its
 * adapter so the list shows empty at once, then asks the activity to fetch the replies again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleDetailActivity;

public class ClearAndReloadDetailClickListener implements View.OnClickListener {
    final FriendsCircleDetailActivity activity;

    public ClearAndReloadDetailClickListener(FriendsCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FriendsCircleDetailActivity.getReplyList(activity).clear();
        FriendsCircleDetailActivity.getReplyAdapter(activity).notifyDataSetChanged();
        activity.getFriendsCirclrBlogReplayList();
    }
}
