/*
 * The server's latest-version record, serializable so it can travel as the "AppVersionInfo" Intent
 * extra that UpgradeActivity reads.
 */
package com.cloud.classroom.upgrade;

import java.io.Serializable;

/**
 * 服务端返回的最新版本信息(sourceInfo)
 */
public class AppVersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String version;
	private String summary;
	private String sourceUrl;
	/** "1" 必须更新 */
	private String forceUpgrade;
	/** "enable" 有新版本, "disable" 已是最新 */
	String result;

	public String getVersion() {
		return version;
	}

	public String getSummary() {
		return summary;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getForceUpgrade() {
		// A missing flag reads as "0", so a comparison with "1" treats it as an optional upgrade.
		return forceUpgrade == null ? "0" : forceUpgrade;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
