/*
 * On click, empties the back stack of the fragment's host activity by popping entries one at a
 * time until none remain.
 */
package unnamed;

import android.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.fragments.ChooseRoleFragment;

public class ChooseRoleClearBackStackClickListener implements OnClickListener{
	final ChooseRoleFragment fragment;
	public ChooseRoleClearBackStackClickListener(ChooseRoleFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		FragmentManager fm = fragment.getActivity().getFragmentManager();
		// The immediate pop runs synchronously and lowers the count before the next check, which
		// lets the loop end.
		while (fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
		}
	}

}
