/*
 * Date picker dialog with an added setMinDate, which passes a millisecond time straight to the
 * dialog's DatePicker so that earlier dates cannot be picked.
 */
package com.cloud.classroom.pad.ui;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框，可设置最早可选日期
 */
public class DatePickerAlertDialog extends DatePickerDialog {

	public DatePickerAlertDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	public void setMinDate(long minDate) {
		getDatePicker().setMinDate(minDate);
	}
}
