/*
 * Closes the common dialog shown on the homework checking screen.
 */
package unnamed;

public class HomeWorkDialogCloseListener implements com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog {
  
  final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity;
  
  public HomeWorkDialogCloseListener(final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void OnClick(final boolean isConform, final com.cloud.classroom.pad.ui.CommonDialog dialog) {
    // isConform is ignored: confirm and cancel both just dismiss the dialog, with no further
    // action on the activity.
    dialog.dismiss();
  }
  
}
