/*
 * Handles the student's action button on the homework screen by checking the homework detail's
 * status code. Codes 0 and 2 ask the homework fragment to submit, code 3 opens the share screen
 * with the detail, and any other code or a missing detail does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;

public class StudentCommitClickListener implements View.OnClickListener {
    final StudentDoHomeWorkActivity activity;

    public StudentCommitClickListener(StudentDoHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StudentDoHomeWorkActivity.getHomeWorkDetail(activity) != null) {
            if (StudentDoHomeWorkActivity.getHomeWorkDetail(activity).getStatus().equals("0")
                    || StudentDoHomeWorkActivity.getHomeWorkDetail(activity).getStatus().equals("2")) {

                // When no homework fragment exists, the submit step is skipped silently.
                if (StudentDoHomeWorkActivity.getStudentHomeWorkFragment(activity) != null) {
                    StudentDoHomeWorkActivity.getStudentHomeWorkFragment(activity).onStudentCommitHomeWork();
                }
            } else if (StudentDoHomeWorkActivity.getHomeWorkDetail(activity).getStatus().equals("3")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("HomeWorkDetailBean", StudentDoHomeWorkActivity.getHomeWorkDetail(activity));
                StudentDoHomeWorkActivity.startOtherActivity(activity, ShareInnerActivity.class, bundle);
            }
        }
    }
}
