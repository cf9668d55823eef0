/*
 * Shows a drop-down PopupWindow under an anchor view, listing ListPopupWindow$ListPopupWindowBean
 * rows through a ListPopupWindowAdapter. The content layout is inflated once in the constructor
 * and reused. The window and the list wiring are built lazily on the first show, so the data, item
 * listener and dismiss listener must be set before that show to take effect. dismiss drops the
 * window, so the next show rebuilds it and builds a fresh adapter from the current data.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.ListPopupWindowAdapter;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.ListPopupWindowItemClickListener;

/**
 * 下拉列表
 */  
public class ListPopupWindow {
	private LayoutInflater inflater;
	private Context context;
	private View contentView;
	private PopupWindow popupWindow;
	private ListPopupWindow$OnSingleListPopupWindowItemListener itemListener;
	private ListView listView;
	private ArrayList<ListPopupWindow$ListPopupWindowBean> dataList = new ArrayList<ListPopupWindow$ListPopupWindowBean>();
	private ListPopupWindowAdapter adapter;
	private OnDismissListener dismissListener;
	private View anchorView ;

	public  ListPopupWindow(Context context){
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.popupwindow_common_view, null);
	}
	
	public static ListPopupWindowAdapter getAdapter(ListPopupWindow window) {
		return window.adapter;
	}
	
	public static PopupWindow getPopupWindow(ListPopupWindow window) {
		return window.popupWindow;
	}
	
	public static ListPopupWindow$OnSingleListPopupWindowItemListener getItemListener(ListPopupWindow window) {
		return window.itemListener;
	}
	
	public void dismiss() {
		if(popupWindow != null){
			popupWindow.dismiss();
			// Cleared so the next show builds a new window and rebinds the list instead of reusing
			// a dismissed one.
			popupWindow = null;
		}
	}

	public void setOnDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
	
	public void setSingleListData(ArrayList<ListPopupWindow$ListPopupWindowBean> dataList){
		// Stored by reference and read only in initContentView, so data set after the window is
		// built appears only after a rebuild.
		this.dataList = dataList;
	}
	
	public void setSingleListListener(ListPopupWindow$OnSingleListPopupWindowItemListener itemListener){
		this.itemListener = itemListener;
	}
	
    public void initContentView() {
    	listView = (ListView) contentView.findViewById(R.id.listView1);
    	listView.setVisibility(View.VISIBLE);
    	adapter = new ListPopupWindowAdapter(context);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new ListPopupWindowItemClickListener(this));
    	// A null or empty list leaves the new adapter without data.
    	if(dataList != null && dataList.size() > 0){
    		adapter.setDataList(dataList);
    	}
    }
	
	/**
	 * 显示popupWindow
	 */
	public void show(View view){
		anchorView = view;
		if(popupWindow == null){
			initPupWindow();
			initContentView();
		}
		// A second show while the window is visible only updates anchorView.
		if(!popupWindow.isShowing()){
			 popupWindow.showAsDropDown(anchorView);  
		}
	}
	
	public void initPupWindow(){
		// Width is fixed at 200 dip converted to pixels; height follows the list content.
		popupWindow = new PopupWindow(contentView, CommonUtils.dip2px(context,200), LayoutParams.WRAP_CONTENT);
		// Attached only while building, so a listener set after the window exists waits for the
		// next rebuild.
		if(dismissListener != null){
			popupWindow.setOnDismissListener(dismissListener);
		}
		// The transparent background drawable, together with outside touchable, lets a touch
		// outside the popup close it.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));  
        popupWindow.setBackgroundDrawable(dw);  
        popupWindow.setOutsideTouchable(true);  
  
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);  
        popupWindow.update(); 
        popupWindow.setTouchable(true);  
        popupWindow.setFocusable(true);
	}

}
