/*
 * Caches the views of one published-task row, including the delete icon and the submitted-count
 * label, so PublishTaskListAdapter can reuse them through the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class PublishTaskListAdapter$CousreViewHolder {
	
	public TextView taskName;
	public TextView tasktime;
	public TextView taskTitle;
	public TextView taskdetail;
	public ImageView homeworkDelete;
	public TextView teacherHomwworkNumber;
	final PublishTaskListAdapter adapter;

	public PublishTaskListAdapter$CousreViewHolder(PublishTaskListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
