/*
 * One timetable slot: the constructor sets name, period and weekday.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 课程表中的一节课: 星期 week(1-7) 的第 courseNumber 节
 */
public class ClassSheduleBean implements Serializable {
	private static final long serialVersionUID = 2371218546765022065L;
	/**
	 * The only field with a setter, so a slot can be renamed but not moved to another day or
	 * period.
	 */
	private String courseName = "";
	private int courseNumber;
	private int week;

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public int getCourseNumber() {
		return courseNumber;
	}

	public int getWeek() {
		return week;
	}

	public ClassSheduleBean(String courseName, int courseNumber, int week) {
		this.courseName = courseName;
		this.courseNumber = courseNumber;
		this.week = week;
	}
}
