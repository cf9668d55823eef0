package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.pad.R;

import java.util.List;

/**
 * 课程表：可拖到课表格子上的科目，每项一个按钮(v_name，tag为科目)，按下即开始拖动
 */
public class ScheduleDisciplineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DictionaryBean> disciplineList;
	private View.OnTouchListener touchListener;

	public ScheduleDisciplineAdapter(Context context, List<DictionaryBean> disciplineList) {
		this.inflater = LayoutInflater.from(context);
		this.disciplineList = disciplineList;
	}

	public void setDataList(List<DictionaryBean> disciplineList) {
		this.disciplineList = disciplineList;
		notifyDataSetChanged();
	}

	public void setOnLongClickListener(View.OnTouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	public int getCount() {
		return disciplineList.size();
	}

	@Override
	public Object getItem(int position) {
		return disciplineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.schedule_discipline_item, null);
		}
		Button button = (Button) convertView.findViewById(R.id.v_name);
		button.setText(disciplineList.get(position).getDicName());
		button.setTag(disciplineList.get(position));
		convertView.setOnTouchListener(touchListener);
		return convertView;
	}
}
