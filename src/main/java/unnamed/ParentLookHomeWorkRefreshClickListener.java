/*
 * Reloads the parent's homework list on a click. It empties the task list, hands the empty list to
 * the adapter so the rows clear, and then asks the fragment to fetch the student's homework again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.homework.fragments.ParentLookHomeWorkListFragment;

public class ParentLookHomeWorkRefreshClickListener implements View.OnClickListener {

	final ParentLookHomeWorkListFragment fragment;

	public ParentLookHomeWorkRefreshClickListener(final ParentLookHomeWorkListFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onClick(View v) {
		ParentLookHomeWorkListFragment.getTaskList(fragment).clear();
		ParentLookHomeWorkListFragment.getAdapter(fragment).setDataList(ParentLookHomeWorkListFragment.getTaskList(fragment));
		fragment.getStudentHomeWrok();
	}
}
