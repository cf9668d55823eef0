/*
 * Confirm-dialog callback for deleting one download: the dialog is dismissed in every case, and
 * only on confirmation is the captured job passed to the fragment's deleteDownLoadJob.
 */
package unnamed;

import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class DownloadDeleteDialogListener implements CommonDialog$OnCommonDialog {
	final DownLoadFileFrament fragment;
	private final DownloadJob job;
	public DownloadDeleteDialogListener(DownLoadFileFrament fragment,DownloadJob job) {
		this.fragment=fragment;
		this.job=job;
	}

	@Override
	public void OnClick(boolean isConfirm, CommonDialog dialog) {
		// Dismissing before the check means both cancel and confirm close the dialog.
		dialog.dismiss();
		if (isConfirm) {
			fragment.deleteDownLoadJob(job);
		}
	}

}
