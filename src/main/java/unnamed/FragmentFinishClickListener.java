/*
 * Click handler that finishes the activity hosting the given fragment, looked up through
 * getActivity at click time.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.pad.application.BaseFragment;

public class FragmentFinishClickListener implements OnClickListener{
	final BaseFragment fragment;
	public FragmentFinishClickListener(BaseFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}

}
