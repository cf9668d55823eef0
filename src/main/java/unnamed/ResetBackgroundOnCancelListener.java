/*
 * When the dialog is cancelled, this sets the view given at construction to an opaque white
 * background, since parseColor reads the six-digit hex value as fully opaque white.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleBaseActivity;

public class ResetBackgroundOnCancelListener implements DialogInterface.OnCancelListener {
    final FriendsCircleBaseActivity activity;
    private final View view;

    public ResetBackgroundOnCancelListener(FriendsCircleBaseActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        view.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
