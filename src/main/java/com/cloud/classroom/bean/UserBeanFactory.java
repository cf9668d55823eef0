/*
 * Holds the string codes stored in UserModule.userType, one for each account role.
 */
package com.cloud.classroom.bean;

/**
 * 用户身份 userType 的取值
 */
public class UserBeanFactory {

	public static final String UnKonwUser = "0";// 未选择身份
	public static final String Teacher = "1";
	public static final String Student = "2";
	public static final String Parent = "3";
}
