/*
 * Handles a choice in a dialog about one posted item: the dialog always closes, and only the item
 * at position 0 asks the activity to delete the item whose id was given at construction, while any
 * other position just closes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleBaseActivity;

public class DeleteFriendSendClickListener implements DialogInterface.OnClickListener {
    final FriendsCircleBaseActivity activity;
    private final String sendInfoId;

    public DeleteFriendSendClickListener(FriendsCircleBaseActivity activity, final String sendInfoId) {
        this.activity = activity;
        this.sendInfoId = sendInfoId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                activity.deleteFriendSendInfoById(sendInfoId);
                break;

            default:
                break;
        }
    }
}
