/*
 * Click listener that does nothing. Once set on a view, it makes the view clickable, so taps are
 * taken without any effect.
 */
package unnamed;

public class HomeWorkEmptyClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity;
  
  public HomeWorkEmptyClickListener(final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // empty
  }
  
}
