/*
 * Shows one keyword string per row, with a text colour fixed at construction. The list is replaced
 * with setDataList, which refreshes the view.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录/热词列表适配器：每行一个关键词，文字颜色由构造参数给出
 */
public class SearchRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int textColor;
	/**
	 * Starts empty so getCount returns 0 before any data is set.
	 */
	private List<String> dataList = new ArrayList<String>();

	public SearchRecordAdapter(Context context, int textColor) {
		this.inflater = LayoutInflater.from(context);
		this.textColor = textColor;
	}

	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_text, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.item_popup_text);
		textView.setText(dataList.get(position));
		// The colour is set on every bind, so recycled rows always use this adapter's colour.
		textView.setTextColor(textColor);
		return convertView;
	}
}
