/*
 * Serializable record of one installed app: display name, package, launch activity name and
 * version string.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 本机安装的应用
 */
public class AppionInfoBean implements Serializable {
	private static final long serialVersionUID = 686368983209239274L;
	/**
	 * Every field starts as an empty string, so the getters return "" rather than null unless a
	 * setter was given null.
	 */
	private String appName = "";
	private String appPackageName = "";
	private String activityName = "";
	private String appVersion = "";

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
