/*
 * Reloads the groups and classes in the teacher's homework-check screen when the attached view is
 * tapped, by calling the fragment's static refresh with the fragment itself.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.homework.fragments.TeacherCheckClassHomeWorkFrament;

public class TeacherCheckActionListener implements OnClickListener {
    final TeacherCheckClassHomeWorkFrament fragment;

    public TeacherCheckActionListener(final TeacherCheckClassHomeWorkFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TeacherCheckClassHomeWorkFrament.refreshGroupAndClass(fragment);
    }

}
