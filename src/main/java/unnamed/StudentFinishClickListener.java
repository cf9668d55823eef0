/*
 * Closes the student's homework screen and first reports RESULT_OK to the caller, but only when
 * the activity says the homework was submitted; otherwise no result is set here.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;

public class StudentFinishClickListener implements View.OnClickListener {
    final StudentDoHomeWorkActivity activity;

    public StudentFinishClickListener(StudentDoHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StudentDoHomeWorkActivity.isHomeWorkSubmitted(activity)) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
