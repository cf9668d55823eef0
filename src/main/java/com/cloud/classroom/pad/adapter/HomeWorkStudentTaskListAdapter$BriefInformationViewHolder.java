/*
 * Holds the child views of one student task row so the adapter's getView can find them once after
 * inflating the row, keep this holder as the row's tag, and refill the same views when the row is
 * recycled. The fields after the 作业详情 marker hold the detail parts of the row.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class HomeWorkStudentTaskListAdapter$BriefInformationViewHolder {
	    public TextView taskTitle;
		public TextView taskTitleAttachement;
		public TextView taskAttribute1;
		public TextView taskAttribute2;
		public TextView taskAttribute3;
		public TextView taskState1;
		public TextView taskState2;
		public RelativeLayout taskStateView1;
		public RelativeLayout taskStateView2;
		public ImageView homeWorkArrow;
		//作业详情
		public TextView taskTextbook;
		public TextView taskChapter;
		public Button taskTopicDetails;
		public TextView taskContent;
		public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;
		public LinearLayout taskDetailExpend;
		/**
		 * The owning adapter, fixed when the holder is created.
		 */
		final HomeWorkStudentTaskListAdapter adapter;

		public HomeWorkStudentTaskListAdapter$BriefInformationViewHolder(HomeWorkStudentTaskListAdapter adapter) {
			this.adapter = adapter;
		}
	}
