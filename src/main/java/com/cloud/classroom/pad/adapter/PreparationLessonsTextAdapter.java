/*
 * Feeds a list of disciplines to an AdapterView, one text row per DisciplineBean, and marks the
 * row whose code matches the current discipline code with a highlighted background. setDataList
 * swaps in the list and the selected code together, while setDisciplineCode moves only the
 * highlight. Both refresh the view, and getView redraws every visible row against the shared code.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class PreparationLessonsTextAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<DisciplineBean> mDisciplineMapInfo = new ArrayList<DisciplineBean>();
	/**
	 * getView calls equals on this field to compare it with each bean's code, so it must not be
	 * null.
	 */
	private String disciplineCode = "";
	
	public PreparationLessonsTextAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mDisciplineMapInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the DisciplineBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDisciplineCode(String disciplineCode) {
		this.disciplineCode = disciplineCode;
		this.notifyDataSetChanged();
	}

	
	/**
	 * Keeps the caller's list itself, so later changes made to that list show up on the next
	 * refresh.
	 */
	public void setDataList(List<DisciplineBean> mDisciplineMapInfo,String disciplineCode) {
		this.mDisciplineMapInfo = mDisciplineMapInfo;
		this.disciplineCode = disciplineCode;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		DisciplineBean mDisciplineBean = mDisciplineMapInfo.get(position);
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.adapter_disciplinelist_item, null);
			viewHolder = new ViewHolder();

			viewHolder.text = (TextView) convertView.findViewById(R.id.discipline_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text.setText(mDisciplineBean.getDisciplineName());
		// Both branches set a background, so a recycled row never keeps the highlight from the
		// item it showed before.
		if (disciplineCode.equals(mDisciplineBean.getDisciplineCode())) {
			viewHolder.text.setBackgroundResource(R.drawable.preparation_discipline_bg);
		} else {
			viewHolder.text.setBackgroundResource(R.drawable.preparation_discipline_unchecked_bg);
		}
		return convertView;
	}

	class ViewHolder {
		TextView text;
	}
	

	/**
	 * Pairs a discipline's code, which is matched against the selection, with the name shown in
	 * the row.
	 */
	public static class DisciplineBean {
		private String disciplineCode = "";
		private String disciplineName = "";

		public DisciplineBean(String disciplineCode,String disciplineName) {
			this.disciplineCode = disciplineCode;
			this.disciplineName = disciplineName;
		}
		
		public String getDisciplineCode() {
			return disciplineCode;
		}

		public void setDisciplineCode(String disciplineCode) {
			this.disciplineCode = disciplineCode;
		}

		public String getDisciplineName() {
			return disciplineName;
		}

		public void setDisciplineName(String disciplineName) {
			this.disciplineName = disciplineName;
		}
		
	}
}
