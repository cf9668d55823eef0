/*
 * Click listener for the teacher's homework checking screen whose handler is empty, so a click on
 * its view runs no action.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;

public class TeacherNoOpClickListener implements View.OnClickListener {
    final TeacherCheckStudentPadHomeWorkActivity activity;

    public TeacherNoOpClickListener(TeacherCheckStudentPadHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
