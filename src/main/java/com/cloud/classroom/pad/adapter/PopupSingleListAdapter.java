/*
 * Single-choice popup list over SettingAdapterBean names, drawing the row at selectedPosition in
 * the highlight color. setDataList sets the list and the selection together; setPosition moves
 * only the selection. Both refresh the list.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.pad.bean.SettingAdapterBean;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupSingleViewHolder;

/**
 * 单列表弹框适配器：显示每项名称，选中项为橙色
 */
public class PopupSingleListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SettingAdapterBean> dataList = new ArrayList<SettingAdapterBean>();
	/**
	 * 0 highlights the first row by default.
	 */
	private int selectedPosition = 0;

	public PopupSingleListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list is ignored entirely, including the new position, so the old selection stays.
	 */
	public void setDataList(List<SettingAdapterBean> dataList, int position) {
		if (dataList != null) {
			this.selectedPosition = position;
			this.dataList = dataList;
			notifyDataSetChanged();
		}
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
	public SettingAdapterBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupSingleViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_text, null);
			// The holder caches the label so recycled rows skip findViewById.
			holder = new PopupSingleViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.item_popup_text);
			convertView.setTag(holder);
		} else {
			holder = (PopupSingleViewHolder) convertView.getTag();
		}
		holder.label.setText(dataList.get(position).getName());
		// The color is reset on each bind so recycled rows lose a stale highlight.
		holder.label.setTextColor(Color.parseColor(position == selectedPosition ? "#ffff8a00" : "#ff232323"));
		return convertView;
	}
}
