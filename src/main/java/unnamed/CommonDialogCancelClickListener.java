/*
 * Cancel button handler. It dismisses the dialog first, then reports false to the dialog's
 * listener if one is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.CommonDialog;

public class CommonDialogCancelClickListener implements View.OnClickListener {

	final CommonDialog dialog;
	public CommonDialogCancelClickListener(CommonDialog dialog) {
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(CommonDialog.getListener(dialog)!=null){
			CommonDialog.getListener(dialog).OnClick(false, dialog);
		}
	}

}
