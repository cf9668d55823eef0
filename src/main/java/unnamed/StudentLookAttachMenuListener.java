/*
 * Handles the attachment popup in the student homework list, where row 0 hands the attachment to
 * the application through setClickBoard.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.homework.fragments.StudentLookHomeWorkListFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class StudentLookAttachMenuListener implements PopuMenuWindow$OnPopuMenuListItemClickListener {
    final StudentLookHomeWorkListFragment fragment;
    private final AttachBean attach;

    public StudentLookAttachMenuListener(final StudentLookHomeWorkListFragment fragment, final AttachBean attachbean) {
        this.fragment = fragment;
        attach = attachbean;
    }

    @Override
    public void onItemClick(PopupWindow window, int position) {
        // Closed first for every row, including rows that have no action.
        window.dismiss();
        switch (position) {
            // Only row 0 acts; any other row just closes the popup.
            case 0:
                ClassRoomApplication.getInstance().setClickBoard(attach);
                break;
        }
    }

}
