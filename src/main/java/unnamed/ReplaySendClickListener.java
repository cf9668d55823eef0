/*
 * Passes the reply box text, trimmed of leading and trailing whitespace, to the fragment's
 * sendReplyFor. A box holding only spaces arrives there as an empty string.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleReplayFragment;

public class ReplaySendClickListener implements View.OnClickListener {
    final FriendsCircleReplayFragment fragment;

    public ReplaySendClickListener(FriendsCircleReplayFragment friendsCircleReplayFragment) {
        this.fragment = friendsCircleReplayFragment;
    }

    @Override
    public void onClick(View v) {
        FriendsCircleReplayFragment.sendReplyFor(fragment, FriendsCircleReplayFragment.getReplyEditText(fragment).getText().toString()
                .trim());
    }
}
