/*
 * Resets the given view's background to white when the dialog is dismissed. Android calls the
 * dismiss listener on every dismissal, including one that follows a cancel, so this runs however
 * the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseFragment;

public class FriendsCircleDismissListener implements DialogInterface.OnDismissListener {
    final FriendsCircleBaseFragment fragment;
    private final View view;

    public FriendsCircleDismissListener(FriendsCircleBaseFragment friendsCircleBaseFragment, final View finalHolder) {
        this.fragment = friendsCircleBaseFragment;
        view = finalHolder;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        view.setBackgroundColor(Color
                .parseColor("#ffffff"));
    }
}
