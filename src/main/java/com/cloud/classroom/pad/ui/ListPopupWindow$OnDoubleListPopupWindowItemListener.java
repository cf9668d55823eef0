package com.cloud.classroom.pad.ui;

/**
 * 下拉框监听器
 */
public interface ListPopupWindow$OnDoubleListPopupWindowItemListener {
	/**
	 * 双列表的单击事件 
	 * @param data
	 */
	void OnGroupItemClick(ListPopupWindow$ListPopupWindowBean data);
	/**
	 * 双列表子项单击事情
	 * @param data
	 */
	void OnChildItemClick(ListPopupWindow$ListPopupWindowBean data);
}
