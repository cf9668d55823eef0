/*
 * Closes the teacher's checking screen and first reports RESULT_OK to the caller, but only when
 * the activity says corrections were made; otherwise no result is set here.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;

public class TeacherFinishClickListener implements View.OnClickListener {

    final TeacherCheckStudentPadHomeWorkActivity activity;

    public TeacherFinishClickListener(TeacherCheckStudentPadHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TeacherCheckStudentPadHomeWorkActivity.hasCorrected(activity)) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
