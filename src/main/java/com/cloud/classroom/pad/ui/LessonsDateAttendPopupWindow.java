/*
 * Shows a centered popup with a DatePicker that edits the class date held in a
 * LessonsConditionsBean. show() seeds the picker from the bean's goclassTime, or from today when
 * that string does not parse, and registers this object as the picker's change listener. Each date
 * change writes both the plain date and a titled form with the weekday into that same bean and
 * into the header. Tapping finish closes the window and hands the bean to the listener given to
 * the constructor. The window and its views are built once in the constructor and reused by later
 * show() calls.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.pad.bean.LessonsConditionsBean;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.Calendar;
import java.util.Date;

public class LessonsDateAttendPopupWindow implements DatePicker.OnDateChangedListener {
	private LayoutInflater inflater;
	private Context mContext;
	private View RootView;
	private String title;
	private View AnchorView;

	private PopupWindow popupWindow;
	private OnLessonsDateAttendListPopupWindowListener mSinglelistener;
	private TextView listTitle;
	private PopupWindow.OnDismissListener mOnDismissListener;
	private DatePicker datePicker;
	private TextView finish;
	/**
	 * Bean from the latest show(). onDateChanged edits it in place, and the finish click passes
	 * back this same instance.
	 */
	private LessonsConditionsBean mLessonsConditionsBean;

	public LessonsDateAttendPopupWindow(Context context, String title,
			OnLessonsDateAttendListPopupWindowListener mSinglelistener) {
		this.mContext = context;
		this.mSinglelistener = mSinglelistener;
		this.title = title;
		this.inflater = LayoutInflater.from(mContext);
		RootView = inflater.inflate(R.layout.popu_wheel_date_dialog, null);
		initPupWindow();
		initContentView();
	}

	/**
	 * Stores the bean before the picker is initialised, because onDateChanged writes into whatever
	 * bean this field holds.
	 */
	public void show(View view, LessonsConditionsBean mLessonsConditionsBean) {
		this.AnchorView = view;
		this.mLessonsConditionsBean = mLessonsConditionsBean;

		String goclassTime = mLessonsConditionsBean.getGoclassTime();
		Date date = CommonUtils.stringToDate(goclassTime);
		// DatePicker expects a zero-based month
		if (date != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int yearValue = c.get(Calendar.YEAR);
			int monthValue = c.get(Calendar.MONTH);
			int dayValue = c.get(Calendar.DAY_OF_MONTH);
			// Passing this as the listener ties later picker edits to the bean just stored.
			datePicker.init(yearValue, monthValue, dayValue, this);
		} else {
			Calendar c = Calendar.getInstance();
			int yearValue = c.get(Calendar.YEAR);
			int monthValue = c.get(Calendar.MONTH);
			int dayValue = c.get(Calendar.DAY_OF_MONTH);
			datePicker.init(yearValue, monthValue, dayValue, this);
		}

		// A repeated show() while the window is open still resets the picker and the bean, but
		// does not add the window a second time.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(AnchorView, Gravity.CENTER, 0, 0);
		}
	}

	private void initContentView() {
		finish = (TextView) RootView.findViewById(R.id.finish);
		listTitle = (TextView) RootView.findViewById(R.id.listviewTitle);
		listTitle.setText(this.title);
		datePicker = (DatePicker) RootView.findViewById(R.id.datePicker);
		datePicker.setCalendarViewShown(false);

		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The window is closed first. The callback then gets the bean with the last date
				// written by onDateChanged, or its original values if the date was never changed.
				popupWindow.dismiss();
				if (mSinglelistener != null) {
					mSinglelistener.OnItemClick(mLessonsConditionsBean);
				}
			}
		});

	}

	public interface OnLessonsDateAttendListPopupWindowListener {
		void OnItemClick(LessonsConditionsBean mLessonsConditionsBean);
	}

	/**
	 * 创建popupWindow
	 */
	public void initPupWindow() {
		// Width is one third of the display width; height follows the inflated layout.
		popupWindow = new PopupWindow(RootView,
				CommonUtils.getDisplayMetricsWidth(mContext) / 3,
				LayoutParams.WRAP_CONTENT);
		// A listener set before this runs is attached here; setOnDismissListener attaches one set
		// later directly to the existing window.
		if (mOnDismissListener != null) {
			popupWindow.setOnDismissListener(mOnDismissListener);
		}
		// A background drawable together with outside-touchable lets taps outside the window
		// dismiss it.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		// Focusable lets the picker fields take input, and lets the back key close the window.
		popupWindow.setFocusable(true);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			// Once this is null, setOnDismissListener only stores the listener.
			popupWindow = null;
		}
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener mOnDismissListener) {
		this.mOnDismissListener = mOnDismissListener;
		if (popupWindow != null) {
			popupWindow.setOnDismissListener(mOnDismissListener);
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The month is shifted to one-based and nothing is zero-padded. For example, monthOfYear 0
		// and dayOfMonth 5 give a string ending in "-1-5".
		String pTime = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1)
				+ "-" + String.valueOf(dayOfMonth);
		String title = pTime + " " + CommonUtils.getWeekFromDate(pTime);
		listTitle.setText(title);
		// The titled text goes to goclassTimeName, and the plain date goes to goclassTime, which
		// the next show() parses again.
		mLessonsConditionsBean.setGoclassTimeName(title);
		mLessonsConditionsBean.setGoclassTime(pTime);
	}

}
