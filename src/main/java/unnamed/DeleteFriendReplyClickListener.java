package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleBaseActivity;

/**
 * Handles a choice in a dialog about one reply: the dialog always closes, and only the item at
 * position 0 asks the activity to delete the reply whose id was given at construction, while any
 * other position just closes it.
 */
public class DeleteFriendReplyClickListener implements DialogInterface.OnClickListener {
    final FriendsCircleBaseActivity activity;
    private final String replyInfoId;

    public DeleteFriendReplyClickListener(FriendsCircleBaseActivity activity, final String replyInfoId) {
        this.activity = activity;
        this.replyInfoId = replyInfoId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                activity.deleteFriendReplyInfoById(replyInfoId);
                break;

            default:
                break;
        }
    }
}
