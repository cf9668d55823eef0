/*
 * Callback receiving the notification the received list selects, or null when none.
 */
package com.cloud.classroom.pad.notification.fragments;

import com.cloud.classroom.bean.NotificationChatBean;

public interface ReceieveNotificationListFragment$OnReceieveNotificationFragmentListener
{
	public void onReceieveItemNotification(NotificationChatBean bean);
}
