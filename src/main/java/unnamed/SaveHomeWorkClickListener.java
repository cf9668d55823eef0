/*
 * Saves the homework on tap through the activity's saveHomeWork method, unlike the post handlers,
 * which go through the post fragment.
 */
package unnamed;

public class SaveHomeWorkClickListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity activity;
  
  public SaveHomeWorkClickListener(final com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    activity.saveHomeWork();
  }
  
}
