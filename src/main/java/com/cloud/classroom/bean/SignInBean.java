/*
 * Records one sign-in by its date string, which is empty until filled.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 一次签到
 */
public class SignInBean implements Serializable {
	private static final long serialVersionUID = 5165319736245137249L;
	private String signDate = "";

	public String getSignDate() {
		return signDate;
	}
}
