/*
 * Callback for a common dialog on the parent's homework screen that only closes the dialog,
 * whatever boolean value it receives, so no other action follows.
 */
package unnamed;

import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.pad.ui.CommonDialog;

public class ParentDismissDialogListener implements CommonDialog$OnCommonDialog {
    final ParentLookStudentHomeWorkActivity activity;

    public ParentDismissDialogListener(ParentLookStudentHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(boolean type, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
