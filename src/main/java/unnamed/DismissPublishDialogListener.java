package unnamed;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCirclePublishBlogActivity;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

/**
 * Callback for a common dialog on the blog publish screen that only closes the dialog, whatever
 * boolean value it receives, so no other action follows.
 */
public class DismissPublishDialogListener implements CommonDialog$OnCommonDialog {
    final FriendsCirclePublishBlogActivity activity;

    public DismissPublishDialogListener(FriendsCirclePublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(boolean bl, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
