/*
 * Renders a settings list in which each SettingAdapterBean decides whether its row is a normal
 * entry or a section heading. Normal rows show the name in the title view, with an optional icon
 * and arrow. Heading rows show the name in the subtitle view and never an arrow. Views are cached
 * in SettingViewHolder, and every visibility is set again on each bind.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.bean.SettingAdapterBean;
import com.cloud.classroom.pad.R;

import java.util.List;

import unnamed.SettingViewHolder;

/**
 * 设置列表适配器：左侧图标（icon大于0时显示）、名称、右侧箭头；lable为true的项作为分组标题显示
 */
public class ListSettingAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list, not copied; it must be non-null because getCount reads its size.
	 */
	private List<SettingAdapterBean> dataList;

	public ListSettingAdapter(Context context, List<SettingAdapterBean> dataList) {
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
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
		SettingViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_setting_item, null);
			holder = new SettingViewHolder(this, null);
			// The inflated root is cast to RelativeLayout, so the item layout's root must be a
			// RelativeLayout or this cast throws.
			SettingViewHolder.setRootLayout(holder, (RelativeLayout) convertView);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.setting_item_thumbnail);
			holder.icon = (ImageView) convertView.findViewById(R.id.setting_item_arrow);
			holder.title = (TextView) convertView.findViewById(R.id.setting_item_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.setting_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (SettingViewHolder) convertView.getTag();
		}
		SettingAdapterBean bean = dataList.get(position);
		// The icon is a drawable resource id; 0 or less hides the thumbnail with GONE so the row
		// gives up its space.
		if (bean.getIcon() > 0) {
			holder.thumbnail.setImageResource(bean.getIcon());
			holder.thumbnail.setVisibility(View.VISIBLE);
		} else {
			holder.thumbnail.setVisibility(View.GONE);
		}
		holder.title.setText(bean.getName());
		// Both text views get the same name; the two visibility lines below decide which one is
		// seen.
		holder.subtitle.setText(bean.getName());
		holder.title.setVisibility(bean.isLable() ? View.GONE : View.VISIBLE);
		holder.subtitle.setVisibility(bean.isLable() ? View.VISIBLE : View.GONE);
		// The arrow shows only when arrow is true and the row is not a heading. For example, a
		// heading with arrow true still hides it.
		holder.icon.setVisibility(bean.isArrow() && !bean.isLable() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
