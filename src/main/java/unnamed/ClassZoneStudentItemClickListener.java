/*
 * Item-click handler for the student grid. It takes the student at the tapped position from the
 * grid adapter and reports it to the fragment's item listener through onStudentListItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.pad.mine.fragments.ClassZoneStudentFrament;

public class ClassZoneStudentItemClickListener implements AdapterView.OnItemClickListener {
    final ClassZoneStudentFrament fragment;
    public ClassZoneStudentItemClickListener(ClassZoneStudentFrament frament){
        fragment = frament;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClassStudentBean studentBean=ClassZoneStudentFrament.getStudentGridAdapter(fragment).getClassStudent(position);
        // Both arguments are read at tap time, so the student is paired with whichever class is
        // selected at that moment.
        ClassZoneStudentFrament.getItemListener(fragment).onStudentListItem(ClassZoneStudentFrament.getSelectedClass(fragment),studentBean);
    }

}
