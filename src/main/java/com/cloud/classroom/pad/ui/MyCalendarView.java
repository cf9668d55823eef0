/*
 * Calendar widget made of a header that shows year and month between previous and next buttons,
 * above a GridView of days fed by CalendarAdapter. On construction it records today's year,
 * 1-based month and day, creates the adapter with zero arguments and attaches click listeners
 * built with this view. The navigation offsets are static, so every instance shares them. After
 * setMonthOffset changes the month offset, refreshDate redraws the header from today's month plus
 * that offset. The item click listener is stored for retrieval through getItemClickListener.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.CalendarAdapter;

import java.util.Calendar;

import unnamed.PreviousMonthClickListener;
import unnamed.NextMonthClickListener;
import unnamed.CalendarDayClickListener;

/**
 * 日历视图
 */
public class MyCalendarView extends LinearLayout {
	private LayoutInflater inflater;
	private LinearLayout rootView;
	
	private LinearLayout prevButton;
	private TextView dateText;
	private LinearLayout nextButton;
	private GridView gridView;
	
	/**
	 * Static, so the offsets outlive any one view; a new view's header still shows today until
	 * refreshDate applies the existing offset.
	 */
	private static int yearOffset = 0;
	private static int monthOffset =0;
	private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;
	private CalendarAdapter calendarAdapter;
	
	private MyCalendarView$OnMyCalendarViewItemClickListener itemClickListener;
	
	public MyCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyCalendarView(Context context) {
		super(context);
		initViews(context);
	}

	public static int getMonthOffset() {
		return monthOffset;
	}
	
	private void setDateText(int year, int month){
		dateText.setText(year + "年" + month + "月");
	}
	
	private void initViews(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout) inflater.inflate(R.layout.calendar_layout, null);
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		prevButton = (LinearLayout) rootView.findViewById(R.id.prev_image);
		dateText = (TextView) rootView.findViewById(R.id.date_text);
		nextButton = (LinearLayout) rootView.findViewById(R.id.next_image);
		gridView = (GridView) rootView.findViewById(R.id.calendar_grid_view);
		setupCalendar(context);
	}
	
	private void setupCalendar(Context context) {
		initToday();
		calendarAdapter = new CalendarAdapter(context, 0, 0);
		gridView.setAdapter(calendarAdapter);
		setDateText(currentYear, currentMonth);
		prevButton.setOnClickListener(new PreviousMonthClickListener(this, context));
		nextButton.setOnClickListener(new NextMonthClickListener(this, context));
		gridView.setOnItemClickListener(new CalendarDayClickListener(this));
	}
	
	public void setOnMyCalendarViewItemClickListener(MyCalendarView$OnMyCalendarViewItemClickListener listener){
		itemClickListener = listener;
	}
	
	private void initToday(){
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so adding 1 gives 1 to 12 for the header and for the
		// arithmetic in updateDate.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Converts today's month plus monthOffset into a year and a month from 1 to 12.
	 */
	private void updateDate(){
		int tempYear = currentYear + yearOffset;
		int tempMonth = currentMonth + monthOffset;
		int year;
		int month;
		if(tempMonth > 0){
			// Multiples of 12 fall in December: March (3) with offset 9 gives 12, so year =
			// current + 1 - 1 and month = 12.
			if(tempMonth % 12 == 0)
			{
				year = currentYear + (tempMonth / 12) - 1 ;

				month = 12;
			}
			else
			{
		        // For example, March with offset 11 gives 14, so the year is current + 1 and the
		        // month is 2.
		        year = currentYear + (tempMonth / 12);

		        month = tempMonth % 12;
			}
		}else{
			// Zero or negative totals: March with offset -3 gives 0, which is December of last
			// year. Offset -5 gives -2, whose Java remainder is -2, so the month is 10 of last
			// year.
			year = currentYear - 1 + (tempMonth / 12);
	        month = 12 + tempMonth % 12;
		}
		setDateText(year, month);
	}
	
	public void refreshDate(){
		updateDate();
	}
	
	public static void setMonthOffset(int monthOffset) {
		MyCalendarView.monthOffset = monthOffset;
	}

	public static int getYearOffset() {
		return yearOffset;
	}
	
	public CalendarAdapter getCalendarAdapter() {
		return calendarAdapter;
	}
	
	public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
		this.calendarAdapter = calendarAdapter;
	}

	public GridView getGridView() {
		return gridView;
	}

	public MyCalendarView$OnMyCalendarViewItemClickListener getItemClickListener() {
		return itemClickListener;
	}
	
}
