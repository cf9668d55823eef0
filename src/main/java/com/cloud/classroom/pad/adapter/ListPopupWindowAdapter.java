/*
 * Backs a popup list of ListPopupWindow$ListPopupWindowBean entries, drawing each entry's text and
 * coloring the row at selectedPosition differently. setDataList and setPosition are the only
 * inputs, and each one refreshes the list.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.ListPopupWindow$ListPopupWindowBean;

import java.util.ArrayList;

import unnamed.PopupListViewHolder;

/**
 * 下拉列表适配器：显示每项的文字，选中项为橙色
 */
public class ListPopupWindowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 before data arrives. setDataList replaces it by reference
	 * without a null check, so callers must pass a non-null list.
	 */
	private ArrayList<ListPopupWindow$ListPopupWindowBean> dataList = new ArrayList<ListPopupWindow$ListPopupWindowBean>();
	/**
	 * -1 means no row is highlighted until setPosition is called.
	 */
	private int selectedPosition = -1;

	public ListPopupWindowAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDataList(ArrayList<ListPopupWindow$ListPopupWindowBean> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ListPopupWindow$ListPopupWindowBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupListViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_text, null);
			// The holder keeps the label view so recycled rows reuse it without another lookup.
			holder = new PopupListViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.item_popup_text);
			convertView.setTag(holder);
		} else {
			holder = (PopupListViewHolder) convertView.getTag();
		}
		holder.label.setText(dataList.get(position).getText());
		// The color is reset on every bind so a recycled row drops a highlight left from its old
		// position.
		holder.label.setTextColor(Color.parseColor(position == selectedPosition ? "#ffff8a00" : "#ff232323"));
		return convertView;
	}
}
