/*
 * Holds the child views of one teacher task row so the adapter's getView can find them once after
 * inflating, keep the holder as the row's tag, and refill the same views on recycling.
 * taskStateViewLine is a plain View because the adapter only switches its visibility between the
 * two status blocks.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder {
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
		public View taskStateViewLine;
		public TextView taskContent;
		public AttachBeanSmallGridLayout mAttachBeanSmallGridLayout;
		
		public LinearLayout taskDetailExpend;
		/**
		 * The owning adapter, fixed when the holder is created.
		 */
		final HomeWorkTeacherTaskListAdapter adapter;

		public HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder(HomeWorkTeacherTaskListAdapter adapter) {
			this.adapter = adapter;
		}
	}
