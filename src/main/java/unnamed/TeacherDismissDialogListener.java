/*
 * Callback for a common dialog on the teacher's homework checking screen that only closes the
 * dialog, whatever boolean value it receives.
 */
package unnamed;

import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;
import com.cloud.classroom.pad.ui.CommonDialog;

public class TeacherDismissDialogListener implements CommonDialog$OnCommonDialog {
    final TeacherCheckStudentPadHomeWorkActivity activity;

    public TeacherDismissDialogListener(TeacherCheckStudentPadHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(boolean b, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
