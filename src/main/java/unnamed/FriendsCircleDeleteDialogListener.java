/*
 * Handles a choice in a dialog whose first entry deletes a posted friends-circle item. The dialog
 * is dismissed, and for index 0 the stored text is passed as the id to deleteFriendSendInfoById.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseFragment;

public class FriendsCircleDeleteDialogListener implements DialogInterface.OnClickListener {
    private final String text;
    final FriendsCircleBaseFragment fragment;

    public FriendsCircleDeleteDialogListener(FriendsCircleBaseFragment friendsCircleBaseFragment, final String finalText) {
        this.fragment = friendsCircleBaseFragment;
        text = finalText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Every other index only closes the dialog.
        switch (which) {
            case 0:
                fragment.deleteFriendSendInfoById(text);
                break;
        }
    }
}
