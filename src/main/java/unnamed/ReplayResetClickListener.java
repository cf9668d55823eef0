/*
 * Cancels a pending reply. It clears the send id, drops the blog reply bean and the unread message
 * bean, empties the input box, and hides the reply panel.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleReplayFragment;

public class ReplayResetClickListener implements View.OnClickListener {
    final FriendsCircleReplayFragment fragment;

    public ReplayResetClickListener(FriendsCircleReplayFragment friendsCircleReplayFragment) {
        this.fragment = friendsCircleReplayFragment;
    }

    @Override
    public void onClick(View v) {
        // The send id is reset to an empty string rather than null. The casts on the null
        // arguments fix the argument type passed to each setter.
        FriendsCircleReplayFragment.setSendId(fragment, "");
        FriendsCircleReplayFragment.setBlogReplayBean(fragment, (FriendsCirclrBlogReplayBean) null);
        FriendsCircleReplayFragment.setUnReadMessageBean(fragment, (FriendsCirclrUnReadMessageBean) null);
        FriendsCircleReplayFragment.getReplyEditText(fragment).setText("");
        FriendsCircleReplayFragment.getRootView(fragment).setVisibility(View.GONE);
    }
}
