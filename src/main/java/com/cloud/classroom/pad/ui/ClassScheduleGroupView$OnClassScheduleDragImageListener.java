/*
 * Callback that receives the raw screen point where a drag ended and the item that was dragged.
 */
package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.DictionaryBean;

public interface ClassScheduleGroupView$OnClassScheduleDragImageListener {
		public void onRemoveDragImage(float x, float y, DictionaryBean data);
	}
