/*
 * Opens the share screen from the teacher's checking view on every click. It puts the current
 * homework detail into the Bundle under the key HomeWorkDetailBean, the same key the student
 * screen uses for its share action.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.pad.ShareInnerActivity;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;

public class TeacherShareClickListener implements View.OnClickListener {
    final TeacherCheckStudentPadHomeWorkActivity activity;

    public TeacherShareClickListener(TeacherCheckStudentPadHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HomeWorkDetailBean", TeacherCheckStudentPadHomeWorkActivity.getHomeWorkDetail(activity));
        TeacherCheckStudentPadHomeWorkActivity.launchActivity(activity, ShareInnerActivity.class, bundle);
    }
}
