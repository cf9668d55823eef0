package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.UserModule;

/**
 * 家庭作业子女列表点击事件监听接口
 * 
 */
public interface HomeWorkChildListPopuWindow$OnHomeWorkChildListItemClickListener {

	/**
	 * 列表点击事件
	 * 
	 * @param studentsInfo
	 *            孩子类
	 */
	void OnHomeWorkChildListItemClick(UserModule.StudentsInfo studentsInfo);

}
