/*
 * Confirm-dialog callback for cancelling a parent-student binding. The dialog is dismissed
 * whatever the answer, and only a positive answer calls cancelBindStudent with the bind id and
 * bind code captured at construction.
 */
package unnamed;

import com.cloud.classroom.pad.mine.fragments.ParentBindStudentFrament;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class ParentBindCancelDialogListener implements CommonDialog$OnCommonDialog {
    final ParentBindStudentFrament fragment;
    private final String bindId;
    private final String bindCode;

    public ParentBindCancelDialogListener(ParentBindStudentFrament frament,String bindId,String bindCode){
        fragment = frament;
        this.bindId=bindId;
        this.bindCode=bindCode;
    }

    @Override
    public void OnClick(boolean bo, CommonDialog dialog) {
        dialog.dismiss();
        if(bo){
            fragment.cancelBindStudent(bindId, bindCode);
        }
    }

}
