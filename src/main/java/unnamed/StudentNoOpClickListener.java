/*
 * Click listener for the student's homework screen whose handler is empty, so a click on its view
 * runs no action.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;

public class StudentNoOpClickListener implements View.OnClickListener {
    final StudentDoHomeWorkActivity activity;

    public StudentNoOpClickListener(StudentDoHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
