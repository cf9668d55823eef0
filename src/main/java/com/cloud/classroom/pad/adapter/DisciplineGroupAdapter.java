/*
 * Lists discipline groups by name and gives one selected row its own background color. getView
 * compares each position with selectedPosition; setPosition moves the highlight and setDataList
 * replaces the list, both followed by a redraw.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;

import java.util.ArrayList;
import java.util.List;

public class DisciplineGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineGroups = new ArrayList<DisciplineCodeGroupBean.DisciplineCodeGroupData>();
	/**
	 * Starts at 0, so the first row is highlighted until setPosition is called; an index outside
	 * the list highlights nothing.
	 */
	private int selectedPosition = 0;
	
	public DisciplineGroupAdapter(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return disciplineGroups.size();
	}

	@Override
	public DisciplineCodeGroupBean.DisciplineCodeGroupData getItem(int position) {
		return disciplineGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DisciplineGroupAdapter$ViewHolder holder;
		DisciplineCodeGroupBean.DisciplineCodeGroupData disciplineCodeGroupData = disciplineGroups.get(position);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_disciplineselect, null);
			holder = new DisciplineGroupAdapter$ViewHolder(this);
			holder.text = (TextView) convertView.findViewById(R.id.disciplineselect);
			convertView.setTag(holder);
		}
		else {
			holder = (DisciplineGroupAdapter$ViewHolder) convertView.getTag();
		}
		String disciplineName = disciplineCodeGroupData.getDisciplineName();
		holder.text.setText(disciplineName);
		
		// Both branches set a color because a recycled row may still carry the highlight from its
		// earlier position.
		if(position == selectedPosition)
			convertView.setBackgroundColor(Color.parseColor("#f0f0f8"));
		else
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		
		return convertView;
	}

	/**
	 * 设置Discipline集合
	 * */
	public void setDataList(List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplines) {
		if(disciplines != null) {
			// The highlight returns to the first row whenever a new list is set, so an old index
			// cannot point past a shorter list; null input changes neither.
			selectedPosition = 0;
			this.disciplineGroups = disciplines;
			//刷新列表
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 设置选中位置并刷新
	 * */
	public void setPosition(int selected) {
		this.selectedPosition = selected;
		//刷新
		notifyDataSetChanged();
	}
}
