/*
 * Shows a date picker in a popup next to an anchor view and reports the chosen date to a
 * caller-supplied OnDateChangedListener when the popup closes. The layout is inflated once in the
 * constructor. The PopupWindow and its child views are built lazily on the first show() and
 * rebuilt after dismiss() clears the window. Callers pass and receive 1-based months, while the
 * picker is fed and read with the 0-based month the platform widget uses. The clear button reports
 * zeros for year, month and day.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatePickerPopuWindow  implements
		PopupWindow.OnDismissListener,DatePicker.OnDateChangedListener {
	
	private DatePicker datePicker;//日期选择器
	
	private TextView clearSelect;//清空按钮
	
	
	private PopupWindow popupWindow;
	
	private LayoutInflater inflater;
	private View rootView;
	private Activity activity;
	private DatePicker.OnDateChangedListener  listener;
	
	/**
	 * Last date read from the picker on dismissal, with the month stored 1-based.
	 */
	private int year = 0;
	private int monthOfYear = 0;
	private int dayOfMonth = 0;
	
	
	public DatePickerPopuWindow(Activity activity,
			DatePicker.OnDateChangedListener listener)
	{
		this.activity = activity;
		this.listener = listener;
		inflater = LayoutInflater.from(activity);
		rootView = inflater.inflate(R.layout.popu_date_picker,null);
	}
	
	
	/**
	 * 弹出   日期选择器
	 * @param year 年
	 * @param monthOfYear 月
	 * @param dayOfMonth  日
	 * @param view  锚点视图
	 */
	public void show(int year,int monthOfYear,int dayOfMonth,View view)
	{
		if (popupWindow == null) {
			initPupWindow();
			initView();
		}
		// Subtracts one because callers pass months 1 to 12 while DatePicker takes 0 to 11, so a
		// call with month 3 opens on March; init requires a listener, and this class ignores live
		// changes.
		datePicker.init(year,monthOfYear-1,dayOfMonth,this);
		
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ view.getWidth(), location[1] + view.getHeight());
		// Measures the inflated layout so its height is known before the window is shown, since
		// the default placement puts the popup above the anchor by that height.
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootHeight = rootView.getMeasuredHeight();
		int xPos = anchorRect.left;
		int yPos = anchorRect.top - rootHeight;
		// The popup's bottom normally meets the anchor's top; when the layout is taller than the
		// anchor's top offset inside its parent, the popup goes below the anchor instead.
		if (rootHeight > view.getTop()) {
			yPos = anchorRect.bottom;
		}
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	public void initPupWindow() {

		// Width is a quarter of CommonUtils.getDisplayMetricsWidth(), so a value of 1280 gives
		// 320; height follows the content.
		popupWindow = new PopupWindow(rootView, CommonUtils
				.getDisplayMetricsWidth(activity) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(this);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		// 设置popWindow的显示和消失动画
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();

		popupWindow.setTouchable(true);

		popupWindow.setFocusable(true);
	}
	/**
	 * Clearing the field makes the next show() build a new window and rerun initView();
	 * PopupWindow.dismiss() also invokes onDismiss(), so the listener hears the picker's current
	 * date.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/**
	 * Parses a yyyy-MM-dd string in the default time zone into epoch milliseconds, returning -1
	 * when parsing throws or yields null.
	 */
	public static long stringToDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		long time = -1;
		Date date;
		try {
			date = format.parse(str);
			if (date == null) {
				return time;
			}
			time = date.getTime();

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return time;
	}
	
	private void initView()
	{
		 datePicker = (DatePicker) rootView.findViewById(R.id.datePicker);
		 
		 resizePikcer(datePicker);
		 // The earliest selectable day is midnight local time of the fixed date string.
		 datePicker.setMinDate(stringToDate("2014-01-01"));
		 
		 clearSelect = (TextView)rootView.findViewById(R.id.finish);
		 clearSelect.setText("不选");
		 clearSelect.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// Because dismiss() triggers onDismiss(), the listener first gets the picker's
				// date and then this call with zeros, so zeros are the last values it sees for a
				// cleared choice.
				dismiss();
				
				if(listener != null)
				{
					listener.onDateChanged(null,0,0,0);
				}
			}
		});
		 
		 // Hides the calendar view so only the spinners resized above are shown.
		 datePicker.setCalendarViewShown(false);
	}


	@Override
	public void onDismiss() {
		// Runs on every dismissal, including a tap outside the window, and converts the month back
		// to 1-based, so March is reported as 3.
		year = datePicker.getYear();
        monthOfYear = datePicker.getMonth()+1;
        dayOfMonth = datePicker.getDayOfMonth();
		
		if (listener != null) {
			listener.onDateChanged(null, year, monthOfYear, dayOfMonth);
		}
	}
	/**
	 * Left empty; the date is read only when the popup is dismissed.
	 */
	@Override
	public void onDateChanged(
			DatePicker view, 
			int year,
			int monthOfYear, 
			int dayOfMonth) {
	}



	private void resizeNumberPicker(NumberPicker np){
	           // Gives each spinner the width from dip2px(activity, 40) and a 10-pixel margin on
	           // each side, since setMargins takes pixels.
	           LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(CommonUtils.dip2px(activity,40), LinearLayout.LayoutParams.WRAP_CONTENT); 
	           params.setMargins(10, 0, 10, 0); 
	          np.setLayoutParams(params); 
	} 

	/**
	 * 递归查询Picker
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup)
	   {
	      // Descends only into LinearLayout children and returns the first non-empty nested result
	      // at once, so pickers outside that branch are not collected; a null group yields an
	      // empty list.
	      List<NumberPicker> npList = new ArrayList<NumberPicker>();
	      if(null==viewGroup )
	           return npList;
	      for (int i= 0; i < viewGroup.getChildCount(); i ++){
	           View child=viewGroup.getChildAt(i);
	           if (child instanceof NumberPicker) {
	                NumberPicker np = (NumberPicker)child;
	                npList.add(np);
	           }else if(child instanceof LinearLayout){
	        	   List<NumberPicker> result = findNumberPicker((ViewGroup)child);
	               if (result.size()>0) {
	                    return result;
	               }
	           }

	      }
	      return npList;
	   }
	
	/**
	 * 改变picker的大小
	 * 
	 * @param pickerContainer 包含NumberPicker的容器
	 */
	private void resizePikcer(FrameLayout pickerContainer) {

		
		 // DatePicker is a FrameLayout, so it can be searched directly for its spinners.
		 List<NumberPicker> npList= findNumberPicker(pickerContainer);
		 for(NumberPicker np:npList){
		    resizeNumberPicker(np);
		}

	}

}
