/*
 * Triggers saving of the user's signature on click by calling the signature activity's save
 * routine; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.SaveUserSignatureActivity;

public class SaveSignatureClickListener implements View.OnClickListener {
    final SaveUserSignatureActivity activity;

    public SaveSignatureClickListener(SaveUserSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
          SaveUserSignatureActivity.doSaveSignature(activity);
    }
}
