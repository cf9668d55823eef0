/*
 * Callback contract through which the class-zone student screen reports a chosen student homework
 * history item, a chosen student with their class, or a back action.
 */
package com.cloud.classroom.pad.mine.fragments;

import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;

/** 学生列表点击监听 */
public interface ClassZoneStudentFrament$OnZoneStudentListItemListener {

	public void onStudentHomeWorkHistoryListItem(PublishTaskBean taskBean,
			StudentHomeWorkInfo info);

	public void onStudentListItem(GroupAndClassBean bean, ClassStudentBean sudentBean);

	public void onStudentListItemBack();
}
