package com.cloud.classroom.pad.ui;

/**
 * 日历视图的item点击事件
 */
public interface MyCalendarView$OnMyCalendarViewItemClickListener {
	/**
	 * 日历的选择事件
	 * @param year
	 * @param month
	 * @param day
	 */
	void OnMyCalendarViewItemClick(String year, String month, String day);
}
