/*
 * Bound to one received notification when created. On confirm it deletes that notification by its
 * accept id; on cancel it only closes the dialog.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationListFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

/**
 * Confirmation dialog listener that deletes a received notification when confirmed.
 */
public class ReceiveDeleteDialogListener implements CommonDialog$OnCommonDialog {
	private final NotificationChatBean chatBean;
	ReceieveNotificationListFragment fragment;
	public ReceiveDeleteDialogListener(ReceieveNotificationListFragment f, NotificationChatBean chatBean){
		fragment = f;
		this.chatBean = chatBean;
	}
	@Override
	public void OnClick(boolean isConfirm, CommonDialog commonDialog) {
		// The dialog is dismissed before the result is checked, so it closes on both buttons.
		commonDialog.dismiss();
		if(isConfirm){
			ReceieveNotificationListFragment.deleteNotification(fragment, chatBean.getAccpetId());
		}
		
	}
	
}
