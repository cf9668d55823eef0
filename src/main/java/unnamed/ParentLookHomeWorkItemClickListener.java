/*
 * Opens a tapped homework task for a parent viewing the list, but only when the task is not a
 * draft. The task bean goes into a bundle, and the fragment starts the homework activity for a
 * result with request code 28.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.pad.homework.fragments.ParentLookHomeWorkListFragment;

public class ParentLookHomeWorkItemClickListener implements AdapterView.OnItemClickListener {

	final ParentLookHomeWorkListFragment fragment;

	public ParentLookHomeWorkItemClickListener(final ParentLookHomeWorkListFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 reads element 0 of the task list.
		final PublishTaskBean bean = ParentLookHomeWorkListFragment.getTaskList(fragment).get(position - 1);
		// Only an isDraft value of exactly "0" opens the task. Any other value leaves the tap
		// without effect.
		if (bean.getIsDraft().equals("0")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("PublishTaskBean", bean);
			ParentLookHomeWorkListFragment.launchActivityForResult(fragment, StudentDoHomeWorkActivity.class, bundle, 28);
		}
	}
}
