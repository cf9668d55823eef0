/*
 * Callback that receives a search keyword string from HomePageSearchBarControl.
 */
package com.cloud.classroom.pad.ui;

public interface HomePageSearchBarControl$OnHomePageSearchListItemListener {
		public void onHomePageSearchListItem(String key);
	}
