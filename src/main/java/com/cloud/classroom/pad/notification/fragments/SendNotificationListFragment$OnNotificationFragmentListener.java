/*
 * Callbacks the sent-notification list uses to report the selected item or request a new
 * notification.
 */
package com.cloud.classroom.pad.notification.fragments;

import com.cloud.classroom.bean.SendNotificationBean;

public interface SendNotificationListFragment$OnNotificationFragmentListener {
	public void onSendItemNotification(SendNotificationBean notificationBean);
	
	public void onNewNotification();
}
