/*
 * Finishes the text reading activity when any dialog button is pressed; the which argument is
 * ignored, so every button closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.pad.ReadTextActivity;

public class ReadTextDialogClickListener implements DialogInterface.OnClickListener {
    final ReadTextActivity activity;

    public ReadTextDialogClickListener(ReadTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
