/*
 * Closes the signature screen on click by finishing its activity, without calling the save
 * routine.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.SaveUserSignatureActivity;

public class SaveSignatureCloseClickListener implements View.OnClickListener {
    final SaveUserSignatureActivity activity;

    public SaveSignatureCloseClickListener(SaveUserSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
