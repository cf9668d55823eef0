package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment;

/**
 * Attachment options dialog listener for EditNotificationFragment.
 * In remove mode item 0 removes the attachment and item 1 copies it to the clipboard;
 * otherwise item 0 copies it to the clipboard.
 */
public class AttachDialogClickListener2 implements
		DialogInterface.OnClickListener {
	private final boolean removeMode;
	private final AttachBean attachBean;
	EditNotificationFragment fragment;
	public AttachDialogClickListener2(EditNotificationFragment f, boolean removeMode, AttachBean attachBean){
		fragment = f;
		this.removeMode = removeMode;
		this.attachBean = attachBean;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing first closes the dialog whatever item was chosen, including an index that no
		// case handles.
		dialog.dismiss();
		// The item meaning depends on removeMode. Copy to the clipboard is item 0 without remove
		// mode and item 1 with it. Other indexes only dismiss.
		switch (which) {
		case 0:
			if(removeMode){
				fragment.removeAttachment(attachBean);
			}else{
				ClassRoomApplication.getInstance().setClickBoard(attachBean);
			}
			break;
		case 1:
			if(removeMode){
				ClassRoomApplication.getInstance().setClickBoard(attachBean);
			}
			break;
		}
		
	}
	
}
