/*
 * Leaves the homework checking screen. It reports RESULT_OK to the caller only when the activity
 * says the homework was corrected.
 */
package unnamed;

import android.app.Activity;

public class HomeWorkBackClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity;
  
  public HomeWorkBackClickListener(final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    if (activity.isCorrected(activity)) {
      // The result is set before finish so that it is delivered; otherwise the caller gets
      // RESULT_CANCELED.
      activity.setResult(Activity.RESULT_OK);
    }
    activity.finish();
  }
  
}
