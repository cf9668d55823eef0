/*
 * Closes the common dialog whenever it reports a click, whatever boolean it passes. The fragment
 * reference is kept but not read.
 */
package unnamed;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class PostHomeWorkCommonDialogListener implements CommonDialog$OnCommonDialog {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkCommonDialogListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void OnClick(boolean dis, CommonDialog dialog) {
		dialog.dismiss();
	}
}
