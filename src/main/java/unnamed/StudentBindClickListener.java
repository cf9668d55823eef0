/*
 * Click handler that starts the student's bind submission through the static
 * StudentBindParentFrament.submitBind; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.StudentBindParentFrament;

public class StudentBindClickListener implements View.OnClickListener {
    final StudentBindParentFrament fragment;
    public StudentBindClickListener(StudentBindParentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        StudentBindParentFrament.submitBind(fragment);
    }

}
