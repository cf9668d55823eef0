/*
 * Feeds a list view with a text book's table of contents, one row per entry showing the chapter
 * name and its page count. Each row view is inflated once, and its two text views are cached in a
 * holder stored as the view's tag so recycled rows skip the lookups.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TxtCatalogViewHolder;

/**
 * 文本书的目录：章节名和页数
 */
public class TxtCatalogListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so that a null list from the constructor gives zero rows instead of
	 * failing in getCount.
	 */
	private List<TxtCatalogBean> catalogList = new ArrayList<TxtCatalogBean>();

	public TxtCatalogListAdapter(Context context, List<TxtCatalogBean> catalogList) {
		inflater = LayoutInflater.from(context);
		if (catalogList != null) {
			this.catalogList = catalogList;
		}
	}

	@Override
	public int getCount() {
		return catalogList.size();
	}

	@Override
	public TxtCatalogBean getItem(int position) {
		return catalogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TxtCatalogViewHolder holder;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// its holder is attached. A recycled row already carries its holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_bookmark_layout, parent, false);
			holder = new TxtCatalogViewHolder(this, null);
			holder.firstTextView = (TextView) convertView.findViewById(R.id.listview_item_text1);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.listview_item_text2);
			convertView.setTag(holder);
		} else {
			holder = (TxtCatalogViewHolder) convertView.getTag();
		}
		TxtCatalogBean catalog = catalogList.get(position);
		holder.firstTextView.setText(catalog.getCatalogName());
		// The page count is joined with the "页" suffix, so a count of 12 shows as "12页".
		holder.secondTextView.setText(catalog.getTotalPageNum() + "页");
		return convertView;
	}
}
