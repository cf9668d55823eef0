/*
 * Feeds a grid of students. Each cell shows a head photo loaded from the bean's logo URL with a
 * student placeholder, the user name, and a frame image that reflects whether the student is
 * online. setDataList swaps in a new list and refreshes, and getView binds each cell through a
 * cached holder.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.bean.StudentSginProductInfoBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class StudentSginInGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<StudentSginProductInfoBean> mStudentSginProductInfoBeanList = new ArrayList<StudentSginProductInfoBean>();

	public StudentSginInGridAdapter(Context mContext) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the bean at a grid position, typed, like getItem.
	 */
	public StudentSginProductInfoBean getClassStudent(int position) {
		return mStudentSginProductInfoBeanList != null ? mStudentSginProductInfoBeanList.get(position) : null;
	}

	@Override
	public int getCount() {
		return mStudentSginProductInfoBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mStudentSginProductInfoBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;
		StudentSginProductInfoBean mStudentSginProductInfoBean = mStudentSginProductInfoBeanList.get(position);

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.adapter_student_sgin_product_grid_item, null);
			viewHolder = new ItemViewHolder();

			viewHolder.headPhoto = (ImageView) convertView.findViewById(R.id.student_head_image);
			viewHolder.studentName = (TextView) convertView.findViewById(R.id.student_name);
			viewHolder.headPhotoState = (ImageView) convertView.findViewById(R.id.student_head_image_state);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		// Both the photo and the state frame are set on every bind, so a recycled cell does not
		// keep the previous student's images.
		UrlImageViewHelper.setUrlDrawable(viewHolder.headPhoto, mStudentSginProductInfoBean.getLogoUrl(),
				R.drawable.role_student, 2);
		viewHolder.studentName.setText(CommonUtils.nullToString(mStudentSginProductInfoBean.getUserName()));
		// Only the exact string "1" selects the blue frame; any other value selects the grey one.
		if (CommonUtils.nullToString(mStudentSginProductInfoBean.getIsOnLine()).equals("1")) {
			viewHolder.headPhotoState.setImageResource(R.drawable.homework_headphoto_blue_bg);
		} else {
			viewHolder.headPhotoState.setImageResource(R.drawable.homework_headphoto_gray_bg);
		}

		return convertView;
	}

	public void setDataList(List<StudentSginProductInfoBean> classStudentList) {
		// A null list is ignored, leaving the current students displayed; a non-null list is kept
		// as given, not copied.
		if(classStudentList != null) {
			this.mStudentSginProductInfoBeanList = classStudentList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the three views of a cell, so findViewById runs once per inflated cell.
	 */
	private class ItemViewHolder {
		public ImageView headPhoto;
		public TextView studentName;
		public ImageView headPhotoState;
	}

}
