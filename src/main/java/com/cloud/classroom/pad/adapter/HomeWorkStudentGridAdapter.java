/*
 * Shows students as a grid of cells, each with an avatar and a name. The constructor keeps the
 * caller's list, and getView inflates or reuses a cell whose two views are cached in a
 * StudentGridViewHolder stored as the tag. clearData empties the list and refreshes the grid.
 */
package com.cloud.classroom.pad.adapter;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentGridViewHolder;

public class HomeWorkStudentGridAdapter extends BaseAdapter {
	private List<StudentHomeWorkInfo> studentHomeWorkList = new ArrayList<StudentHomeWorkInfo>();
	private LayoutInflater inflater;

	public HomeWorkStudentGridAdapter(Context context,
			List<StudentHomeWorkInfo> studentHomeWorkList) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		// The list is stored by reference and must not be null, since getCount calls size on it.
		this.studentHomeWorkList = studentHomeWorkList;
	}

	/** 清除所有数据 **/
	public void clearData() {
		// Clears the very list object handed to the constructor, so the caller's own list is
		// emptied too.
		this.studentHomeWorkList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return studentHomeWorkList.size();
	}

	@Override
	public StudentHomeWorkInfo getItem(int position) {
		return studentHomeWorkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentHomeWorkInfo studentHomeWorkInfo = studentHomeWorkList
				.get(position);
		StudentGridViewHolder studentGridViewHolder;
		// A new cell is inflated and its icon and label looked up once; a reused cell gets them
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_student_grid, null);
			studentGridViewHolder = new StudentGridViewHolder(this, null);
			studentGridViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.item_studentlogo);
			studentGridViewHolder.label = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(studentGridViewHolder);
		} else {
			studentGridViewHolder = (StudentGridViewHolder) convertView
					.getTag();
		}
		studentGridViewHolder.label.setText(CommonUtils
				.nullToString(studentHomeWorkInfo.getUserName()));
		// The avatar is loaded from the logo URL with icon_student as the default drawable. It is
		// set on every bind so a reused cell does not keep the previous student's image.
		UrlImageViewHelper.setUrlDrawable(studentGridViewHolder.icon,
				studentHomeWorkInfo.getLogoUrl(), R.drawable.icon_student,
				2);
		return convertView;
	}
}
