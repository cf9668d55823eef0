package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.AttachBean;

import java.util.ArrayList;

/**
 * 监听接口
 */
public interface NotificationReplayListAdapter$onNotificationReplayListItemListener {
	/**
	 * 点击附件
	 * 
	 * @param position
	 * @param attachBeanList
	 */
	public void OnAttachBean(int position,
			ArrayList<AttachBean> attachBeanList);
}
