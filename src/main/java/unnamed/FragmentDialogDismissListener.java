/*
 * Dialog callback that only dismisses the dialog; confirm and cancel are handled the same, and the
 * fragment is stored but not read.
 */
package unnamed;

import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class FragmentDialogDismissListener implements CommonDialog$OnCommonDialog {
	final BaseFragment fragment;
	public FragmentDialogDismissListener(BaseFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void OnClick(boolean isConfirm, CommonDialog dialog) {
		dialog.dismiss();
	}

}
