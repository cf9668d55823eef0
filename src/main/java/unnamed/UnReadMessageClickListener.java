/*
 * Opens the unread-messages activity from the friends-circle screen. It does so only when the
 * stored user module has a non-empty user id and the manager's showUnReadNum is above zero.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUnReadMessageActivity;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;

public class UnReadMessageClickListener implements View.OnClickListener {
    private final Activity activity;
    final FriendsCircleManager manager;

    public UnReadMessageClickListener(FriendsCircleManager friendsCircleManager, final Activity finalActivity) {
        this.manager = friendsCircleManager;
        activity = finalActivity;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold. With an id set and showUnReadNum at 0, the click does
        // nothing, and an empty id blocks the click whatever the count; the count is read only
        // after the id check passes.
        if (!TextUtils.isEmpty(UserAccountManage.getUserModule(activity).getUserId())
                && manager.showUnReadNum > 0) {
            Intent intent = new Intent(activity, FriendsCircleUnReadMessageActivity.class);
            activity.startActivity(intent);
        }
    }
}
