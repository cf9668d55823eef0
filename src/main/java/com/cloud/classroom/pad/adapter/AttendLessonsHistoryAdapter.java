/*
 * Lists past lessons one per row, filling five text fields of a recycled row from the
 * PrepareLessonsBean at that position, with CommonUtils.nullToString applied to each value before
 * display.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.pad.bean.PrepareLessonsBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.ArrayList;
import java.util.List;

public class AttendLessonsHistoryAdapter extends BaseAdapter {
	private List<PrepareLessonsBean> datalist = new ArrayList<PrepareLessonsBean>();
	
	private LayoutInflater inflater;
	
	/**
	 * Stores the caller's list itself and redraws; the list must be non-null because getCount and
	 * getView read it directly.
	 */
	public void setDatalist(List<PrepareLessonsBean> datalist) {
		this.datalist = datalist;
		notifyDataSetChanged();
	}
	
	public AttendLessonsHistoryAdapter(Context mContext) {
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PrepareLessonsBean mPrepareLessonsBean = datalist.get(position);
		ItemViewHolder viewHolder;
		// Views are looked up only when a new row is inflated; for recycled rows the holder kept
		// as the view's tag supplies them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_attend_lessons_history_list_item, null);
			viewHolder = new ItemViewHolder();
			viewHolder.lsnsName = (TextView) convertView.findViewById(R.id.lsnsName);
			viewHolder.lsnsDesc = (TextView) convertView.findViewById(R.id.lsnsDesc);
			viewHolder.disciplineName = (TextView) convertView.findViewById(R.id.disciplineName);
			viewHolder.goclassTime = (TextView) convertView.findViewById(R.id.goclassTime);
			viewHolder.className = (TextView) convertView.findViewById(R.id.className);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		// All five fields are set on every call because a recycled row still carries the text of
		// whichever lesson it showed before.
		viewHolder.lsnsName.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsName()));
		viewHolder.lsnsDesc.setText(CommonUtils.nullToString(mPrepareLessonsBean.getLsnsDesc()));
		viewHolder.disciplineName.setText(CommonUtils.nullToString(mPrepareLessonsBean.getDisciplineName()));
		viewHolder.goclassTime.setText(CommonUtils.nullToString(mPrepareLessonsBean.getGoclassTime()));
		viewHolder.className.setText(CommonUtils.nullToString(mPrepareLessonsBean.showClassName()));

		return convertView;
	}

	/**
	 * One holder per inflated row, keeping its five text fields so that binding skips
	 * findViewById.
	 */
	private class ItemViewHolder {
		public TextView lsnsName;
		public TextView lsnsDesc;
		public TextView disciplineName;
		public TextView goclassTime;
		public TextView className;
	}

}
