package unnamed;

import com.cloud.classroom.pad.LoginActivty;
import com.cloud.classroom.pad.WelcomeActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.mine.fragments.ChangePasswordFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

/**
 * Confirm dialog shown from the change-password screen; confirming signs the user out.
 */
public class ChangePasswordExitDialogListener implements
        CommonDialog$OnCommonDialog {
    final ChangePasswordFragment fragment;

    public ChangePasswordExitDialogListener(ChangePasswordFragment frament) {
        fragment = frament;
    }

    @Override
    public void OnClick(boolean bo, CommonDialog dialog) {
        // The dialog closes on either answer; nothing else happens on cancel.
        dialog.dismiss();
        if (!bo)
            return;
        // Runs while the fragment's activity still exists: the login screen is opened (as from the
        // start, so that logging in opens Home again) and popAllActivityExceptOne keeps LoginActivty.
        UserAccountManage.exitUserAccount(fragment.getActivity());
        UserAccountManage.startLoginActivity(fragment.getActivity(), WelcomeActivity.class.getSimpleName(), false);
        ClassRoomApplication.getInstance().popAllActivityExceptOne(LoginActivty.class);
    }

}
