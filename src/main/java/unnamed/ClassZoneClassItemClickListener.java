/*
 * Item-click handler for the class list of ClassZoneStudentFrament. It marks the tapped row as
 * checked in the class list adapter, then passes the class info at that same position to
 * onClassListItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.mine.fragments.ClassZoneStudentFrament;

public class ClassZoneClassItemClickListener implements AdapterView.OnItemClickListener {
    final ClassZoneStudentFrament fragment;
    public ClassZoneClassItemClickListener(ClassZoneStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checked position is set before the callback, so the adapter already shows the new
        // selection when onClassListItem runs.
        ClassZoneStudentFrament.getClassListAdapter(fragment).setCheckedePosition(position);
        fragment.onClassListItem(ClassZoneStudentFrament.getClassListAdapter(fragment).getClassInfoList(position));
    }

}
