package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.DisciplineCodeGroupBean;

/**
 * 家庭作业科目列表点击事件监听接口
 * 
 */
public interface HomeWorkDisciplineListPopuWindow$OnHomeWorkDisciplineListItemClickListener {

	/**
	 * 列表点击事件
	 * 
	 * @param disciplineInfoList
	 *            科目类
	 */
	void OnHomeWorkDisciplineListItemClick(
			DisciplineCodeGroupBean.DisciplineCodeGroupData disciplineInfoList);

}
