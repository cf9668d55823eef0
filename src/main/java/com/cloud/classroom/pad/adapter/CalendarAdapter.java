/*
 * Builds, once in the constructor, the cells of one month's grid. Empty strings fill the days
 * before the 1st so it falls under its weekday, followed by "1" up to the month's last day.
 * getView colours the cell at todayPosition, and callers read the shown year, the month and the
 * text of a clicked cell.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.pad.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日历适配器：显示本月加上年、月偏移后的那个月，星期日在第一列，月初之前的格子为空，今天为橙色
 */
public class CalendarAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> dayList = new ArrayList<String>();
	private int showYear;
	private int showMonth;
	private int todayPosition = -1;

	public CalendarAdapter(Context context, int yearOffset, int monthOffset) {
		inflater = LayoutInflater.from(context);
		Calendar today = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();
		// Moving to the 1st before shifting means the weekday read below is that of the target
		// month's first day, and no late day gets clamped while shifting.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.YEAR, yearOffset);
		calendar.add(Calendar.MONTH, monthOffset);
		showYear = calendar.get(Calendar.YEAR);
		// Calendar months start at zero, so 1 is added to get 1 to 12.
		showMonth = calendar.get(Calendar.MONTH) + 1;
		// DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so a month that starts on a Wednesday (4)
		// gets 3 blank cells.
		int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		for (int i = 0; i < blank; i++) {
			dayList.add("");
		}
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			dayList.add(String.valueOf(day));
		}
		if (yearOffset == 0 && monthOffset == 0) {
			// Today is marked only for the current month; with 3 blanks and today the 10th, the
			// position is 3 + 10 - 1 = 12.
			todayPosition = blank + today.get(Calendar.DAY_OF_MONTH) - 1;
		}
	}

	/**
	 * Returns "" for the padding cells before the 1st.
	 */
	public String getDateByClickItem(int position) {
		return dayList.get(position);
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	@Override
	public int getCount() {
		return dayList.size();
	}

	@Override
	public String getItem(int position) {
		return dayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_popup_text, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.item_popup_text);
		textView.setGravity(Gravity.CENTER);
		textView.setText(dayList.get(position));
		// The today cell is orange and every other cell is dark grey, and this is set on each bind
		// so reused cells lose the old colour.
		textView.setTextColor(Color.parseColor(position == todayPosition ? "#ffff8a00" : "#ff232323"));
		return convertView;
	}
}
