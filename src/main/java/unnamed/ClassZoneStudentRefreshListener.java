/*
 * Click handler that reloads the group classes only when a class is selected; with no selected
 * class a tap does nothing. The class list adapter is notified before reloadGroupClasses runs.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ClassZoneStudentFrament;

public class ClassZoneStudentRefreshListener implements View.OnClickListener {
    final ClassZoneStudentFrament fragment;
    public ClassZoneStudentRefreshListener(ClassZoneStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onClick(View view) {
        if(ClassZoneStudentFrament.getSelectedClass(fragment)!=null){
            ClassZoneStudentFrament.getClassListAdapter(fragment).notifyDataSetChanged();
            ClassZoneStudentFrament.reloadGroupClasses(fragment);
        }
    }
}
