/*
 * Shows students as a grid, each cell with a user name and a photo loaded from the user's logo
 * URL. The list is set through setHomeWorkInfo and held by reference. getView reuses recycled
 * cells through the holder stored in their tag.
 */
package com.cloud.classroom.pad.adapter;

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

import unnamed.StudentHomeWorkGridViewHolder;

public class StudentHomeWorkGridAdapter extends BaseAdapter {

	/**
	 * Starts empty, so the grid shows no cells before setHomeWorkInfo is called.
	 */
	private List<StudentHomeWorkInfo> workInfos = new ArrayList<StudentHomeWorkInfo>();
	private Context context;
	private LayoutInflater inflater;

	public StudentHomeWorkGridAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return workInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return workInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentHomeWorkInfo info = workInfos.get(position);
		StudentHomeWorkGridViewHolder holder = null;
		// Views are looked up only when a new cell is inflated; recycled cells bring their holder
		// back through the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.student_apparticipation_work_grid_item, null);
			holder = new StudentHomeWorkGridViewHolder(this, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
			holder.text = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(holder);
		} else {
			holder = (StudentHomeWorkGridViewHolder) convertView.getTag();
		}

		holder.text.setText(CommonUtils.nullToString(info.getUserName()));
		// The photo load is requested on every bind, passing a default user photo resource.
		UrlImageViewHelper.setUrlDrawable(holder.icon, info.getLogoUrl(), R.drawable.default_user_photo, 2);
		return convertView;
	}

	public void setHomeWorkInfo(List<StudentHomeWorkInfo> workInfos) {
		this.workInfos = workInfos;
		this.notifyDataSetChanged();
	}

}
