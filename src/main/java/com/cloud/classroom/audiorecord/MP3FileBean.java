/*
 * Serializable holder pairing a textbook chapter with its product resource, plus a play duration.
 * getMp3PlayUrl prefers a copy in the "listen" local cache when that file exists and otherwise
 * falls back to the chapter's getMp value. A null chapter yields "" from the description and
 * local-path methods.
 */
package com.cloud.classroom.audiorecord;

import android.text.TextUtils;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.io.Serializable;

public class MP3FileBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * edits.
	 */
	private static final long serialVersionUID = -1186585508316424858L;
	private TextBookChapterBean textBookChapterBean;
	private ProductResourceBean productResourceBean;
	/**
	 * Starts at 0 until set; both duration getters and both setters share this one field, with
	 * setMP3Duration widening an int.
	 */
	private long duration = 0;

	public MP3FileBean(TextBookChapterBean textBookChapterBean,ProductResourceBean productResourceBean){
		this.textBookChapterBean = textBookChapterBean;
		this.productResourceBean = productResourceBean;
	}

	public long getDuration() {
		return duration;
	}

	public long getMP3Duration() {
		return duration;
	}

	public String getMp3Des() {
		if (textBookChapterBean == null) {
			return "";
		}
		else {
			// Only the chapter is null-checked, so the product resource must be non-null when a
			// chapter is present.
			return productResourceBean.getProductName()+"--"+textBookChapterBean.getName();
		}
	}

	/**
	 * Needs a non-null chapter: with a null chapter the local path is "" and the fallback calls
	 * getMp on null.
	 */
	public String getMp3PlayUrl() {
		String localPath = getResourceFilePath();
		if (!TextUtils.isEmpty(localPath)) {
			return localPath;
		}
		else {
			return textBookChapterBean.getMp();
		}
	}

	public  ProductResourceBean getProductResourceBean() {
		return productResourceBean;
	}


	public String getResourceFilePath() {
		if (textBookChapterBean == null) {
			return "";
		}
		else {
			// The cache path is derived from the chapter's getMp value and the "listen" category,
			// and it counts only if the file exists on disk.
			String localPath = CommonUtils.getLocalCacheFilePath(textBookChapterBean.getMp(), "listen");
			File file = new File(localPath);
			if (file != null && file.exists()) {
				return localPath;
			}
			else {
				return "";
			}
			
		}
	}
	

	public TextBookChapterBean getTextBookChapterBean() {
		return textBookChapterBean;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setMP3Duration(int duration) {
		this.duration = duration;
	}
	

	public void setProductResourceBean(ProductResourceBean productResourceBean) {
		this.productResourceBean = productResourceBean;
	}

	public void setTextBookChapterBean(TextBookChapterBean textBookChapterBean) {
		this.textBookChapterBean = textBookChapterBean;
	}
	

	
}
