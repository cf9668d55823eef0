package com.cloud.classroom.pad.fragments;

import com.cloud.classroom.bean.FriendsCircleBean;

/**
 * 学习圈Fragment事件控制器
 *
 */
public interface ShareCircleFragment$OnShareCircleFragmentListener {
	/**
	 * 关闭页面
	 */
    public void OnClose();
	/**
	 * 分享圈Item的点击事件
	 */
    public void OnShareCircleItem(FriendsCircleBean.FriendsCircleBriefBean bean);
}
