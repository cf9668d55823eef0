/*
 * Fills a grid with a class's students, each cell showing the student's logo loaded from its url
 * with a default head image, plus the user name. setDataList swaps in a new list and redraws,
 * ignoring null so the grid keeps its last list. getClassStudent gives callers the record behind a
 * cell position.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassZoneStudentViewHolder;

public class ClassZoneStudentGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty so the grid can be shown before data arrives, with getCount reporting zero.
	 */
	private List<ClassStudentBean> classStudents = new ArrayList<ClassStudentBean>();
	
	public ClassZoneStudentGridAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//图标固定大小
		CommonUtils.dip2px(context, 80.0F);
	}
	
	public ClassStudentBean getClassStudent(int position) {
		if (classStudents != null) {
			// Returns null only when the list is null; an index outside the list throws from
			// List.get.
			return classStudents.get(position);
		}
		return null;
	}
	
	@Override
	public int getCount() {
		return classStudents.size();
	}

	@Override
	public Object getItem(int position) {
		return classStudents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassStudentBean mClassStudentBean = classStudents.get(position);
		ClassZoneStudentViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.classzone_student_item, null);
			holder = new ClassZoneStudentViewHolder(this, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.classzone_student_logo);
			holder.textView = (TextView) convertView.findViewById(R.id.classzone_student_name);
			convertView.setTag(holder);
		}
		else {
			holder = (ClassZoneStudentViewHolder) convertView.getTag();
		}
		//1 设置图标
		UrlImageViewHelper.setUrlDrawable(holder.imageView, mClassStudentBean.getLogoUrl(), R.drawable.user_head_default, 2);
		//2 设置名字
		holder.textView.setText(CommonUtils.nullToString(mClassStudentBean.getUserName()));
		
		return convertView;
	}
	
	/**
	 * 设置班级学生列表
	 * */
	public void setDataList(List<ClassStudentBean> classStudentList) {
		// A null list is ignored rather than stored, so getCount and getView keep working on the
		// previous list.
		if(classStudentList != null) {
			classStudents = classStudentList;
			//刷新
			notifyDataSetChanged();
		}
	}
	
}
