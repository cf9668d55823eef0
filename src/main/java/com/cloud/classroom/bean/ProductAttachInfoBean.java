/*
 * Holds the metadata of one courseware attachment, plus two fields that track its download on the
 * client. getLocalFilePath maps the remote attachUrl to the local path where the downloaded file
 * should be. It gets the download directory from the SD file manager held by the
 * ClassRoomApplication singleton, so that instance must be set up before this method is called.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.io.Serializable;

/**
 * 
 * 描述:  课件附件信息
 * 
 */
public class ProductAttachInfoBean implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it breaks deserialization of instances
	 * saved earlier.
	 */
	private static final long	serialVersionUID	= 1096745217250234279L;

	/**
	 * 课件信息ID
	 */
	private String				id					= "";

	/**
	 * 课件主体id
	 */
	private String				productId			= "";

	/**
	 * 课件名称
	 */
	private String				attachName			= "";

	/**
	 * 课件描述
	 */
	private String				attachDesc			= "";

	/**
	 * 课件类型
	 */
	private String				attachType			= "";

	/**
	 * 课件类型2
	 */
	private String				attachType2			= "";

	/**
	 * 课件下载地址
	 */
	private String				attachUrl			= "";

	/**
	 * 课件格式
	 */
	private String				fileType			= "";

	/**
	 * 课件格式2
	 */
	private String				fileType2			= "";

	/**
	 * 创建时间
	 */
	private String				createTime			= "";

	/**
	 * 下载状态
	 */
	private int					mDownLoadState		= 0;

	/**
	 * 文件下载进度
	 */
	private int					progress			= -1;

	/**
	 * Returns -1 until setProgress is called, because the field starts at -1 rather than 0.
	 */
	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	/**
	 * Starts at 0; the only thing in this class that changes it is setDownLoadState.
	 */
	public int getDownLoadState()
	{
		return mDownLoadState;
	}

	public void setDownLoadState(int mDownLoadState)
	{
		this.mDownLoadState = mDownLoadState;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public String getAttachName()
	{
		return attachName;
	}

	public void setAttachName(String attachName)
	{
		this.attachName = attachName;
	}

	public String getAttachDesc()
	{
		return attachDesc;
	}

	public void setAttachDesc(String attachDesc)
	{
		this.attachDesc = attachDesc;
	}

	public String getAttachType()
	{
		return attachType;
	}

	public void setAttachType(String attachType)
	{
		this.attachType = attachType;
	}

	public String getAttachType2()
	{
		return attachType2;
	}

	public void setAttachType2(String attachType2)
	{
		this.attachType2 = attachType2;
	}

	public String getAttachUrl()
	{
		return attachUrl;
	}

	public void setAttachUrl(String attachUrl)
	{
		this.attachUrl = attachUrl;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getFileType2()
	{
		return fileType2;
	}

	public void setFileType2(String fileType2)
	{
		this.fileType2 = fileType2;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	/**
	 * Returns an empty string when attachUrl is null or empty. Otherwise it joins the download
	 * directory, the platform separator and the file name that CommonUtils.getUrlContrainFileName
	 * takes from the URL. For example, with directory /d and an extracted name a.pdf, the result
	 * on Android is /d/a.pdf.
	 */
	public String getLocalFilePath()
	{
		// Fetched before the emptiness check, so the application singleton is accessed even when
		// no path is built.
		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		return TextUtils.isEmpty(attachUrl) ? "" : mSDFileManager
				.getDownLoadFilePath()
				+ File.separator
				+ CommonUtils.getUrlContrainFileName(attachUrl);
	}

}
