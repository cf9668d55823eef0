/*
 * Logs the current user out from the account switching screen, finishes that screen and opens the
 * login screen tagged with its simple class name.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.SwitchingAccountActivity;
import com.cloud.classroom.pad.application.UserAccountManage;

public class SwitchAccountExitClickListener implements View.OnClickListener {
    final SwitchingAccountActivity activity;

    public SwitchAccountExitClickListener(SwitchingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserAccountManage.exitUserAccount(activity);
        // finish only schedules the close, so the activity can still serve as the context for
        // starting the login screen next.
        activity.finish();
        UserAccountManage.startLoginActivity(activity, SwitchingAccountActivity.class.getSimpleName(), true);
    }
}
