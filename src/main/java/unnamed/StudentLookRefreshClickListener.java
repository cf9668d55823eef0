/*
 * Restarts the student homework list from empty when the attached view is tapped. The task list is
 * cleared and handed to the adapter so the old rows vanish at once, and then the homework is
 * fetched again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.homework.fragments.StudentLookHomeWorkListFragment;

public class StudentLookRefreshClickListener implements OnClickListener {
    final StudentLookHomeWorkListFragment fragment;

    public StudentLookRefreshClickListener(final StudentLookHomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StudentLookHomeWorkListFragment.getTaskBeans(fragment).clear();
        StudentLookHomeWorkListFragment.getTaskListAdapter(fragment).setDataList(StudentLookHomeWorkListFragment.getTaskBeans(fragment));
        fragment.getStudentHomeWrok();
    }

}
