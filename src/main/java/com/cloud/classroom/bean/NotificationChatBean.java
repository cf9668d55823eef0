/*
 * Holds one mailbox message as plain string and int fields, together with paging counts, all set
 * through setters or by field mapping. Its one piece of logic, getAttachList, turns the JSON text
 * stored in attachUrl into a new list of AttachBean objects on every call. Each attachment's file
 * type is worked out again from its web URL rather than taken from the JSON.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationChatBean implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long	serialVersionUID	= -8861995294970168381L;
	// 信箱发信信息
	private String				id					= "";
	// 接收方ID
	private String				accpetId			= "";
	// 发信方ID
	private String				userId				= "";
	// 内容
	private String				content				= "";
	// 时间,创建的时间
	private String				chatTime			= "";
	// 附件信息:json字符串
	private String				attachUrl			= "";
	// 用户名称
	private String				userName			= "";
	// 图像
	private String				logoUrl				= "";
	// 图片缩略图
	private String				smallLogoUrl		= "";
	// 是否为系统通知
	private String				isSystem			= "";
	// 未读数量
	private int					noReadNums			= 0;
	// 分页
	private int					pageNumber			= 0;
	/**
	 * Stored next to pageNumber as a plain value; nothing here checks that pageNumber stays within
	 * totalPage.
	 */
	private int					totalPage			= 0;

	public String getIsSystem()
	{
		return isSystem;
	}

	public void setIsSystem(String isSystem)
	{
		this.isSystem = isSystem;
	}

	public int getNoReadNums()
	{
		return noReadNums;
	}

	public void setNoReadNums(int noReadNums)
	{
		this.noReadNums = noReadNums;
	}

	public String getAccpetId()
	{
		return accpetId;
	}

	public void setAccpetId(String accpetId)
	{
		this.accpetId = accpetId;
	}

	public String getChatTime()
	{
		return chatTime;
	}

	public void setChatTime(String chatTime)
	{
		this.chatTime = chatTime;
	}

	public String getSmallLogoUrl()
	{
		return smallLogoUrl;
	}

	public void setSmallLogoUrl(String smallLogoUrl)
	{
		this.smallLogoUrl = smallLogoUrl;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getLogoUrl()
	{
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public void setPageNumber(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public int getTotalPage()
	{
		return totalPage;
	}

	public void setTotalPage(int totalPage)
	{
		this.totalPage = totalPage;
	}

	/**
	 * Builds a new list on each call, so changes to the returned list never reach attachUrl.
	 */
	public ArrayList<AttachBean> getAttachList()
	{
		ArrayList<AttachBean> mAttachList = new ArrayList<AttachBean>();
		String attachUrlTemp = CommonUtils.nullToString(attachUrl);
		// When attachUrl is null or empty after CommonUtils.nullToString, parsing is skipped and
		// the empty list is returned.
		if (!attachUrlTemp.equals("")) {
			// Starts as an empty list so that a caught parse failure leaves nothing to copy
			// instead of a null.
			List<AttachBean> mAttachBeanList = new ArrayList<AttachBean>();
			try {
				Gson gson = new Gson();
				mAttachBeanList = gson.fromJson(attachUrlTemp,
						new TypeToken<List<AttachBean>>() {
						}.getType());
			}
			catch (Exception e)
			{
				// Malformed JSON is only logged; the method still returns normally, with an empty
				// list in this case.
				e.printStackTrace();
			}

			// Gson can return null, for example for whitespace-only text, so the loop is guarded.
			if (mAttachBeanList != null) {
				for (AttachBean mAttachBean : mAttachBeanList) {
					// Only the URL, type and description are copied; any other field parsed into
					// mAttachBean is dropped.
					AttachBean attachBean = new AttachBean();
					attachBean.setFileWebUrl(mAttachBean.getFileWebUrl());
					// Any file type in the JSON is ignored and worked out again from the web URL
					// by CommonUtils.getAttachFileType.
					attachBean.setFileType(CommonUtils
							.getAttachFileType(mAttachBean.getFileWebUrl()));
					attachBean.setFileDes(mAttachBean.getFileDes());
					mAttachList.add(attachBean);
				}
			}
		}
		return mAttachList;
	}

}
