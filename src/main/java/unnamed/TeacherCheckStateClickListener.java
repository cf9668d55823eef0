/*
 * Asks the teacher's homework-check fragment to fetch the students' homework state each time the
 * attached view is tapped; nothing is cleared or restyled here.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.homework.fragments.TeacherCheckClassHomeWorkFrament;

public class TeacherCheckStateClickListener implements OnClickListener {
    final TeacherCheckClassHomeWorkFrament fragment;

    public TeacherCheckStateClickListener(final TeacherCheckClassHomeWorkFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getStudentHomeWorkState();
    }

}
