/*
 * Exit-confirmation dialog callback: it dismisses the dialog in every case, and on confirm stops
 * the audio service by class name and asks the application to exit.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class ExitAppDialogListener implements CommonDialog$OnCommonDialog {
	final BaseActivity activity;
	public ExitAppDialogListener(BaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void OnClick(boolean isConfirm, CommonDialog dialog) {
		dialog.dismiss();
		if (isConfirm) {
			// The service is named by string rather than by class, so renaming that class requires
			// updating this name.
			activity.stopService(new Intent().setClassName(activity, "com.cloud.classroom.audiorecord.PadAudioService"));
			ClassRoomApplication.getInstance().exitApp(activity, true);
		}
	}

}
