/*
 * Callback for a common dialog on the student's homework screen that only closes the dialog,
 * whatever boolean value it receives.
 */
package unnamed;

import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.ui.CommonDialog;

public class StudentDismissDialogListener implements CommonDialog$OnCommonDialog {
    final StudentDoHomeWorkActivity activity;

    public StudentDismissDialogListener(StudentDoHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(boolean b, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
