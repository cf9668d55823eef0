/*
 * Reloads the teacher's published-homework list from empty when the attached view is tapped. The
 * tasks are cleared and the adapter is handed the empty list so the old rows disappear at once.
 * Then the list is requested again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.homework.fragments.TeacherPublishHomeWorkListFragment;

public class TeacherPublishRefreshClickListener implements OnClickListener {
    final TeacherPublishHomeWorkListFragment fragment;

    public TeacherPublishRefreshClickListener(final TeacherPublishHomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TeacherPublishHomeWorkListFragment.getPublishTasks(fragment).clear();
        TeacherPublishHomeWorkListFragment.getHomeWorkAdapter(fragment).setDataList(TeacherPublishHomeWorkListFragment.getPublishTasks(fragment));
        fragment.getPublishTaskList();
    }


}
