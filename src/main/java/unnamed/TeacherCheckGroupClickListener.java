/*
 * Consumes every group click in the check screen's expandable list.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.cloud.classroom.pad.homework.fragments.TeacherCheckClassHomeWorkFrament;

public class TeacherCheckGroupClickListener implements OnGroupClickListener {
    final TeacherCheckClassHomeWorkFrament fragment;

    public TeacherCheckGroupClickListener(final TeacherCheckClassHomeWorkFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning true marks the click as handled, so ExpandableListView skips its own expand
        // and collapse and each group keeps the state the code gave it.
        return true;
    }


}
