package com.cloud.classroom.pad.ui;

/**
 * 家庭作业列表点击事件监听接口
 * 
 */
public interface HomeWorkTypeListPopuWindow$OnHomeWorkTypeListItemClickListener {

	/**
	 * 列表点击事件
	 * 
	 * @param index
	 *            被点击项的序号
	 */
	void onHomeWorkTypeListItemClick(int index);

}
