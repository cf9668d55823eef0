/*
 * Click handler that reloads the students of the current selection. It notifies the student grid
 * adapter, then calls getZoneSudent with the fragment's selected class id and selected group id.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ClassZoneStudentFrament;

public class ClassZoneStudentLoadListener implements View.OnClickListener {
    final ClassZoneStudentFrament fragment;
    public ClassZoneStudentLoadListener(ClassZoneStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        ClassZoneStudentFrament.getStudentGridAdapter(fragment).notifyDataSetChanged();
        fragment.getZoneSudent(ClassZoneStudentFrament.getSelectedClassId(fragment), 
                ClassZoneStudentFrament.getSelectedGroupId(fragment));
    }
}
