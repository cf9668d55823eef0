/*
 * Host callbacks that supply the chosen receiver ids and learn when a notification was sent.
 */
package com.cloud.classroom.pad.notification.fragments;

/**
 * 发送消息实时更新接口
 */
public interface EditNotificationFragment$OnSendNotificationMainFragmentListener {
	/**
	 * 获取选中的人的IDs
	 */
	public String getChosenReceieverIds();

	public void sendNotificationScuess();
}
