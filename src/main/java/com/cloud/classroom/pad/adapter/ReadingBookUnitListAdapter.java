/*
 * Lists the units of a reading book, one row per ReadingUnitBean, showing its title and subtitle.
 * It uses the view-holder pattern: the holder is created and stored as the tag when a row is first
 * inflated, and it is fetched from the tag when the row is reused.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.ReadingBookUnitViewHolder;

/**
 * 点读绘本的单元目录：单元名和副标题
 */
public class ReadingBookUnitListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ReadingUnitBean> unitList;

	public ReadingBookUnitListAdapter(Context context, List<ReadingUnitBean> unitList) {
		inflater = LayoutInflater.from(context);
		this.unitList = unitList;
	}

	@Override
	public int getCount() {
		return unitList.size();
	}

	@Override
	public ReadingUnitBean getItem(int position) {
		return unitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReadingBookUnitViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only here; every later bind reuses the holder stored in the
			// view's tag.
			convertView = inflater.inflate(R.layout.list_item_reading_unit, parent, false);
			holder = new ReadingBookUnitViewHolder(this);
			ReadingBookUnitViewHolder.setTitleView(holder, (TextView) convertView.findViewById(R.id.reading_unit_title));
			ReadingBookUnitViewHolder.setSubtitleView(holder, (TextView) convertView.findViewById(R.id.reading_unit_subtitle));
			convertView.setTag(holder);
		} else {
			holder = (ReadingBookUnitViewHolder) convertView.getTag();
		}
		ReadingUnitBean unit = unitList.get(position);
		// Both texts are set on every bind, so a recycled row never shows the previous unit's
		// text.
		ReadingBookUnitViewHolder.getTitleView(holder).setText(CommonUtils.nullToString(unit.getTitle()));
		ReadingBookUnitViewHolder.getSubtitleView(holder).setText(CommonUtils.nullToString(unit.getSubtitle()));
		return convertView;
	}
}
