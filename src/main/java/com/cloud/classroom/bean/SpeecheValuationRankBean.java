/*
 * Holds one row of the spoken-evaluation ranking. The score and the rank number stay as strings,
 * while praiseNum is an int. All string fields default to empty and the int fields to 0, and apart
 * from playVoiceState nothing can be changed through this class.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 口语评测排行中的一条
 */
public class SpeecheValuationRankBean implements Serializable {
	private static final long serialVersionUID = 6253296276573730496L;
	private String userId = "";
	private String username = "";
	private String logoUrl = "";
	private String schoolName = "";
	private String score = "";
	private String rownum = "";
	private String createTime = "";
	private String webAudioUrl = "";
	private int praiseNum;
	private int playVoiceState;

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getScore() {
		return score;
	}

	public String getRownum() {
		return rownum;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getWebAudioUrl() {
		return webAudioUrl;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPlayVoiceState(int playVoiceState) {
		this.playVoiceState = playVoiceState;
	}
}
