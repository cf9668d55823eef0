/*
 * Popup menu handler for an attachment in the teacher's published homework list. Position 0 passes
 * the bound attachment to the application's setClickBoard, and the popup is dismissed before the
 * position is checked.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class HomeworkAttachMenuListener implements PopuMenuWindow$OnPopuMenuListItemClickListener {
	final TeacherPublishHomeWorkListFragment fragment;
    private final AttachBean bean;
    public HomeworkAttachMenuListener(TeacherPublishHomeWorkListFragment frament, AttachBean bean) {
        fragment = frament;
        this.bean = bean;
    }

    @Override
    public void onItemClick(PopupWindow window, int position) {
        window.dismiss();
        // Only position 0 has an action; any other choice just closes the popup.
        switch (position) {
        case 0:
            ClassRoomApplication.getInstance().setClickBoard(bean);
            break;
        default:
            break;
        }
        
    }

}
