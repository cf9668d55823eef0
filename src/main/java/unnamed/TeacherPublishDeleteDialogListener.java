/*
 * Answers the delete-confirmation dialog for one published task. The dialog closes on either
 * answer. Only a positive answer shows a progress dialog and asks the publish controller to delete
 * the task for the current user.
 */
package unnamed;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ControlPublishHomeWork;
import com.cloud.classroom.pad.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class TeacherPublishDeleteDialogListener implements CommonDialog$OnCommonDialog {
    final TeacherPublishHomeWorkListFragment fragment;
    private final String taskId;

    public TeacherPublishDeleteDialogListener(final TeacherPublishHomeWorkListFragment fragment, final String taskid) {
        this.fragment = fragment;
        taskId = taskid;
    }

    @Override
    public void OnClick(boolean positiveOrNegative, CommonDialog dlg) {
        dlg.dismiss();
        if (positiveOrNegative) {
            fragment.showProgressDialog("正在删除作业,请稍后");
            // The controller is created lazily from the fragment's activity and the fragment
            // itself, then stored on the fragment, so later deletions reuse the same instance.
            if (TeacherPublishHomeWorkListFragment.getControlPublish(fragment) == null) {
                TeacherPublishHomeWorkListFragment.setControlPublish(fragment, new ControlPublishHomeWork(fragment.getActivity(), fragment));
            }
            final UserModule userModule = TeacherPublishHomeWorkListFragment.getUserModuleOf(fragment);
            // Sends the task id captured at construction and the user's id; nothing here hides the
            // progress dialog again.
            TeacherPublishHomeWorkListFragment.getControlPublish(fragment).deletePublishTask(taskId, userModule.getUserId(), "");
        }
    }

}
