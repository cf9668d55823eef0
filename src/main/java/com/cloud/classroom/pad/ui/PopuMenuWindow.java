/*
 * Shows a popup menu of up to five text items near an anchor view. The layout is inflated once.
 * Each build of the window looks up the five item views and four dividers. Every show refills them
 * from the given strings and places the window at a position computed from the anchor's screen
 * location. Each shown item carries its index as a tag and gets a PopupMenuItemClickListener built
 * with this menu; the static getters expose the listener and the window of a given menu. dismiss
 * drops the window, so the next show rebuilds it.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.PopupMenuItemClickListener;

/**
 * 弹出窗体中的菜单控件 ,提供显示五个菜单到界面上
 */
public class PopuMenuWindow {
	
	private LayoutInflater inflater;
	private Activity activity;
	private View contentView;
	private PopupWindow popupWindow;
	private PopuMenuWindow$OnPopuMenuListItemClickListener itemClickListener;
	private TextView[] itemTexts;
	private View[] dividers;
	private int statusBarHeight = 0;
	private OnDismissListener dismissListener;
	
	public PopuMenuWindow(Activity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
		contentView = inflater.inflate(R.layout.popwindow_menu_layout, null);
		statusBarHeight = CommonUtils.getStatusBarHeight(activity);
	}
	
	public static PopuMenuWindow$OnPopuMenuListItemClickListener getItemClickListener(PopuMenuWindow menuWindow) {
		return menuWindow.itemClickListener;
	}
	
	/**
	 * Divider i-1 separates item i-1 from item i, which is how fillItems pairs them.
	 */
	private void initItemViews(){
		itemTexts = new TextView[5];
		itemTexts[0] = (TextView) contentView.findViewById(R.id.tv_tiem_1);
		itemTexts[1] = (TextView) contentView.findViewById(R.id.tv_tiem_2);
		itemTexts[2] = (TextView) contentView.findViewById(R.id.tv_tiem_3);
		itemTexts[3] = (TextView) contentView.findViewById(R.id.tv_tiem_4);
		itemTexts[4] = (TextView) contentView.findViewById(R.id.tv_tiem_5);
		
		dividers = new View[4];
		dividers[0] = contentView.findViewById(R.id.view_div_1);
		dividers[1] = contentView.findViewById(R.id.view_div_2);
		dividers[2] = contentView.findViewById(R.id.view_div_3);
		dividers[3] = contentView.findViewById(R.id.view_div_4);
	}
	
	private void fillItems(String[] strings){
		int fillLength = strings.length;
		// Strings beyond the fifth are ignored.
		if(fillLength > 5){
			fillLength = 5;
		}
		for (int i = 0; i < fillLength; i++) {
			itemTexts[i].setVisibility(View.VISIBLE);
			itemTexts[i].setText(strings[i]);
			// The tag holds the row index, so a click handler can report which item was tapped.
			itemTexts[i].setTag(i);
			itemTexts[i].setOnClickListener(new PopupMenuItemClickListener(this));
		}
		// n items need n-1 dividers; three items show dividers 0 and 1.
		for (int i = 1; i < fillLength; i++) {
			dividers[i-1].setVisibility(View.VISIBLE);
		}
		for (int i = fillLength; i < 5; i++) {
			itemTexts[i].setVisibility(View.GONE);
		}
		// Math.max keeps the divider index at 0 or above; with no strings, all four dividers hide.
		for (int i = Math.max(fillLength, 1); i < 5; i++) {
			dividers[i-1].setVisibility(View.GONE);
		}
	}
	
	public static PopupWindow getPopupWindow(PopuMenuWindow menuWindow) {
		return menuWindow.popupWindow;
	}

	protected View anchorView ;
	
	public void dismiss() {
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
    public void initPupWindow(){
        //初始化PopuWindow  
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(dismissListener != null){
    		popupWindow.setOnDismissListener(dismissListener);
    	}
        
        // The transparent background, together with outside touchable, lets a touch outside the
        // menu close it.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));  
            popupWindow.setBackgroundDrawable(dw);  
  
            //设置点击外部PopuWindow消失   
        popupWindow.setOutsideTouchable(true);  
  
        //设置动画  
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);  
        popupWindow.update();  
     
        //设置PopuWindow的View可点击  
        popupWindow.setTouchable(true);  
          
        popupWindow.setFocusable(true);
       
    }
    
    public PopuMenuWindow setListener(PopuMenuWindow$OnPopuMenuListItemClickListener listener) {
		itemClickListener = listener;
		return this;
	}
	
    
	public void show(View view, String[] strings){
		anchorView = view;
		if(popupWindow == null){
			initPupWindow();
			// Runs on each rebuild, finding the same views again in the reused contentView.
			initItemViews();
		}
		fillItems(strings);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.popuwindow_menu_item_ht);
		// Item count is capped at five to match fillItems.
		int contentHt = Math.min(strings.length, 5) * itemHeight;
		// x is the anchor's left edge plus half its width minus half of contentHt. An anchor at x
		// 100 and width 40, with three items of 48 px, gives 100 + 20 - 72 = 48. y is the anchor's
		// top minus the status bar height.
		popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] - contentHt / 2 + anchorView.getWidth()/2, location[1] - statusBarHeight);
	}

}
