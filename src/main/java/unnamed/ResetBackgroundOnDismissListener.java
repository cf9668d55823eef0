/*
 * When the dialog is dismissed, this sets the view given at construction to an opaque white
 * background. A cancelled dialog is dismissed as well, so this also covers the cancel path.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleBaseActivity;

public class ResetBackgroundOnDismissListener implements DialogInterface.OnDismissListener {
    final FriendsCircleBaseActivity activity;
    private final View view;

    public ResetBackgroundOnDismissListener(FriendsCircleBaseActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
