/*
 * Pairs a notification recipient's name with a read-status string; both default to empty and have
 * no setters, so only code that writes the fields directly fills them.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 通知接收人的阅读状态, status "1" 为已读
 */
public class NotificationReceiecerReadStateBean implements Serializable {
	private static final long serialVersionUID = 251941539614697487L;
	private String userName = "";
	private String status = "";

	public String getUserName() {
		return userName;
	}

	public String getStatus() {
		return status;
	}
}
