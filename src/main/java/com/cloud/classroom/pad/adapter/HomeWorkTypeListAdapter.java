/*
 * Shows a single list of names for a homework filter popup: classes, disciplines or children,
 * depending on which setter ran last. Each setter rebuilds nameList from its beans and refreshes.
 * Only the class setter keeps its source beans, so getClassInfoList can map a position back to a
 * class. setCheckedePosition picks the one row drawn in the highlight color.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypeListViewHolder;

/**
 * 作业条件列表适配器：班级、学科或孩子的名称列表，选中项为橙色
 */
public class HomeWorkTypeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> nameList = new ArrayList<String>();
	/**
	 * Only setClassInfoList sets this list. Its positions line up with the shown names only while
	 * the class setter was the last one called.
	 */
	private List<GroupAndClassBean> classInfoList = new ArrayList<GroupAndClassBean>();
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int checkedPosition = -1;

	public HomeWorkTypeListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setClassInfoList(List<GroupAndClassBean> classInfoList) {
		this.classInfoList = classInfoList;
		// A new list is built instead of clearing the old one, so the previous names are replaced
		// all at once.
		nameList = new ArrayList<String>();
		for (GroupAndClassBean bean : classInfoList) {
			nameList.add(bean.showName());
		}
		notifyDataSetChanged();
	}

	public GroupAndClassBean getClassInfoList(int position) {
		return classInfoList.get(position);
	}

	public void setDisciplineInfoList(List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList) {
		nameList = new ArrayList<String>();
		for (DisciplineCodeGroupBean.DisciplineCodeGroupData data : disciplineInfoList) {
			nameList.add(data.getDisciplineName());
		}
		notifyDataSetChanged();
	}

	public void setChilderList(List<UserModule.StudentsInfo> childerList) {
		nameList = new ArrayList<String>();
		for (UserModule.StudentsInfo info : childerList) {
			nameList.add(info.getUserName());
		}
		notifyDataSetChanged();
	}

	public void setCheckedePosition(int position) {
		this.checkedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public String getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeListViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_text, null);
			// The holder caches the label so recycled rows skip findViewById.
			holder = new TypeListViewHolder(this, null);
			holder.label = (TextView) convertView.findViewById(R.id.item_popup_text);
			convertView.setTag(holder);
		} else {
			holder = (TypeListViewHolder) convertView.getTag();
		}
		holder.label.setText(nameList.get(position));
		// The color is set on every bind because a recycled row may still carry the highlight from
		// the position it showed before.
		holder.label.setTextColor(Color.parseColor(position == checkedPosition ? "#ffff8a00" : "#ff232323"));
		return convertView;
	}
}
