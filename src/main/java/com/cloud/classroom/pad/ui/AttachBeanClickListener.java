/*
 * Declares two callback interfaces for attachment items. One passes the tapped AttachBean, plus
 * the whole list for images and audio. The other passes list positions.
 */
package com.cloud.classroom.pad.ui;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;

import java.util.List;

public class AttachBeanClickListener {
	public static interface OnAttachBeanClickListener {
		void onImgaeAttachBean(List<AttachBean> attachbeans, AttachBean currentAB);
		void onAudioAttachBean(List<AttachBean> attachbeans, AttachBean currentAB);
		void onFileAttachBean(AttachBean currentAB);
		void onAttachItemLongClick(View view, AttachBean currentAB);
	}
	
	public static interface OnAttachItemListener {
		void OnAttachItemClick(int position);
		void OnAttachItemLongClick(View view, int position);
	}
}
