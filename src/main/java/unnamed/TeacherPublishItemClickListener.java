/*
 * Routes a tap in the teacher's published-homework list by the task's draft flag and the list tag.
 * A task flagged "0" opens a checking activity for pad or phone with request code 27. A task
 * flagged "1" reopens the posting activity with code 29. The task travels as a serializable extra
 * under "PublishTaskBean".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPhoneHomeWorkActivity;
import com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.pad.homework.fragments.TeacherPublishHomeWorkListFragment;

public class TeacherPublishItemClickListener implements OnItemClickListener {
    final TeacherPublishHomeWorkListFragment fragment;

    public TeacherPublishItemClickListener(final TeacherPublishHomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions run one ahead of the task list, so position 1 selects task 0.
        PublishTaskBean publishTask = TeacherPublishHomeWorkListFragment.getPublishTasks(fragment)
                .get(position - 1);
        // A flag of "0" takes the checking branch and "1" takes the draft branch; any other value
        // ignores the tap.
        if (publishTask.getIsDraft().equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PublishTaskBean", publishTask);
            // The tag comparison is exact and case-sensitive: "Pad" and "phone" each pick one
            // activity, and any other tag opens nothing.
            if (TeacherPublishHomeWorkListFragment.getListTag(fragment).equals("Pad")) {
                TeacherPublishHomeWorkListFragment.launchActivityForResult(fragment,
                        TeacherCheckStudentPadHomeWorkActivity.class,
                        bundle, 27);
            } else if (TeacherPublishHomeWorkListFragment.getListTag(fragment).equals("phone")) {
                // This branch shares code 27 with the pad branch, so the returned result code does
                // not show which of the two activities finished.
                TeacherPublishHomeWorkListFragment.launchActivityForResult(fragment,
                        TeacherCheckStudentPhoneHomeWorkActivity.class,
                        bundle, 27);
            }

        } else if (publishTask.getIsDraft().equals("1")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PublishTaskBean", publishTask);
            TeacherPublishHomeWorkListFragment.launchActivityForResult(fragment,
                    TeacherPostHomeWorkActivity.class, bundle,
                    29);
        }
    }

}
