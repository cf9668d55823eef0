/*
 * Lists outline entries, one row per OutlineItem, with the title indented by its nesting level and
 * the page number beside it. getView inflates or reuses a row through a PdfCatalogViewHolder tag
 * and rewrites both texts each time.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.PdfCatalogViewHolder;

public class PdfCatalogListAdapter extends BaseAdapter {

	/** 大纲列表 **/
	private ArrayList<OutlineItem> outlines = new ArrayList<OutlineItem>();
	/** 用于布局填充 **/
	private LayoutInflater inflater;

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param outlines
	 */
	public PdfCatalogListAdapter(Context context,
			ArrayList<OutlineItem> outlines) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is stored as is, replacing the empty default; nothing here redraws the
		// list if that list changes later.
		this.outlines = outlines;
	}

	@Override
	public int getCount() {
		return outlines.size();
	}

	@Override
	public OutlineItem getItem(int position) {
		return outlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OutlineItem item = outlines.get(position);
		PdfCatalogViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pdf_catalog_list, null);
			holder = new PdfCatalogViewHolder(this, null);
			holder.title = (TextView) convertView.findViewById(R.id.catalog_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.catalog_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (PdfCatalogViewHolder) convertView.getTag();
		}
		// The cast expects the title view to sit in a RelativeLayout in the row layout; any other
		// parent type would throw ClassCastException.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.title
				.getLayoutParams();
		// The indent grows 40 pixels per level: level 0 gives 0 and level 2 gives 80. Setting it
		// on every bind resets recycled rows.
		params.leftMargin = item.level * 40;
		holder.title.setLayoutParams(params);
		holder.title.setText(CommonUtils.nullToString(item.title));
		holder.subtitle.setText(CommonUtils.nullToString("" + item.page));
		return convertView;
	}

}
