/*
 * Holds one task row's child views, looked up once when the parent-task list adapter inflates a
 * row and then reused through the view's tag when the row is recycled.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class HomeWorkParentTaskListAdapter$BriefInformationViewHolder {
	public TextView taskTitle; // 题目
	public TextView taskTitleAttachement; // 题目有附件
	public TextView taskAttribute1; // 属性栏1
	public TextView taskAttribute2; // 属性栏2
	public TextView taskAttribute3; // 属性栏3
	public TextView taskState1; // 状态一
	public TextView taskState2; // 状态二
	public RelativeLayout taskStateView1; // 状态一背景
	public RelativeLayout taskStateView2; // 状态二背景

	public ImageView homeWorkArrow; // 箭头

	public TextView taskTextbook; // 课本
	public TextView taskChapter; // 章节
	public TextView taskContent; // 详情
	public Button taskTopicDetails; // 题目详情

	public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout; // 附件
	
	/**
	 * Container of the detail views; the adapter shows it only while the task's expand flag is
	 * set.
	 */
	public LinearLayout taskDetailExpend;

	/**
	 * The adapter that created this holder, set once in the constructor.
	 */
	final HomeWorkParentTaskListAdapter adapter;

	public HomeWorkParentTaskListAdapter$BriefInformationViewHolder(HomeWorkParentTaskListAdapter adapter) {
		this.adapter = adapter;
	}
}
