/*
 * Closes the common dialog whichever button is pressed. isConfirm is not read, so confirming and
 * cancelling behave the same.
 */
package unnamed;

import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

/**
 * Dialog listener for EditNotificationFragment that only dismisses the dialog.
 */
public class DismissDialogListener implements CommonDialog$OnCommonDialog {
	EditNotificationFragment fragment;
	public DismissDialogListener(EditNotificationFragment f){
		fragment = f;
	}
	@Override
	public void OnClick(boolean isConfirm, CommonDialog commonDialog) {
		commonDialog.dismiss();
	}
	
}
