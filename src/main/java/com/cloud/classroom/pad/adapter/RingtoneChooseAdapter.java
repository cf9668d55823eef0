/*
 * Lists ringtone names with a tick on the one whose name equals the chosen sound name. The choice
 * is stored as a name, not a position, so setChoseSoundName only has to store the name and
 * refresh. Each bind then compares it against every row.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.cloud.classroom.utils.RingtoneUtil.RingtoneBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 推送声音列表：每项显示铃声名称，当前选中的铃声打勾
 */
public class RingtoneChooseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<RingtoneBean> ringtoneList;
	/**
	 * The chosen sound's name, passed through CommonUtils.nullToString before it is stored.
	 */
	private String choseSoundName;

	public RingtoneChooseAdapter(Context context, ArrayList<RingtoneBean> ringtoneList, String choseSoundName) {
		this.inflater = LayoutInflater.from(context);
		this.ringtoneList = ringtoneList;
		this.choseSoundName = CommonUtils.nullToString(choseSoundName);
	}

	public void setChoseSoundName(String choseSoundName) {
		this.choseSoundName = CommonUtils.nullToString(choseSoundName);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ringtoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return ringtoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform single-choice row layout is a CheckedTextView at its root, which is why
			// convertView can be cast directly below.
			convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
		}
		CheckedTextView nameView = (CheckedTextView) convertView;
		String name = ringtoneList.get(position).getName();
		nameView.setText(name);
		// Matching is by name, so rows with equal names are all ticked.
		nameView.setChecked(choseSoundName.equals(name));
		return convertView;
	}
}
