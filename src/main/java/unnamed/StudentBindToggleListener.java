/*
 * Click handler that switches the student binding screen from its state layout to its edit layout,
 * hiding the first and showing the second. This listener never switches back.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.StudentBindParentFrament;

public class StudentBindToggleListener implements View.OnClickListener {
    final StudentBindParentFrament fragment;
    public StudentBindToggleListener(StudentBindParentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        StudentBindParentFrament.getBindStateLayout(fragment).setVisibility(View.GONE);
        StudentBindParentFrament.getBindEditLayout(fragment).setVisibility(View.VISIBLE);
    }

}
