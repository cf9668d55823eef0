package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.GroupAndClassBean;

/**
 * 家庭作业班级列表点击事件监听接口
 * 
 */
public interface HomeWorkClassListPopuWindow$OnHomeWorkClassListItemClickListener {

	/**
	 * 列表点击事件
	 * 
	 * @param classInfo
	 *            班级类
	 */
	void OnHomeWorkClassListItemClick(GroupAndClassBean classInfo);

}
