/*
 * Offers deletion of a task on a long press in the teacher's published-homework list, choosing the
 * fragment's delete path by the task's draft flag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.homework.fragments.TeacherPublishHomeWorkListFragment;

public class TeacherPublishItemLongClickListener implements OnItemLongClickListener {
    final TeacherPublishHomeWorkListFragment fragment;

    public TeacherPublishItemLongClickListener(final TeacherPublishHomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Uses the same one-position offset as the tap handler: position 1 is task 0.
        PublishTaskBean publishTask = TeacherPublishHomeWorkListFragment.getPublishTasks(fragment)
                .get(position - 1);
        if (publishTask.getIsDraft().equals("1")) {
            // A flag of "1" goes to the fragment's confirmation path with the task id and a fixed
            // prompt; a flag of "0" passes the whole task to the other delete routine.
            fragment.deletePublishTask(publishTask.getTaskId(),
                    "\u662f\u5426\u5220\u9664\u6539\u4f5c\u4e1a?");
        } else if (publishTask.getIsDraft().equals("0")) {
            fragment.deleteNoDraftPublishTask(publishTask);
        }
        // Returns true even when the flag matches neither value, which consumes the long press so
        // no ordinary item click follows.
        return true;
    }

}
