package com.cloud.classroom.pad.ui;

/**
 * 单列表监听器类
 */
public interface ListPopupWindow$OnSingleListPopupWindowItemListener {
	/**
	 * 单击事件
	 * @param data
	 */
	void OnSingleItemClick(ListPopupWindow$ListPopupWindowBean data);
}
