/*
 * Click handler that finishes the activity hosting the given fragment, looked up through
 * getActivity at click time.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.fragments.EditTextFragment;

public class EditTextFinishClickListener implements OnClickListener{
	final EditTextFragment fragment;
	public EditTextFinishClickListener(EditTextFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
