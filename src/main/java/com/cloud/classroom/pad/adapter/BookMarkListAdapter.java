/*
 * Lists bookmarks, one holder per row: the first line shows the bookmark value as text and the
 * second its insert time. The list passed to the constructor is kept by reference and is the only
 * data source; with no setter, new data means a new adapter or changing that same list and calling
 * notifyDataSetChanged.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkViewHolder;

public class BookMarkListAdapter extends BaseAdapter {

	private List<BookMarkBean> bookMarks = new ArrayList<BookMarkBean>();
	private LayoutInflater inflater; 
	
	public BookMarkListAdapter(Context context, List<BookMarkBean> bookMarks) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.bookMarks = bookMarks;
	}
	
	@Override
	public int getCount() {
		return bookMarks.size();
	}

	@Override
	public BookMarkBean getItem(int position) {
		return bookMarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookMarkViewHolder holder;
		BookMarkBean mBookMarkBean = bookMarks.get(position);
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_bookmark_layout, null);
			holder = new BookMarkViewHolder(this, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.listview_item_text1);
			holder.contentView = (TextView) convertView.findViewById(R.id.listview_item_text2);
			convertView.setTag(holder);
		}
		else {
			holder = (BookMarkViewHolder) convertView.getTag();
		}
		//显示内容
		String insertTime = mBookMarkBean.getInsertTime();
		
		holder.contentView.setText(CommonUtils.nullToString(insertTime));
		// Concatenating with an empty string turns the bookmark value into text whatever its type,
		// so 12 becomes "12".
		holder.titleView.setText(CommonUtils.nullToString("" + mBookMarkBean.getBookMark()));
		
		return convertView;
	}

}
