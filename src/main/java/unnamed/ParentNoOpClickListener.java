/*
 * Click listener for the parent's homework screen whose handler is empty, so a click on its view
 * runs no action.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.activity.homework.ParentLookStudentHomeWorkActivity;

public class ParentNoOpClickListener implements View.OnClickListener {
    final ParentLookStudentHomeWorkActivity activity;

    public ParentNoOpClickListener(ParentLookStudentHomeWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
