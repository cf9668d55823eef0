/*
 * Handles the common dialog's answer on the post homework screen. Confirming posts the homework
 * through the post fragment with flag "1", and declining closes the screen with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

public class PostHomeWorkDialogListener implements com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog {
  
  final com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity activity;
  
  public PostHomeWorkDialogListener(final com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void OnClick(final boolean isConform, final com.cloud.classroom.pad.ui.CommonDialog dialog) {
    // The dialog is dismissed first, so it is gone before either the post starts or the activity
    // finishes.
    dialog.dismiss();
    if (isConform) {
      activity.getPostFragment(activity).postHomeWork("1");
    } else {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }
  
}
