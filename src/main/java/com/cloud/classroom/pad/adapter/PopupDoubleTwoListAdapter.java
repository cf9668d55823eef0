/*
 * Backs the right list of a two-list popup over ProducrtCategroyBean entries; the category chosen
 * at construction decides whether each row shows the grade, discipline or textbook name. getView
 * styles a row in three passes: it resets the colours, marks the selected row, then gives entries
 * with an empty code their own style, which overrides the selection mark. setDataList sets data
 * and selection together, setChilderPosition sets only the selection, and both trigger a redraw.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 双列表弹框：右侧列表数据 适配器
 */
public class PopupDoubleTwoListAdapter extends BaseAdapter {

	/** 数据列表 **/
	private List<DynamicBookBean.ProducrtCategroyBean> dataList = new ArrayList<DynamicBookBean.ProducrtCategroyBean>();
	/** 相关布局加载器 **/
	private LayoutInflater inflater;
	/** 选中的位置 **/
	private int selectedPosition = -1;
	/** 上下文 **/
	private Context context;
	/**
	 * Values for the constructor's category argument; any other value makes getView set no text.
	 */
	public static final int Grade = 1;
	public static final int Subject = 2;
	public static final int Version = 3;
	/** 分类 **/
	private int category = -1;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public PopupDoubleTwoListAdapter(Context context, int category) {
		this.context = context;
		this.category = category;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	/**
	 * 设置数据列表
	 * 
	 * @param dataList
	 * @param position
	 */
	public void setDataList(List<DynamicBookBean.ProducrtCategroyBean> dataList, int position) {
		if (dataList != null) {
			this.selectedPosition = position;
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置选中子列表第几个位置
	 * 
	 * @param position
	 */
	public void setChilderPosition(int position) {
		// The selection starts at -1, so no row is highlighted until a position is given.
		this.selectedPosition = position;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DynamicBookBean.ProducrtCategroyBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicBookBean.ProducrtCategroyBean dicBean = dataList.get(position);
		PopupDoubleTwoListAdapter$ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_class_two, null);
			holder = new PopupDoubleTwoListAdapter$ViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.classTitle);
			convertView.setTag(holder);
		} else {
			holder = (PopupDoubleTwoListAdapter$ViewHolder) convertView.getTag();
		}
		// The category picks the getter; when none matches, the row keeps whatever text it already
		// had.
		if (category == Grade) {
			holder.nameView.setText(dicBean.getGradeName());
		} else if (category == Subject) {
			holder.nameView.setText(dicBean.getDisciplineName());
		} else if (category == Version) {
			holder.nameView.setText(dicBean.getTextName());
		}
		// The row is reset to the plain style first, so a recycled row loses the grey or dark
		// style of its previous item.
		holder.nameView.setTextColor(Color.parseColor("#656565"));
		convertView.setBackgroundColor(Color.parseColor("#ffffff"));

		if (selectedPosition == position) {
			holder.nameView.setTextColor(Color.parseColor("#656565"));
			convertView.setBackgroundColor(Color.parseColor("#E4E4E4"));
		} else {
			holder.nameView.setTextColor(Color.parseColor("#656565"));
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		// This pass runs last, so it wins over the selection. Example: with category Grade and
		// selectedPosition 0, item 0 with an empty grade code ends with white text on #979797, not
		// on the #E4E4E4 selection colour.
		if (category == Grade) {
			if (TextUtils.isEmpty(dicBean.getGrade())) {
				holder.nameView.setTextColor(Color.parseColor("#ffffff"));
				convertView.setBackgroundColor(Color.parseColor("#979797"));
			}
		} else if (category == Subject) {
			if (TextUtils.isEmpty(dicBean.getDisciplineCode())) {
				holder.nameView.setTextColor(Color.parseColor("#ffffff"));
				convertView.setBackgroundColor(Color.parseColor("#979797"));
			}
		}  else if (category == Version) {
			if (TextUtils.isEmpty(dicBean.getTextBook())) {
				holder.nameView.setTextColor(Color.parseColor("#ffffff"));
				convertView.setBackgroundColor(Color.parseColor("#979797"));
			}
		}
		return convertView;
	}
}
