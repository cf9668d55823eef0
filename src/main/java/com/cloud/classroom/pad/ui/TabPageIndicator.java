/*
 * Horizontal RadioGroup that builds one RadioButton per class group. setTabs replaces any earlier
 * tabs. Each tab gets a checked-change listener built with this indicator and its own
 * ClassGroupBean, and getListener exposes the OnTabPageItemListener callback.
 */
package com.cloud.classroom.pad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.bean.ClassGroupBean;

import java.util.List;

import unnamed.TabCheckedChangeListener;

/**
 * 班级分组标签栏：每个分组一个标签，选中时回调分组和位置
 */
public class TabPageIndicator extends RadioGroup {

	public interface OnTabPageItemListener {
		void OnTabPageItem(ClassGroupBean bean, int position);
	}

	private OnTabPageItemListener listener;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabs(List<ClassGroupBean> groups) {
		// Clears the old tabs so that calling setTabs again does not append a second set.
		removeAllViews();
		for (int i = 0; i < groups.size(); i++) {
			RadioButton tab = new RadioButton(getContext());
			tab.setText(groups.get(i).getGroupName());
			// The tag holds the tab's index in groups, for example 0 for the first group.
			tab.setTag(i);
			tab.setOnCheckedChangeListener(new TabCheckedChangeListener(this, groups.get(i)));
			addView(tab);
		}
	}

	public void setListener(OnTabPageItemListener listener) {
		this.listener = listener;
	}

	public OnTabPageItemListener getListener() {
		return listener;
	}
}
