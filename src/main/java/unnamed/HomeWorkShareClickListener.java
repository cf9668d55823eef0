/*
 * Opens the inner share screen for the homework being checked, passing its detail in a bundle as a
 * serializable extra.
 */
package unnamed;

import android.os.Bundle;

public class HomeWorkShareClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity;
  
  public HomeWorkShareClickListener(final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    Bundle bundle = new Bundle();
    // The share activity must read the detail back under the key "HomeWorkDetailBean".
    bundle.putSerializable("HomeWorkDetailBean", activity.getHomeWorkDetail(activity));
    // The share screen is launched through the activity's own helper with this bundle.
    activity.launchActivity(activity, com.cloud.classroom.pad.ShareInnerActivity.class, bundle);
  }
  
}
