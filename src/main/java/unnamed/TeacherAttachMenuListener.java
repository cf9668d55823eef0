/*
 * Acts on the popup menu for one attachment in the teacher homework screen. It uses the same row
 * layout as the student version: the removable flag decides what each row means.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class TeacherAttachMenuListener implements PopuMenuWindow$OnPopuMenuListItemClickListener {
    final TeacherHomeWorkFragment fragment;
    /**
     * True means row 0 removes the attachment and row 1 calls setClickBoard; false means row 0
     * calls setClickBoard.
     */
    private final boolean removable;
    private final AttachBean attach;

    public TeacherAttachMenuListener(final TeacherHomeWorkFragment fragment, final boolean isremovable, final AttachBean attachbean) {
        this.fragment = fragment;
        removable = isremovable;
        attach = attachbean;
    }

    @Override
    public void onItemClick(PopupWindow window, int position) {
        // Closed first, whichever row was tapped.
        window.dismiss();
        switch (position) {
            case 0:
                if (removable) {
                    fragment.removeAttachment(attach);
                } else {
                    ClassRoomApplication.getInstance().setClickBoard(attach);
                }
                break;
            case 1:
                // Without removal there is no second action, and any other row is ignored.
                if (removable) {
                    ClassRoomApplication.getInstance().setClickBoard(attach);
                }
                break;
        }

    }

}
