/*
 * Opens the homework-doing activity for a tapped task in the student's homework list, passing the
 * task as a serializable extra under "PublishTaskBean".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.homework.fragments.StudentLookHomeWorkListFragment;

public class StudentLookItemClickListener implements OnItemClickListener {
    final StudentLookHomeWorkListFragment fragment;

    public StudentLookItemClickListener(final StudentLookHomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions run one ahead of the task list: position 1 reads task 0, and position 0
        // never maps to a task.
        PublishTaskBean publishTask = StudentLookHomeWorkListFragment.getTaskBeans(fragment).get(
                position - 1);
        // Only a task whose draft flag equals "0" is opened; any other value leaves the tap
        // without effect.
        if (publishTask.getIsDraft().equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PublishTaskBean", publishTask);
            // Request code 28 is the code the fragment's result handling receives back for this
            // launch.
            StudentLookHomeWorkListFragment.launchActivityForResult(fragment, StudentDoHomeWorkActivity.class,
                    bundle, 28);
        }

    }

}
