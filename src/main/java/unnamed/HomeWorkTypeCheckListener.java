/*
 * Switches the homework checking screen between three content panels as the type radio group
 * changes, so that exactly one of the job, student and teacher containers shows at a time.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.R;

public class HomeWorkTypeCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
  
  final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity;
  
  public HomeWorkTypeCheckListener(final com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(final android.widget.RadioGroup group, final int checkedId) {
    // Each case sets all three containers, not only the new one, so the result does not depend on
    // which panel was visible before. For example, picking radio_type_student hides job and
    // teacher and shows student. An id matching no case leaves the panels as they were.
    switch (checkedId) {
      case R.id.radio_type_all:
      
      activity.getJobContainer(activity).setVisibility(View.VISIBLE);
      activity.getStudentContainer(activity).setVisibility(View.GONE);
      activity.getTeacherContainer(activity).setVisibility(View.GONE);
      break;
      case R.id.radio_type_student:
      
      activity.getJobContainer(activity).setVisibility(View.GONE);
      activity.getStudentContainer(activity).setVisibility(View.VISIBLE);
      activity.getTeacherContainer(activity).setVisibility(View.GONE);
      break;
      case R.id.radio_type_teacher:
      
      activity.getJobContainer(activity).setVisibility(View.GONE);
      activity.getStudentContainer(activity).setVisibility(View.GONE);
      activity.getTeacherContainer(activity).setVisibility(View.VISIBLE);
      break;
      
    }
  }
  
}
