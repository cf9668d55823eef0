/*
 * Receives the menu popup and the index, from 0, of the tapped item.
 */
package com.cloud.classroom.pad.ui;

import android.widget.PopupWindow;

/**
 * 菜单弹窗口的单击事件
 */
public interface PopuMenuWindow$OnPopuMenuListItemClickListener {

	void onItemClick(PopupWindow window, int index);
}
