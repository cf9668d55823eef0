/*
 * Resets the given view's background colour to white when the dialog is cancelled. The fragment
 * reference is stored but is not used in the callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseFragment;

public class FriendsCircleCancelListener implements DialogInterface.OnCancelListener {
    final FriendsCircleBaseFragment fragment;
    private final View view;

    public FriendsCircleCancelListener(FriendsCircleBaseFragment friendsCircleBaseFragment, final View finalHolder) {
        this.fragment = friendsCircleBaseFragment;
        view = finalHolder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        view.setBackgroundColor(Color
                .parseColor("#ffffff"));
    }
}
