package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.FriendsCircleBean;

/** 接口回调函数 */
public  interface FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener {
	/** 班级动态数据 */
	public  void onFriendsCircleBriefChild(FriendsCircleBean.FriendsCircleBriefBean bean);
}
