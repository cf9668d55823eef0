/*
 * Returns fixed configuration values: a third-party app ID only for platform type 2, "" otherwise,
 * and one constant package code; packageName is not used.
 */
package com.cloud.classroom.pad.application;

/**
 * 程序配置：服务端应用编码、第三方平台应用ID
 */
public class ApplicationConfig {

	/**
	 * 第三方平台应用ID，2：QQ
	 */
	public static String getAppId(String packageName, int platformType) {
		if (platformType == 2) {
			return "YOUR_QQ_APP_ID";
		}
		return "";
	}

	/**
	 * 服务端识别本应用的编码
	 */
	public static String getPackageCode(String packageName) {
		return "xykt-pt004";
	}
}
