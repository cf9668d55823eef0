/*
 * Handles the login screen's exit confirmation dialog: the dialog is dismissed in every case, and
 * only a checked result stops the audio service and exits the app.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.pad.LoginActivty;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class ExitAppDialogListener2 implements CommonDialog$OnCommonDialog {
    final LoginActivty activity;

    public ExitAppDialogListener2(LoginActivty activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(boolean isChecked, CommonDialog mDialog) {
        mDialog.dismiss();
        if (isChecked) {
            // Stops the audio recording service before the application-wide exit call.
            activity.stopService(new Intent(activity, PadAudioService.class));
            ClassRoomApplication.getInstance().exitApp(activity, true); // 退出应用
        }
    }

}
