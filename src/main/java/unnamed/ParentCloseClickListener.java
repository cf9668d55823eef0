/*
 * Click handler that closes the parent's view of a student's homework by finishing the activity,
 * without setting any result here.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;

public class ParentCloseClickListener implements View.OnClickListener {
    final ParentLookStudentHomeWorkActivity activity;

    public ParentCloseClickListener(ParentLookStudentHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
