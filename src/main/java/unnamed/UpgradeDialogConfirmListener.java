/*
 * Closes the upgrade dialog and reports true to its listener, if any. The dismiss happens before
 * the callback runs.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.UpgradeAppDialog;

public class UpgradeDialogConfirmListener implements View.OnClickListener {

    final UpgradeAppDialog dialog;

    public UpgradeDialogConfirmListener(UpgradeAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.getListener() != null) {
            dialog.getListener().OnClick(true);
        }
    }
}
