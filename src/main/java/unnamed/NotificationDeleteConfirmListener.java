/*
 * Confirmation callback for deleting one sent notification. The bean is captured when the dialog
 * is built, and its id chooses what to delete.
 */
package unnamed;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;

public class NotificationDeleteConfirmListener implements
		CommonDialog$OnCommonDialog {
	final SendNotificationListFragment fragment;
	private final SendNotificationBean bean;
	public NotificationDeleteConfirmListener(
			SendNotificationListFragment fragment,
			SendNotificationBean bean) {
		this.fragment=fragment;
		this.bean=bean;
	}

	@Override
	public void OnClick(boolean isPositive, CommonDialog dialog) {
		// Dismissal happens on both answers, before the choice is checked.
		dialog.dismiss();
		// Only a positive answer deletes; cancelling leaves the list untouched.
		if(isPositive){
			SendNotificationListFragment.deleteNotificationById(fragment, bean.getId());
		}
	}

}
