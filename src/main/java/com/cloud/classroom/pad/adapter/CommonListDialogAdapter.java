/*
 * Maps a string array to list rows with one text each, and reuses inflated rows through a view
 * holder kept in the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

import unnamed.CommonListDialogViewHolder;

/**
 * 列表对话框适配器：每行一个文字
 */
public class CommonListDialogAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] dataList;

	public CommonListDialogAdapter(Context context, String[] dataList) {
		this.inflater = LayoutInflater.from(context);
		// A null array becomes an empty one, so getCount returns 0 and does not throw.
		this.dataList = dataList == null ? new String[0] : dataList;
	}

	@Override
	public int getCount() {
		return dataList.length;
	}

	@Override
	public String getItem(int position) {
		return dataList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonListDialogViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_text, null);
			// The holder is made once per inflated row and kept in the tag, so reused rows skip
			// findViewById.
			holder = new CommonListDialogViewHolder(this, null);
			holder.textView = (TextView) convertView.findViewById(R.id.item_popup_text);
			convertView.setTag(holder);
		} else {
			holder = (CommonListDialogViewHolder) convertView.getTag();
		}
		// Only the text is set again for each position.
		holder.textView.setText(dataList[position]);
		return convertView;
	}
}
