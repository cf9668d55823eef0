/*
 * Click handler that reloads the class timetable. It empties the fragment's schedule list through
 * the static accessor first, then calls getClassShedule to fetch the schedule again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.mine.fragments.ClassScheduleGridFragment;

public class ClassScheduleRefreshListener implements View.OnClickListener {
    final ClassScheduleGridFragment fragment;
    public ClassScheduleRefreshListener(ClassScheduleGridFragment frament){
        fragment = frament;       
    }

    @Override
    public void onClick(View view) {
        ClassScheduleGridFragment.getScheduleList(fragment).clear();
        fragment.getClassShedule();
    }

}
