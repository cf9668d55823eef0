/*
 * Builds a month calendar grid for sign-ins. The constructor works out how many blank cells come
 * before day 1, how many days the month has, and which day numbers appear in the sign-in records
 * for that year and month. getView turns each cell position into a day number and styles it as
 * blank, signed or unsigned.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.SignInBean;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.SignInClickListener;

/**
 * 签到月历：一格一天(月初前补空格)，已签到的日子(signDate为yyyyMMdd)标为"已签"
 */
public class SignInAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Number of leading blank cells, from 0 for a month starting on Sunday up to 6 for one
	 * starting on Saturday.
	 */
	private int firstDayOffset;
	private int dayCount;
	/**
	 * Day-of-month numbers that have a sign-in record in this month.
	 */
	private Set<Integer> signedDays = new HashSet<Integer>();

	/**
	 * @param month 1-12
	 */
	public SignInAdapter(Context context, int year, int month, List<SignInBean> signInBeans) {
		this.context = context;
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1.
		calendar.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). A month whose first day is a Wednesday
		// gives 4 - 1 = 3 blank cells.
		firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// For month 3 the prefix ends in "03", so only dates in that year and month match.
		String prefix = String.format("%04d%02d", year, month);
		for (SignInBean bean : signInBeans) {
			String date = bean.getSignDate();
			// Dates of another month or too short to hold a day are skipped. If the two characters
			// after the prefix are not digits, parseInt throws a NumberFormatException.
			if (date != null && date.startsWith(prefix) && date.length() >= prefix.length() + 2) {
				// The two characters after the prefix are the day, e.g. "15" adds day 15.
				signedDays.add(Integer.parseInt(date.substring(prefix.length(), prefix.length() + 2)));
			}
		}
	}

	@Override
	public int getCount() {
		// Blank cells plus the days of the month: a 30-day month starting Wednesday has 33 cells.
		return firstDayOffset + dayCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView dayView = convertView == null ? new TextView(context) : (TextView) convertView;
		dayView.setGravity(Gravity.CENTER);
		dayView.setMinHeight(60);
		// With an offset of 3, position 3 is day 1 and positions 0 to 2 give day values below 1,
		// which are the blank cells.
		int day = position - firstDayOffset + 1;
		if (day < 1) {
			dayView.setText("");
			dayView.setBackgroundColor(0x00000000);
		} else if (signedDays.contains(day)) {
			dayView.setText(day + "\n已签");
			dayView.setBackgroundColor(0xFFFF9900);
		} else {
			dayView.setText("" + day);
			dayView.setBackgroundColor(0xFFDDDDDD);
		}
		dayView.setOnClickListener(new SignInClickListener(this));
		return dayView;
	}
}
