/*
 * Posts the homework through the activity's post fragment with flag "0", unlike the dialog's
 * confirm path, which passes "1".
 */
package unnamed;

public class PostHomeWorkDraftClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity activity;
  
  public PostHomeWorkDraftClickListener(final com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    activity.getPostFragment(activity).postHomeWork("0");
  }
  
}
