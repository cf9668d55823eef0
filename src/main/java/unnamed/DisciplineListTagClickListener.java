/*
 * Click handler that reads a DictionaryBean from the clicked view's tag and hands it to the
 * fragment's schedule-item listener, if one is set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.pad.fragments.DisciplineListFragment;

public class DisciplineListTagClickListener implements OnClickListener {
	final DisciplineListFragment fragment;
	public DisciplineListTagClickListener(DisciplineListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// The cast expects each view using this handler to carry a DictionaryBean tag; another tag
		// type throws ClassCastException.
		DictionaryBean disciplineBean = (DictionaryBean) v.getTag();
		if (DisciplineListFragment.getScheduleItemListener(fragment)!=null) {
			DisciplineListFragment.getScheduleItemListener(fragment).OnCommitClassSheduleBean(disciplineBean);
		}
	}
}
