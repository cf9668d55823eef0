/*
 * Dialog callback for the feedback fragment.
 */
package unnamed;

import com.cloud.classroom.pad.setting.fragments.FeedBackFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class FeedBackDialogListener implements CommonDialog$OnCommonDialog {

	final FeedBackFragment fragment;
	public FeedBackDialogListener(
			FeedBackFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void OnClick(boolean isPositive, CommonDialog dialog) {
		// Confirm and cancel end the same way: the dialog is dismissed and nothing else happens.
		dialog.dismiss();
	}

}
