/*
 * Backs the left list of a two-list popup, showing each DictionaryBean's name, a grey background
 * on the selected row and an icon when the entry has child entries. setDataList replaces data and
 * selection together, while setPosition only moves the selection; both call notifyDataSetChanged
 * so the rows are bound again.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupDoubleViewHolder;

/**
 * 双列表弹框：左侧列表数据 适配器
 */
public class PopupDoubleOneListAdapter extends BaseAdapter {

	/** 数据列表 **/
	private List<DictionaryBean> dataList = new ArrayList<DictionaryBean>();
	/** 相关布局加载器 **/
	private LayoutInflater inflater;
	/** 选中的位置 **/
	private int selectedPosition = 0;
	/** 上下文 **/
	private Context context;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public PopupDoubleOneListAdapter(Context context) {
		// The context is kept only to obtain the inflater here.
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置数据列表
	 * 
	 * @param dataList
	 * @param position
	 */
	public void setDataList(List<DictionaryBean> dataList, int position) {
		if (dataList != null) {
			// Selection and data change together under one notifyDataSetChanged; a null list
			// discards the new position as well.
			this.selectedPosition = position;
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置选中的位置
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		// The default selection is 0, so the first row is marked before any call; a position
		// outside the list marks no row.
		this.selectedPosition = position;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DictionaryBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DictionaryBean dicBean = dataList.get(position);
		PopupDoubleViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_class, null);
			holder = new PopupDoubleViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.classTitle);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.classChilderIcon);
			convertView.setTag(holder);
		} else {
			holder = (PopupDoubleViewHolder) convertView.getTag();
		}
		holder.label.setText(dicBean.getDicName());
		// The chosen row gets a grey background; the others are reset to white.
		convertView.setBackgroundColor(Color.parseColor(position == selectedPosition ? "#E4E4E4" : "#ffffff"));
		ArrayList<DictionaryBean> childerList = dicBean.getChilderDataList();
		// The icon marks entries with at least one child. It is hidden when the child list is null
		// or empty, and it is set on every bind because rows are recycled.
		if (childerList != null && childerList.size() != 0) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
