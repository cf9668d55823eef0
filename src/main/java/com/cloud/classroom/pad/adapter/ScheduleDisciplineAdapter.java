/*
 * Shows subject buttons for the timetable, one per DictionaryBean, with the bean stored as the
 * button's tag. The host sets a touch listener that is put on every row and, optionally, a click
 * listener for the buttons. Both must be set before rows are bound to take effect, because they
 * are read only in getView.
 */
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
 * 课程表：可拖到课表格子上的科目，每项一个按钮(v_name，tag为科目)，按下即开始拖动；
 * 选择科目(SheduleDisciplineAdapter)用同样的按钮，点击交给listener
 */
public class ScheduleDisciplineAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DictionaryBean> disciplineList;
	/**
	 * Despite the name of its setter, this is a touch listener, and it is applied to whole rows.
	 */
	private View.OnTouchListener touchListener;
	private View.OnClickListener listener;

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
			// Inflated without a parent view group, so the row's root layout parameters come from
			// the list.
			convertView = inflater.inflate(R.layout.schedule_discipline_item, null);
		}
		Button button = (Button) convertView.findViewById(R.id.v_name);
		button.setText(disciplineList.get(position).getDicName());
		// The bean is stored as the tag so a shared listener can tell which subject was clicked by
		// reading getTag.
		button.setTag(disciplineList.get(position));
		if (listener != null) {
			// 按钮不可点击，行收到触摸(拖动)；有listener时按钮才接收点击
			button.setOnClickListener(listener);
		}
		// A null listener clears any touch listener that a recycled row had.
		convertView.setOnTouchListener(touchListener);
		return convertView;
	}
}
