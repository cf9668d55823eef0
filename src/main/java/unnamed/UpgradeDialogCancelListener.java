/*
 * Closes the upgrade dialog and reports false to its listener, if any. The dismiss happens before
 * the callback runs.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.UpgradeAppDialog;

public class UpgradeDialogCancelListener implements View.OnClickListener {

    final UpgradeAppDialog dialog;

    public UpgradeDialogCancelListener(UpgradeAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getListener() != null) {
            dialog.getListener().OnClick(false);
        }
    }
}
