package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目：每项一个按钮，tag为科目，点击交给listener
 */
public class SheduleDisciplineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DictionaryBean> disciplineList = new ArrayList<DictionaryBean>();
	private View.OnClickListener listener;

	public SheduleDisciplineAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setDataList(List<DictionaryBean> disciplineList) {
		this.disciplineList = disciplineList;
		notifyDataSetChanged();
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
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
		button.setOnClickListener(listener);
		return convertView;
	}
}
