/*
 * Handles a choice from the attachment popup menu in the notification editor; what each position
 * means depends on the removable flag given at construction. With removable true, position 0
 * removes the attachment and position 1 passes it to the application's setClickBoard. With
 * removable false, position 0 calls setClickBoard and position 1 does nothing.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.pad.ui.PopuMenuWindow$OnPopuMenuListItemClickListener;

public class EditNotificationAttachMenuListener implements PopuMenuWindow$OnPopuMenuListItemClickListener{
    final EditNotificationFragment fragment;
    private final boolean removable;
    private final AttachBean attachBean;
    public EditNotificationAttachMenuListener(EditNotificationFragment frament,boolean removable,AttachBean attachBean){
        fragment = frament;
        this.removable=removable;
        this.attachBean=attachBean;
    }

    @Override
    public void onItemClick(PopupWindow popupWindow, int position) {
        // The popup is dismissed before the switch, so it closes whichever position was chosen.
        popupWindow.dismiss();
        switch (position) {
        case 0:
            if (removable)
                fragment.removeAttachment(attachBean); 
            else
                ClassRoomApplication.getInstance().setClickBoard(attachBean);
            break;

        case 1:
            if (removable) {
                ClassRoomApplication.getInstance().setClickBoard(attachBean);
            }
            break;
        // Any position other than 0 or 1 only closes the popup.
        default:
            break;
        }
    }

}
