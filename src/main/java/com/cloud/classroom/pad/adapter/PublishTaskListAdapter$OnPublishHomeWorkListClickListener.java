package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.pad.bean.PublishTaskBean;

/**
 * 发布的作业列表按钮监听器
 */
public interface PublishTaskListAdapter$OnPublishHomeWorkListClickListener {
	//点击删除发布的作业列表项事件
	public void OnDeleteHomeWorkItemClick(PublishTaskBean bean);
	//点击发布的作业列表详情链接事件
	public void OnHomeWorkListDetailItemClick(PublishTaskBean bean);
}
