/*
 * Opens a calendar screen with a back-icon title bar and keeps a reference to the calendar view
 * from its layout.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.ui.MyCalendarView;

public class CalendarActivity extends BaseActivity {
	private MyCalendarView calendarView;
	
	private void initViews() {
		calendarView = (MyCalendarView) findViewById(R.id.homework_calendar_view);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		// The title bar is initialized after the layout is inflated and before its title and left
		// image are set.
		initTitleBar();
		setTitle("日历");
		setTitleLeftImage(R.drawable.title_back_icon);
		initViews();
	}
	
	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
