/*
 * Callback that receives a tips string from a bound user list item.
 */
package com.cloud.classroom.pad.adapter;

public interface BindListAdapter$OnBindUserListItemListener {
	void OnBindUserListItemClick(String tips);
}
