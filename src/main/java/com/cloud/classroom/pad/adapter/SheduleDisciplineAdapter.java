/*
 * Subject picker built on ScheduleDisciplineAdapter, starting empty; data comes later through
 * setDataList and the click listener through setListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;

import com.cloud.classroom.bean.DictionaryBean;

import java.util.ArrayList;

/**
 * 选择科目：每项一个按钮，tag为科目，点击交给listener
 */
public class SheduleDisciplineAdapter extends ScheduleDisciplineAdapter {

	public SheduleDisciplineAdapter(Context context) {
		super(context, new ArrayList<DictionaryBean>());
	}
}
